/*
 * Binds each view field of an UploadGoodsViewHolder to a view looked up by id in a source view
 * hierarchy, and later clears those same fields. The constructor does all lookups in one pass and
 * keeps the holder, and unbind uses that kept reference to null every field and then forgets the
 * holder. The two field lists must stay in step, and unbind may run only once per binding.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

/**
 * A null target marks the bindings as already released; it is set only in the constructor and
 * cleared only in unbind.
 */
public class UploadGoodsViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the same holder whose fields the constructor filled.
   */
  private UploadGoodsViewHolder target;

  /**
   * Must run on the UI thread because it reads the view hierarchy passed as source.
   */
  @UiThread
  public UploadGoodsViewHolder_ViewBinding(UploadGoodsViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // description names the holder field and is only used in the failure message when the id is
    // missing or the view has another type.
    target.uploadGoodsBackTv = Utils.findRequiredViewAsType(source, R.id.upload_goods_back_tv, "field 'uploadGoodsBackTv'", TextView.class);
    target.uploadGoodsPublicationTv = Utils.findRequiredViewAsType(source, R.id.upload_goods_publication_tv, "field 'uploadGoodsPublicationTv'", TextView.class);
    target.uploadGoodsChoiceTv = Utils.findRequiredViewAsType(source, R.id.upload_goods_choice_tv, "field 'uploadGoodsChoiceTv'", TextView.class);
    target.uploadGoodsNameEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_name_et, "field 'uploadGoodsNameEt'", EditText.class);
    target.uploadGoodsTypeTv = Utils.findRequiredViewAsType(source, R.id.upload_goods_type_tv, "field 'uploadGoodsTypeTv'", TextView.class);
    target.uploadGoodsTypeLl = Utils.findRequiredViewAsType(source, R.id.upload_goods_type_ll, "field 'uploadGoodsTypeLl'", LinearLayout.class);
    target.uploadGoodsDetailsTv = Utils.findRequiredViewAsType(source, R.id.upload_goods_details_tv, "field 'uploadGoodsDetailsTv'", TextView.class);
    target.uploadGoodsDetailsLl = Utils.findRequiredViewAsType(source, R.id.upload_goods_details_ll, "field 'uploadGoodsDetailsLl'", LinearLayout.class);
    target.uploadGoodsTitleTv = Utils.findRequiredViewAsType(source, R.id.upload_goods_title_tv, "field 'uploadGoodsTitleTv'", TextView.class);
    target.uploadGoodsMarketPriceEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_market_price_et, "field 'uploadGoodsMarketPriceEt'", EditText.class);
    target.uploadGoodsSalePriceEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_sale_price_et, "field 'uploadGoodsSalePriceEt'", EditText.class);
    target.uploadGoodsStockEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_stock_et, "field 'uploadGoodsStockEt'", EditText.class);
    target.uploadGoodsPurchaseNumEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_purchase_num_et, "field 'uploadGoodsPurchaseNumEt'", EditText.class);
    target.uploadGoodsBarCodeEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_bar_code_et, "field 'uploadGoodsBarCodeEt'", EditText.class);
    target.uploadGoodsWeightEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_weight_et, "field 'uploadGoodsWeightEt'", EditText.class);
    target.uploadGoodsDepositEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_deposit_et, "field 'uploadGoodsDepositEt'", EditText.class);
    target.uploadGoodsDiscountEt = Utils.findRequiredViewAsType(source, R.id.upload_goods_discount_et, "field 'uploadGoodsDiscountEt'", EditText.class);
    target.paymentStartTimeEt = Utils.findRequiredViewAsType(source, R.id.payment_start_time_et, "field 'paymentStartTimeEt'", EditText.class);
    target.paymentEndTimeEt = Utils.findRequiredViewAsType(source, R.id.payment_end_time_et, "field 'paymentEndTimeEt'", EditText.class);
    target.uploadGoodsLogoIv = Utils.findRequiredViewAsType(source, R.id.upload_goods_logo_iv, "field 'uploadGoodsLogoIv'", AppCompatImageView.class);
    // This id follows a different naming pattern from the others, so a layout rename must be
    // matched here by hand.
    target.layoutListItemSelect = Utils.findRequiredViewAsType(source, R.id.layoutListItemSelect, "field 'layoutListItemSelect'", LinearLayout.class);
    target.uploadGoodsChoiceLl = Utils.findRequiredViewAsType(source, R.id.upload_goods_choice_ll, "field 'uploadGoodsChoiceLl'", LinearLayout.class);
    target.uploadGoodsTopLineTv = Utils.findRequiredViewAsType(source, R.id.upload_goods_top_line_tv, "field 'uploadGoodsTopLineTv'", TextView.class);
    target.uploadGoodsUnitTv = Utils.findRequiredViewAsType(source, R.id.upload_goods_unit_tv, "field 'uploadGoodsUnitTv'", TextView.class);
    // The field name differs from the id, and the description quotes the field name, so errors
    // point at radioGroup rather than the id.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.upload_goods_scattered_rg, "field 'radioGroup'", RadioGroup.class);
    target.scatteredYesRb = Utils.findRequiredViewAsType(source, R.id.scattered_yes_rb, "field 'scatteredYesRb'", RadioButton.class);
    target.scatteredNoRb = Utils.findRequiredViewAsType(source, R.id.scattered_no_rb, "field 'scatteredNoRb'", RadioButton.class);
    // The field keeps the spelling adcanceSwitch while the id uses advance; renaming either needs
    // this line and the matching one in unbind changed.
    target.adcanceSwitch = Utils.findRequiredViewAsType(source, R.id.upload_goods_advance_switch, "field 'adcanceSwitch'", Switch.class);
    target.advanceLinear = Utils.findRequiredViewAsType(source, R.id.upload_goods_advance_linear, "field 'advanceLinear'", LinearLayout.class);
    target.uploadGoodsSv = Utils.findRequiredViewAsType(source, R.id.upload_goods_sv, "field 'uploadGoodsSv'", ScrollView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
  }

  /**
   * Subclasses that override this must call it, since only this method clears the holder fields
   * listed here.
   */
  @Override
  @CallSuper
  public void unbind() {
    UploadGoodsViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the state reads as released even if a later step fails.
    this.target = null;

    // Every field assigned in the constructor is nulled so the holder stops referencing the views;
    // a field bound above but missing here would keep its view after unbind.
    target.uploadGoodsBackTv = null;
    target.uploadGoodsPublicationTv = null;
    target.uploadGoodsChoiceTv = null;
    target.uploadGoodsNameEt = null;
    target.uploadGoodsTypeTv = null;
    target.uploadGoodsTypeLl = null;
    target.uploadGoodsDetailsTv = null;
    target.uploadGoodsDetailsLl = null;
    target.uploadGoodsTitleTv = null;
    target.uploadGoodsMarketPriceEt = null;
    target.uploadGoodsSalePriceEt = null;
    target.uploadGoodsStockEt = null;
    target.uploadGoodsPurchaseNumEt = null;
    target.uploadGoodsBarCodeEt = null;
    target.uploadGoodsWeightEt = null;
    target.uploadGoodsDepositEt = null;
    target.uploadGoodsDiscountEt = null;
    target.paymentStartTimeEt = null;
    target.paymentEndTimeEt = null;
    target.uploadGoodsLogoIv = null;
    target.layoutListItemSelect = null;
    target.uploadGoodsChoiceLl = null;
    target.uploadGoodsTopLineTv = null;
    target.uploadGoodsUnitTv = null;
    target.radioGroup = null;
    target.scatteredYesRb = null;
    target.scatteredNoRb = null;
    target.adcanceSwitch = null;
    target.advanceLinear = null;
    target.uploadGoodsSv = null;
    target.horizontalScrollView = null;
  }
}
