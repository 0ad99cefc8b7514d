/*
 * Holds the store details and the result of a store update as LiveData for the UI. loadStoreInfo
 * fetches the store for the current vendor, and updateStoreInfo sends the edited fields through
 * UserModel. On success each request posts the response data; otherwise it passes the failed
 * response to sendError. postValue lets these callbacks run off the main thread.
 */
package com.oblafen.b2b.seller.ui.user;

import android.arch.lifecycle.MutableLiveData;

import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.base.BaseViewModel;

/**
 * 店铺信息
 */
public class StoreViewModel extends BaseViewModel {

    /**
     * The update result is typed Object, so observers must cast to whatever the response data holds.
     */
    protected MutableLiveData<UserEntity> storeInfo = new MutableLiveData<>();
    protected MutableLiveData<Object> updateResult = new MutableLiveData<>();

    public MutableLiveData<UserEntity> getStoreInfo() {
        return storeInfo;
    }

    public MutableLiveData<Object> getUpdateResult() {
        return updateResult;
    }

    /**
     * 加载店铺信息
     */
    public void loadStoreInfo() {

        // The vendor id is read from the UserModel singleton on every call, so a reload follows
        // whichever vendor is current.
        submitRequest(UserModel.getStoreInfo(UserModel.getInstance().getVendorId()), responseJson -> {
            if (responseJson.isOk()) {
                storeInfo.postValue(responseJson.data);
            } else {
                sendError(responseJson);
            }
        });

    }

    public void updateStoreInfo(String id, String vendorCode, String ownerRealname, String ownerMobile, String beginBusiness, String endBusiness, String creditStatus) {
        // The seven values go to the request in the order the method received them; creditStatus
        // travels as a string.
        submitRequest(UserModel.updateStoreInfo(id, vendorCode, ownerRealname, ownerMobile, beginBusiness, endBusiness, creditStatus), responseJson -> {
                    if (responseJson.isOk()) {
                        updateResult.postValue(responseJson.data);
                    } else {
                        sendError(responseJson);
                    }
                }
        );
    }
}
