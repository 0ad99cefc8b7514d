package com.oblafen.b2b.seller.ui.user.upgrade;

import b.c.b_2;

import com.oblafen.b2b.seller.model.InitModel;
import com.oblafen.b2b.seller.model.entity.UpgradeEntity;
import com.oblafen.base.BaseViewModel;

public class UpgradeViewModel extends BaseViewModel {

    /**
     * Sends the upgrade request and reruns InitModel initialisation right away, without waiting
     * for the response.
     */
    public void upgrade(b_2<Boolean> callback) {
        submitRequest(InitModel.upgrade(), callback, error -> {
        });
        InitModel.getInstance().init();
    }

    public void fetchUpgrade(b_2<UpgradeEntity> callback) {
        submitRequest(InitModel.getUpgrade(), callback, error -> {
        });
    }

    /**
     * Result and error are both ignored.
     */
    public void cancelUpgrade() {
        submitRequest(InitModel.cancelUpgrade(), result -> {
        }, error -> {
        });
    }
}
