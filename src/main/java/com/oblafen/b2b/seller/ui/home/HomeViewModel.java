/*
 * Loads the seller's auth status and business figures and posts them to live data that the home
 * fragment observes. loadAuthStatus posts every response, success or failure, to authData.
 * loadBusinessStatus posts only a successful response that has data to businessStatusData and
 * passes anything else to sendError. The business request reads the vendor id and code from
 * UserModel, so it has to run after they are set.
 */
package com.oblafen.b2b.seller.ui.home;

import android.arch.lifecycle.MutableLiveData;

import com.oblafen.b2b.seller.model.AuthModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.model.entity.BusinessStatusEntity;
import com.oblafen.base.BaseViewModel;
import com.oblafen.http.ResponseJson;

public class HomeViewModel extends BaseViewModel {

    /**
     * 商家信息
     */
    protected MutableLiveData<BusinessStatusEntity> businessStatusData = new MutableLiveData<>();

    /**
     * 认证信息
     */
    protected MutableLiveData<ResponseJson<AuthEntity>> authData = new MutableLiveData<>();

    public MutableLiveData<BusinessStatusEntity> getBusinessStatusData() {
        return businessStatusData;
    }

    public MutableLiveData<ResponseJson<AuthEntity>> getAuthData() {
        return authData;
    }


    /**
     * 拉取商家的信息
     */
    public void loadBusinessStatus() {
        UserModel userModel = UserModel.getInstance();
        //数据加载
        submitRequest(UserModel.getBusinessStatis(userModel.getVendorId(), userModel.getVendorCode()), (ResponseJson<BusinessStatusEntity> json) -> {
            if (json.isOk()) {
                if (json != null && json.data != null) {
                    businessStatusData.postValue(json.data);
                } else {
                    // A successful reply with no data is also reported as an error.
                    sendError(json);
                }
            } else {
                sendError(json);
            }
        });
    }

    /**
     * 拉取卖家认证的信息
     */
    public void loadAuthStatus() {
        // Posts the response unfiltered; the fragment decides what each result means.
        submitRequest(AuthModel.getAuthStatus(UserModel.getInstance().getUserId()), (ResponseJson<AuthEntity> json)
                -> authData.postValue(json));
    }

}
