/*
 * Backs the goods screens. Each operation wraps a GoodsModel request with submitRequest and
 * publishes the response to its own MutableLiveData, with failures sent through sendError. Most
 * requests carry the vendor id from the UserModel singleton. A first-page load resets the page
 * counter, and each successful load advances it. One counter serves both the goods list and the
 * sale goods list. The goods list sends statusFilter, which callers set beforehand.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import rx.functions.Action1;

import com.oblafen.b2b.seller.model.GoodsModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.BaseGoodsEntity;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.b2b.seller.ui.BaseUploadImageViewModel;
import com.oblafen.util.ListUtils;

import java.util.ArrayList;

public class GoodsViewModel extends BaseUploadImageViewModel {

    /**
     * Passed unchanged to every goodsList request; stays null unless setStatusFilter is called.
     */
    private String statusFilter;
    protected MutableLiveData<ArrayList<GoodsEntity>> goodsLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<GoodsEntity>> moreGoodsLiveData = new MutableLiveData<>();
    protected MutableLiveData<String> statusChangedLiveData = new MutableLiveData<>();
    protected MutableLiveData<BaseGoodsEntity> baseDetailLiveData = new MutableLiveData<>();
    protected MutableLiveData<GoodsEntity> goodsDetailLiveData = new MutableLiveData<>();
    protected MutableLiveData<String> saveResultLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<GoodsEntity>> saleGoodsLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<GoodsEntity>> moreSaleGoodsLiveData = new MutableLiveData<>();


    /**
     * Next page to request, shared by both list flows. A failed request leaves it unchanged, so
     * the next load-more asks for the same page again.
     */
    private int pageNumber = 1;


    public MutableLiveData<ArrayList<GoodsEntity>> getGoodsLiveData() {
        return goodsLiveData;
    }

    public MutableLiveData<ArrayList<GoodsEntity>> getMoreGoodsLiveData() {
        return moreGoodsLiveData;
    }

    public MutableLiveData<String> getStatusChangedLiveData() {
        return statusChangedLiveData;
    }

    public MutableLiveData<String> getSaveResultLiveData() {
        return saveResultLiveData;
    }

    public MutableLiveData<ArrayList<GoodsEntity>> getSaleGoodsLiveData() {
        return saleGoodsLiveData;
    }

    public MutableLiveData<ArrayList<GoodsEntity>> getMoreSaleGoodsLiveData() {
        return moreSaleGoodsLiveData;
    }

    public MutableLiveData<GoodsEntity> getGoodsDetailLiveData() {
        return goodsDetailLiveData;
    }

    public MutableLiveData<BaseGoodsEntity> getBaseDetailLiveData() {
        return baseDetailLiveData;
    }


    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void uploadImageFile(String filePath, Action1<String> callback) {
        // A null callback is allowed; the upload result is then discarded.
        uploadImage(filePath, result -> {
            if (callback != null) {
                callback.call(result);
            }
        });
    }

    public void saveGoods(GoodsEntity entity) {
        //保存商品信息
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        // An empty or null id means the entity is new, so it is created; otherwise the existing
        // goods are updated. Both paths post the server message on success.
        if (TextUtils.isEmpty(entity.getId())) {
            //新建商品
            submitRequest(GoodsModel.createGoods(userEntity.getVendorId(), userEntity.getVendorCode(), entity), value -> {
                if (value.isOk()) {
                    saveResultLiveData.postValue(value.msg);
                } else {
                    sendError(value);
                }
            });
        } else {
            //编辑
            submitRequest(GoodsModel.updateGoods(userEntity.getVendorId(), userEntity.getVendorCode(), entity), value -> {
                if (value.isOk()) {
                    saveResultLiveData.postValue(value.msg);
                } else {
                    sendError(value);
                }
            });
        }
    }

    public void loadGoodsList(String searchKey) {
        // Reset before the request, e.g. page 1 is fetched, success makes the counter 2, and the
        // next loadMoreGoods asks for page 2.
        pageNumber = 1;
        submitRequest(GoodsModel.goodsList(pageNumber, statusFilter, UserModel.getInstance().getVendorId(), searchKey), value -> {
            if (value.isOk()) {
                pageNumber = pageNumber + 1;
                if (value.data != null && value.data.content != null) {
                    goodsLiveData.postValue(value.data.content);
                } else {
                    // A missing page body becomes an empty list, so observers always receive a
                    // list, never null.
                    goodsLiveData.postValue(ListUtils.newArrayList());
                }
            } else {
                sendError(value);
            }
        });
    }

    public void loadMoreGoods(String searchKey) {
        // Uses the counter left by the last successful load; it is not reset here.
        submitRequest(GoodsModel.goodsList(pageNumber, statusFilter, UserModel.getInstance().getVendorId(), searchKey), value -> {
            if (value.isOk()) {
                pageNumber = pageNumber + 1;
                if (value.data != null && value.data.content != null) {
                    moreGoodsLiveData.postValue(value.data.content);
                } else {
                    moreGoodsLiveData.postValue(ListUtils.newArrayList());
                }
            } else {
                sendError(value);
            }
        });
    }


    public void putAwayGoods(String status, String id, String productCode) {
        submitRequest(GoodsModel.putAwayGoods(UserModel.getInstance().getVendorId(), id, productCode), value -> {
            if (value.isOk()) {
                // An OK response whose message is "false" is still treated as a failure, turned
                // into an error asking the user to complete the goods information.
                if (TextUtils.equals(value.msg, "false")) {
                    value.msg = "请完善商品信息后再试";
                    sendError(value);
                } else {
                    // Posts the status the caller passed in; observers treat any value as a
                    // trigger to reload.
                    statusChangedLiveData.postValue(status);
                }
            } else {
                sendError(value);
            }
        });
    }

    public void soldOutGoods(String status, String id, String productCode) {
        // Unlike putAwayGoods, any OK response counts as success here.
        submitRequest(GoodsModel.soldOutGoods(UserModel.getInstance().getVendorId(), id, productCode), value -> {
            if (value.isOk()) {
                statusChangedLiveData.postValue(status);
            } else {
                sendError(value);
            }
        });
    }


    public void loadSaleGoodsList(String productCode) {
        // Shares pageNumber with the goods list, so starting this list resets paging for the other
        // as well.
        pageNumber = 1;
        submitRequest(GoodsModel.getGoodsList(pageNumber, UserModel.getInstance().getVendorId(), productCode), value -> {
            if (value.isOk()) {
                pageNumber = pageNumber + 1;
                if (value.data != null && value.data.content != null) {
                    saleGoodsLiveData.postValue(value.data.content);
                } else {
                    saleGoodsLiveData.postValue(ListUtils.newArrayList());
                }
            } else {
                sendError(value);
            }
        });
    }


    public void loadMoreSaleGoods(String productCode) {
        submitRequest(GoodsModel.getGoodsList(pageNumber, UserModel.getInstance().getVendorId(), productCode), value -> {
            if (value.isOk()) {
                pageNumber = pageNumber + 1;
                if (value.data != null && value.data.content != null) {
                    moreSaleGoodsLiveData.postValue(value.data.content);
                } else {
                    moreSaleGoodsLiveData.postValue(ListUtils.newArrayList());
                }
            } else {
                sendError(value);
            }
        });
    }

    /**
     * 获取商品的基本信息
     */
    public void loadBaseDetails(String id) {
        // Posts the base entity on success; a null body is posted as null.
        submitRequest(GoodsModel.goodsBaseDetails(UserModel.getInstance().getVendorId(), id), value -> {
            if (value.isOk()) {
                baseDetailLiveData.postValue(value.data);
            } else {
                sendError(value);
            }
        });
    }


    public void loadGoodsDetails(String productId) {
        // Delivers the full goods record on goodsDetailLiveData, separate from the base
        // information stream.
        submitRequest(GoodsModel.goodsDetails(UserModel.getInstance().getVendorId(), productId), value -> {
            if (value.isOk()) {
                goodsDetailLiveData.postValue(value.data);
            } else {
                sendError(value);
            }
        });
    }

}
