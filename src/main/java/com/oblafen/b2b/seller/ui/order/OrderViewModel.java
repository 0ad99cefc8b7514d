/*
 * Sends the order screens' requests to the server and publishes each result through its own
 * LiveData, so one class serves the list, search, detail, cancel, self-check, delivery and
 * handling views. Seven methods read the current user from UserModel and send nothing when there
 * is none. dealWithOrder and sendGoods need no user. Successful responses are posted to the
 * matching LiveData, and failures go to sendError. refreshOrders and loadMoreOrders share the
 * pageNum counter and the orderStatus filter.
 */
package com.oblafen.b2b.seller.ui.order;

import android.arch.lifecycle.MutableLiveData;

import com.oblafen.b2b.seller.model.OrderModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.base.BaseViewModel;
import com.oblafen.util.ListUtils;

import java.util.ArrayList;

public class OrderViewModel extends BaseViewModel {

    /**
     * orders replaces the displayed list. moreOrders carries only the next page, which observers
     * append.
     */
    protected MutableLiveData<ArrayList<OrderEntity>> orders = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<OrderEntity>> moreOrders = new MutableLiveData<>();
    protected MutableLiveData<OrderEntity> orderDetails = new MutableLiveData<>();
    protected MutableLiveData<Object> cancelResult = new MutableLiveData<>();
    protected MutableLiveData<OrderEntity> selfCheckResult = new MutableLiveData<>();
    protected MutableLiveData<OrderEntity> selfCheckHandResult = new MutableLiveData<>();
    protected MutableLiveData<Object> deliverResult = new MutableLiveData<>();
    protected MutableLiveData<Object> dealWithResult = new MutableLiveData<>();
    protected MutableLiveData<Object> sendGoodsResult = new MutableLiveData<>();
    /**
     * This status filter is sent with every list request, and the empty default is passed
     * unchanged.
     */
    private String orderStatus = "";

    /**
     * Next page to request. refreshOrders resets it to 1, and each successful list response
     * advances it. Example: a refresh fetches page 1 and leaves 2, then two load-mores fetch pages
     * 2 and 3 and leave 4. A failed request leaves it unchanged.
     */
    private int pageNum = 1;

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public MutableLiveData<ArrayList<OrderEntity>> getOrders() {
        return orders;
    }

    public MutableLiveData<OrderEntity> getOrderDetails() {
        return orderDetails;
    }

    public MutableLiveData<ArrayList<OrderEntity>> getMoreOrders() {
        return moreOrders;
    }

    public MutableLiveData<Object> getCancelResult() {
        return cancelResult;
    }

    public MutableLiveData<OrderEntity> getSelfCheckHandResult() {
        return selfCheckHandResult;
    }

    public MutableLiveData<Object> getDeliverResult() {
        return deliverResult;
    }

    public MutableLiveData<OrderEntity> getSelfCheckResult() {
        return selfCheckResult;
    }

    public MutableLiveData<Object> getDealWithResult() {
        return dealWithResult;
    }

    public MutableLiveData<Object> getSendGoodsResult() {
        return sendGoodsResult;
    }

    public void refreshOrders(String word) {

        // The reset happens before the request is built, so a refresh always asks for page 1.
        pageNum = 1;
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            submitRequest(OrderModel.orderList(
                    userEntity.getVendorId(),
                    userEntity.getVendorCode(),
                    pageNum,
                    orderStatus,
                    word), responseJson -> {
                if (responseJson.isOk()) {
                    pageNum++;
                    // A missing body or missing content becomes an empty list, so observers that
                    // call size() on it never receive null.
                    if (responseJson.data == null || responseJson.data.content == null) {
                        orders.postValue(ListUtils.newArrayList());
                    } else {
                        orders.postValue(responseJson.data.content);
                    }
                } else {
                    sendError(responseJson);
                }
            });
        }
    }

    /**
     * No end-of-data check is made here: an empty page still advances pageNum and posts an empty
     * list.
     */
    public void loadMoreOrders(String word) {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            submitRequest(OrderModel.orderList(
                    userEntity.getVendorId(),
                    userEntity.getVendorCode(),
                    pageNum,
                    orderStatus,
                    word), responseJson -> {
                if (responseJson.isOk()) {
                    pageNum++;
                    if (responseJson.data == null || responseJson.data.content == null) {
                        moreOrders.postValue(ListUtils.newArrayList());
                    } else {
                        moreOrders.postValue(responseJson.data.content);
                    }
                } else {
                    sendError(responseJson);
                }
            });
        }
    }

    public void loadOrderDetails(String orderCode) {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            submitRequest(OrderModel.orderDetails(userEntity.getVendorId(), userEntity.getVendorCode(), orderCode), responseJson -> {
                if (responseJson.isOk()) {
                    // Observers receive the OrderEntity from the response as it is, and it may be
                    // null.
                    orderDetails.postValue(responseJson.data);
                } else {
                    sendError(responseJson);
                }
            });
        }
    }

    /**
     * 取消订单接口
     *
     * @param orderCode
     */
    public void cancelOrder(String orderCode) {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            submitRequest(OrderModel.cancelOrder(userEntity.getVendorId(), userEntity.getVendorCode(), orderCode), responseJson -> {
                if (responseJson.isOk()) {
                    // The response data is passed on unchanged. OrderSearchFragment's observer
                    // uses only its arrival, to reload the list.
                    cancelResult.postValue(responseJson.data);
                } else {
                    sendError(responseJson);
                }
            });
        }
    }

    /**
     * 订单自检
     *
     * @param orderCode
     */
    public void selfCheck(String orderCode) {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            // selfCheck and selfCheckByHand send the same request and differ only in which
            // LiveData receives the result, so observers can tell the two entry points apart.
            submitRequest(OrderModel.selfCheck(userEntity.getVendorId(), userEntity.getVendorCode(), orderCode), responseJson -> {
                if (responseJson.isOk()) {
                    selfCheckResult.postValue(responseJson.data);
                } else {
                    sendError(responseJson);
                }
            });
        }
    }

    /**
     * 订单自检
     *
     * @param orderCode
     */
    public void selfCheckByHand(String orderCode) {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            submitRequest(OrderModel.selfCheck(userEntity.getVendorId(), userEntity.getVendorCode(), orderCode), responseJson -> {
                if (responseJson.isOk()) {
                    selfCheckHandResult.postValue(responseJson.data);
                } else {
                    sendError(responseJson);
                }
            });
        }
    }

    /**
     * 自检发货接口
     *
     * @param orderCode
     */
    public void selfCheckDeliver(String orderCode) {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        if (userEntity != null) {
            // A successful response is published on deliverResult, separate from the self-check
            // results.
            submitRequest(OrderModel.selfCheckDeliver(userEntity.getVendorId(), userEntity.getVendorCode(), orderCode), responseJson -> {
                if (responseJson.isOk()) {
                    deliverResult.postValue(responseJson.data);
                } else {
                    sendError(responseJson);
                }
            });
        }
    }

    /**
     * 订单审核/发货处理
     *
     * @param orderCode
     * @param accept
     */
    public void dealWithOrder(String orderCode, boolean accept) {
        // No vendor data is sent, and the request runs even when no user is logged in. accept is
        // passed through to OrderModel.orderDealWith unchanged.
        submitRequest(OrderModel.orderDealWith(orderCode, accept), responseJson -> {
            if (responseJson.isOk()) {
                dealWithResult.postValue(responseJson.data);
            } else {
                sendError(responseJson);
            }
        });
    }

    /**
     * 发货
     *
     * @param orderCode
     * @param waybillCode
     */
    public void sendGoods(String orderCode, String waybillCode) {
        // Like dealWithOrder, this needs no user. The waybill code is sent together with the order
        // code.
        submitRequest(OrderModel.sendGoods(orderCode, waybillCode), responseJson -> {
            if (responseJson.isOk()) {
                sendGoodsResult.postValue(responseJson.data);
            } else {
                sendError(responseJson);
            }
        });
    }
}
