/*
 * ButterKnife view binding for ReNameAuthViewHolder. The constructor looks up thirteen views in
 * the source view by id and assigns each one to the holder's field of the same role. unbind sets
 * all those fields and the binding's own target to null. The target reference shows whether the
 * binding is still active, so it can be cleared once only.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class ReNameAuthViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is what marks the bindings as
     * cleared.
     */
    private ReNameAuthViewHolder target;

    @UiThread
    public ReNameAuthViewHolder_ViewBinding(ReNameAuthViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in the error.
        target.realNameAuthBtn = Utils.findRequiredViewAsType(source, R.id.real_name_auth_btn, "field 'realNameAuthBtn'", Button.class);
        target.realNameTv = Utils.findRequiredViewAsType(source, R.id.real_name_tv, "field 'realNameTv'", TextView.class);
        target.idCardEt = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'idCardEt'", EditText.class);
        target.businessLisenseNumEt = Utils.findRequiredViewAsType(source, R.id.business_lisense_num_et, "field 'businessLisenseNumEt'", EditText.class);
        target.idFgIv = Utils.findRequiredViewAsType(source, R.id.id_fg_iv, "field 'idFgIv'", ImageView.class);
        target.idBgIv = Utils.findRequiredViewAsType(source, R.id.id_bg_iv, "field 'idBgIv'", ImageView.class);
        target.businessLisenseIv = Utils.findRequiredViewAsType(source, R.id.business_lisense_iv, "field 'businessLisenseIv'", ImageView.class);
        target.alowCardIv = Utils.findRequiredViewAsType(source, R.id.alow_card_iv, "field 'alowCardIv'", ImageView.class);
        target.alowCard2Iv = Utils.findRequiredViewAsType(source, R.id.alow_card_2_iv, "field 'alowCard2Iv'", ImageView.class);
        target.alowCard3Iv = Utils.findRequiredViewAsType(source, R.id.alow_card_3_iv, "field 'alowCard3Iv'", ImageView.class);
        target.alowCard1Tv = Utils.findRequiredViewAsType(source, R.id.alow_card_1_tv, "field 'alowCard1Tv'", TextView.class);
        target.alowCard2Tv = Utils.findRequiredViewAsType(source, R.id.alow_card_2_tv, "field 'alowCard2Tv'", TextView.class);
        target.alowCard3Tv = Utils.findRequiredViewAsType(source, R.id.alow_card_3_tv, "field 'alowCard3Tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReNameAuthViewHolder target = this.target;
        // A second unbind lands here because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the state already counts as unbound even if a
        // later step fails.
        this.target = null;

        target.realNameAuthBtn = null;
        target.realNameTv = null;
        target.idCardEt = null;
        target.businessLisenseNumEt = null;
        target.idFgIv = null;
        target.idBgIv = null;
        target.businessLisenseIv = null;
        target.alowCardIv = null;
        target.alowCard2Iv = null;
        target.alowCard3Iv = null;
        target.alowCard1Tv = null;
        target.alowCard2Tv = null;
        target.alowCard3Tv = null;
    }
}
