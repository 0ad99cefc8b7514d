/*
 * Loads and adds couriers for the logged-in user's vendor code, and publishes each result through
 * a LiveData that views observe. Both methods send their request through submitRequest from
 * BaseViewModel. A successful response is posted to courier or courierList, and a failed one is
 * passed to sendError. When UserModel has no user entity, neither method sends a request, so
 * observers receive nothing.
 */
package com.oblafen.b2b.seller.ui.order;

import android.arch.lifecycle.MutableLiveData;

import com.oblafen.b2b.seller.model.CourierModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.CourierEntity;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.base.BaseViewModel;
import com.oblafen.util.ListUtils;

import java.util.ArrayList;

public class CourierViewModel extends BaseViewModel {

    protected MutableLiveData<CourierEntity> courier = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<CourierEntity>> courierList = new MutableLiveData<>();

    public MutableLiveData<CourierEntity> getCourier() {
        return courier;
    }

    public MutableLiveData<ArrayList<CourierEntity>> getCourierList() {
        return courierList;
    }

    public void addCourier(CourierEntity courier) {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            // postValue hands the added courier to observers on the main thread, whichever thread
            // runs this callback.
            submitRequest(CourierModel.addCourier(userEntity.getVendorCode(), courier), responseJson -> {
                if (responseJson.isOk()) {
                    this.courier.postValue(responseJson.data);
                } else {
                    sendError(responseJson);
                }
            });
        }
    }

    public void loadCourierList() {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            // This always asks for page 1, and nothing here requests later pages. A response with
            // no data or no content is posted as an empty list, so observers never receive null.
            submitRequest(CourierModel.courierList(userEntity.getVendorCode(), 1), responseJson -> {
                if (responseJson.isOk()) {
                    if (responseJson.data == null || responseJson.data.content == null) {
                        courierList.postValue(ListUtils.newArrayList());
                    } else {
                        courierList.postValue(responseJson.data.content);
                    }
                } else {
                    sendError(responseJson);
                }
            });
        }
    }
}
