/*
 * Loads paged client and record lists and the total owed, and publishes each result on its own
 * LiveData. Each load call resets its page index to 1 and posts to the first-page LiveData, while
 * the matching loadMore call asks for the current index and posts to the "more" LiveData. A page
 * index moves forward only on a successful response, so a failed page is asked for again next
 * time. Results use postValue, so they can be delivered from a background callback. Failures go to
 * sendError.
 */
package com.oblafen.b2b.seller.ui.user;

import android.arch.lifecycle.MutableLiveData;

import com.oblafen.b2b.seller.model.OnCreditModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.OnCreditEntity;
import com.oblafen.base.BaseViewModel;
import com.oblafen.util.ListUtils;

import java.util.ArrayList;

public class OnCreditViewModel extends BaseViewModel {

    /**
     * One-based number of the next page to request. After loadClientList succeeds it is 2; each
     * successful loadMoreClientList then asks for 2, 3 and so on.
     */
    private int clientPageIndex = 1;
    private int recordPageIndex = 1;

    protected MutableLiveData<ArrayList<OnCreditEntity>> clientList = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<OnCreditEntity>> moreClientList = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<OnCreditEntity>> recordList = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<OnCreditEntity>> moreRecordList = new MutableLiveData<>();
    protected MutableLiveData<Float> creditSum = new MutableLiveData<>();

    public MutableLiveData<ArrayList<OnCreditEntity>> getClientList() {
        return clientList;
    }

    public MutableLiveData<ArrayList<OnCreditEntity>> getMoreClientList() {
        return moreClientList;
    }

    public MutableLiveData<ArrayList<OnCreditEntity>> getRecordList() {
        return recordList;
    }

    public MutableLiveData<ArrayList<OnCreditEntity>> getMoreRecordList() {
        return moreRecordList;
    }

    public MutableLiveData<Float> getCreditSum() {
        return creditSum;
    }

    public void loadClientList() {
        clientPageIndex = 1;
        // The request is scoped to the logged-in user's vendor code.
        submitRequest(OnCreditModel.clientList(UserModel.getInstance().getVendorCode(),clientPageIndex), data -> {
            if (data.isOk()) {
                clientPageIndex += 1;
                if (data.data != null && data.data.content != null) {
                    clientList.postValue(data.data.content);
                } else {
                    // A missing body or content becomes an empty list, so observers always get a
                    // non-null list whose size they can check.
                    clientList.postValue(ListUtils.newArrayList());
                }
            } else {
                sendError(data);
            }
        });
    }

    public void loadMoreClientList() {
        // The index is not reset here, so a load more must follow a successful loadClientList to
        // continue from the right page.
        submitRequest(OnCreditModel.clientList(UserModel.getInstance().getVendorCode(), clientPageIndex), data -> {
            if (data.isOk()) {
                clientPageIndex += 1;
                if (data.data != null && data.data.content != null) {
                    moreClientList.postValue(data.data.content);
                } else {
                    moreClientList.postValue(ListUtils.newArrayList());
                }
            } else {
                sendError(data);
            }
        });
    }

    /**
     * Same paging rules as the client list, using its own index and LiveData pair.
     */
    public void loadRecordList() {
        recordPageIndex = 1;
        submitRequest(OnCreditModel.recordList(UserModel.getInstance().getVendorCode(), recordPageIndex), data -> {
            if (data.isOk()) {
                recordPageIndex += 1;
                if (data.data != null && data.data.content != null) {
                    recordList.postValue(data.data.content);
                } else {
                    recordList.postValue(ListUtils.newArrayList());
                }
            } else {
                sendError(data);
            }
        });
    }

    public void loadMoreRecordList() {
        submitRequest(OnCreditModel.recordList(UserModel.getInstance().getVendorCode(), recordPageIndex), data -> {
            if (data.isOk()) {
                recordPageIndex += 1;
                if (data.data != null && data.data.content != null) {
                    moreRecordList.postValue(data.data.content);
                } else {
                    moreRecordList.postValue(ListUtils.newArrayList());
                }
            } else {
                sendError(data);
            }
        });
    }

    public void loadCreditSum() {
        submitRequest(OnCreditModel.onCreditSum(UserModel.getInstance().getVendorCode()), data -> {
            if (data.isOk()) {
                // data.data is posted as it is and may be null; the fragment keeps its old sum in
                // that case.
                creditSum.postValue(data.data);
            } else {
                sendError(data);
            }
        });
    }
}
