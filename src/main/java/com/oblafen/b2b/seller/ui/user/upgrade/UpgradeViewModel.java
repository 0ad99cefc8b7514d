/*
 * Wraps three InitModel requests in the base submitRequest call, and every error handler is empty,
 * so failures are dropped. upgrade also calls InitModel's init right after submitting, without
 * waiting for the response.
 */
package com.oblafen.b2b.seller.ui.user.upgrade;

import rx.functions.Action1;

import com.oblafen.b2b.seller.model.InitModel;
import com.oblafen.b2b.seller.model.entity.UpgradeEntity;
import com.oblafen.base.BaseViewModel;

public class UpgradeViewModel extends BaseViewModel {

    public void upgrade(Action1<Boolean> callback) {
        submitRequest(InitModel.upgrade(), callback, error -> {
        });
        InitModel.getInstance().init();
    }

    public void fetchUpgrade(Action1<UpgradeEntity> callback) {
        submitRequest(InitModel.getUpgrade(), callback, error -> {
        });
    }

    public void cancelUpgrade() {
        submitRequest(InitModel.cancelUpgrade(), result -> {
        }, error -> {
        });
    }
}
