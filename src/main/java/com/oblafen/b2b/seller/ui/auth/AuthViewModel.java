/*
 * Holds the LiveData the authentication screens observe and fills it from requests made through
 * submitRequest: the stored status, the result of a save and a decoded address. Values are sent
 * with postValue, so observers receive them on the main thread. A failed save or geocode goes
 * through sendError instead of the data LiveData.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.arch.lifecycle.MutableLiveData;

import rx.functions.Action1;

import com.oblafen.b2b.seller.model.AuthModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.AddressEntity;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.ui.BaseUploadImageViewModel;

/**
 * 鉴权管理界面ViewModel
 */

public class AuthViewModel extends BaseUploadImageViewModel {
    protected MutableLiveData<AuthEntity> authLiveData=new MutableLiveData<>();
    protected MutableLiveData<Object> submitLiveData = new MutableLiveData<>();
    protected MutableLiveData<AddressEntity> addressLiveData=new MutableLiveData<>();

    public MutableLiveData<AuthEntity> getAuthLiveData(){
        return authLiveData;
    }

    public MutableLiveData<Object> getSubmitLiveData(){
        return submitLiveData;
    }

    public MutableLiveData<AddressEntity> getAddressLiveData() {
        return addressLiveData;
    }

    /**
     * listener may be null; the uploaded image's url is then dropped.
     */
    public void uploadAuthImage(String imagePath, Action1<String> listener){
        uploadImage(imagePath,url -> {
            if(listener != null){
                listener.call(url);
            }
        });
    }

    /**
     * 提交鉴权信息
     */
    public void saveAuth(AuthEntity entity) {
        // On success the whole response object is posted; AccountAuthFragment uses it only as a
        // completion signal.
        submitRequest(AuthModel.saveAuthInfo(entity), entityResponseJson -> {
            if (entityResponseJson.isOk()) {
                submitLiveData.postValue(entityResponseJson);
            } else {
                sendError(entityResponseJson);
            }
        });
    }

    /**
     * 加载鉴权状态
     */
    public void loadAuthStatus(){
        long venderId = UserModel.getInstance().getUserId();
        // The request uses the logged-in user's id. The data is posted even for a response that is
        // not ok, so observers get whatever data it carries.
        submitRequest(AuthModel.getAuthStatus(venderId),entityResponseJson -> {
            authLiveData.postValue(entityResponseJson.data);
        });
    }

    /**
     * 获取定位地址
     */
    public void geoDecode(String lat, String lng) {
        // Only an ok response updates addressLiveData; any other response is reported through the
        // shared error path.
        submitRequest(UserModel.geoDecode(lat, lng), entityResponseJson -> {
            if (entityResponseJson.isOk()) {
                addressLiveData.postValue(entityResponseJson.data);
            } else {
                sendError(entityResponseJson);
            }
        });
    }
}
