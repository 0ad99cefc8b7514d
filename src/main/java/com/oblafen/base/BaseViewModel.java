package com.oblafen.base;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.StringRes;

import com.oblafen.app.BaseApp;
import com.oblafen.http.R;
import com.oblafen.http.ResponseJson;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs requests off the main thread and reports failures through one error LiveData.
 */
public class BaseViewModel extends ViewModel {

    protected MutableLiveData<RestErrorInfo> errorLiveData = new MutableLiveData<>();

    /**
     * Every request of this view model; they are unsubscribed when it is cleared.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseViewModel() {
    }

    public MutableLiveData<RestErrorInfo> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * A failure of the request itself is sent as the network error.
     */
    protected <T> void submitRequest(Observable<T> observable, Action1<? super T> onNext) {
        submitRequest(observable, onNext, throwable -> sendError(R.string.text_network_error));
    }

    /**
     * Subscribes on the io scheduler; both callbacks run on the main thread.
     */
    protected <T> void submitRequest(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    protected void sendError(@StringRes int resId) {
        sendError(getError(resId));
    }

    /**
     * Sends the server's msg; a missing response counts as the network error.
     */
    protected void sendError(ResponseJson responseJson) {
        if (responseJson == null) {
            sendError(R.string.text_network_error);
        } else {
            sendError(new RestErrorInfo(responseJson.msg));
        }
    }

    protected void sendError(RestErrorInfo errorInfo) {
        errorLiveData.postValue(errorInfo);
    }

    protected RestErrorInfo getError(@StringRes int resId) {
        return new RestErrorInfo(getString(resId));
    }

    protected String getString(@StringRes int resId) {
        return BaseApp.getInstance().getString(resId);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
