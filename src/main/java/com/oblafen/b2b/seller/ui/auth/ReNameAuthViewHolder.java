/*
 * Fills a seller's real-name authentication form from an AuthEntity and connects six image slots
 * to one shared bottom sheet of photo choices. It also checks the form before the submit button
 * opens AccountAuthFragment. A click on an image slot stores that slot's number (0 to 5) in
 * selectedImageIndex and then shows the sheet. The sheet's take-photo item saves the camera uri in
 * photoUri, and the owning fragment reads the slot number and photoUri when the picker result
 * comes back. bindEntity must run before a submit click, because validateEntity writes the typed
 * text into the entity that bindEntity stored.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.ui.bottomsheet.BottomSheetDialogHelper;
import com.oblafen.b2b.seller.ui.bottomsheet.BottomSheetItem;
import com.oblafen.base.BaseViewHolder;
import com.oblafen.util.ToastUtil;
import com.oblafen.util.IdCardValidator;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ImagePicker;
import com.oblafen.util.RxUtils;

import java.util.List;

public class ReNameAuthViewHolder extends BaseViewHolder {



    @BindView(R.id.real_name_auth_btn)
    Button realNameAuthBtn;
    @BindView(R.id.real_name_tv)
    TextView realNameTv;
    @BindView(R.id.id_card_et)
    EditText idCardEt;
    @BindView(R.id.business_lisense_num_et)
    EditText businessLisenseNumEt;
    @BindView(R.id.id_fg_iv)
    ImageView idFgIv;
    @BindView(R.id.id_bg_iv)
    ImageView idBgIv;
    @BindView(R.id.business_lisense_iv)
    ImageView businessLisenseIv;
    @BindView(R.id.alow_card_iv)
    ImageView alowCardIv;
    @BindView(R.id.alow_card_2_iv)
    ImageView alowCard2Iv;
    @BindView(R.id.alow_card_3_iv)
    ImageView alowCard3Iv;
    @BindView(R.id.alow_card_1_tv)
    TextView  alowCard1Tv;
    @BindView(R.id.alow_card_2_tv)
    TextView  alowCard2Tv;
    @BindView(R.id.alow_card_3_tv)
    TextView  alowCard3Tv;
    /**
     * Set by ButterKnife.bind in the constructor; release() calls unbind on it, and after that
     * every bound view field is null.
     */
    Unbinder unbinder;

    /**
     * Set only by the take-photo callback in initBottomSheet, and read directly by the fragment's
     * camera-result branch to display and upload the photo.
     */
    public Uri photoUri;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Slot numbers as set by the pick methods: 0 ID front, 1 ID back, 2 business license, 3 to 5
     * the three food license images; starts at 0.
     */
    private int selectedImageIndex; //当前选择的图片
    /**
     * The same object the fragment keeps as its entity, so image urls the fragment's upload
     * callbacks write are what validateEntity later checks.
     */
    private AuthEntity authEntity;

    public ReNameAuthViewHolder(View itemView) {
        super(itemView);
        selectedImageIndex = 0;
        // Each required id must exist in itemView's layout with the declared type, otherwise the
        // binding throws.
        unbinder = ButterKnife.bind(this ,itemView);
        initBottomSheet(itemView);
    }

    public void bindEntity(AuthEntity entity){
        authEntity = entity;
        realNameTv.setText(entity.getOwnerRealname());
        if (!TextUtils.isEmpty(entity.getOwnerIdCard())){
            idCardEt.setText(entity.getOwnerIdCard());
            // Moves the cursor to the end of the prefilled ID number so typing continues after it.
            idCardEt.setSelection(entity.getOwnerIdCard().length());
        }
        // Set even when empty, unlike the ID card field, which keeps its current text if the
        // entity has none.
        businessLisenseNumEt.setText(entity.getBusinessLicenseNumber());
        if(!TextUtils.isEmpty(entity.getIdCardFrontImg())){
            Glide.with(idFgIv)
                    .load(BannerImageLoader.getOssImageUri(entity.getIdCardFrontImg()))
                    .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.auth_id_foreground))
                    .into(idFgIv);
        }
        if(!TextUtils.isEmpty(entity.getIdCardBackImg())){
            Glide.with(idBgIv)
                    .load(BannerImageLoader.getOssImageUri(entity.getIdCardBackImg()))
                    .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.auth_id_background))
                    .into(idBgIv);
        }
        // Only the first business license url is displayed, even if the list holds more.
        List<String> businessLicensePhotoCopys = entity.getBusinessLicensePhotoCopy();
        if(businessLicensePhotoCopys!= null && businessLicensePhotoCopys.size() > 0) {
            Glide.with(businessLisenseIv)
                    .load(BannerImageLoader.getOssImageUri(businessLicensePhotoCopys.get(0)))
                    .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.auth_business_license_bg))
                    .into(businessLisenseIv);
        }
        // Shows up to three food license images. With one entry, slots 2 and 3 keep their layout
        // visibility. With two entries, slot 2 shows and slot 3 is hidden. With three, all show
        // and the labels move one slot to the right.
        List<String> foodBusinessLicensePhotoCopys = entity.getFoodBusinessLicensePhotoCopy();
        if(foodBusinessLicensePhotoCopys!= null && foodBusinessLicensePhotoCopys.size() > 0){
            Glide.with(alowCardIv)
                    .load(BannerImageLoader.getOssImageUri(foodBusinessLicensePhotoCopys.get(0)))
                    .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.auth_business_license_bg))
                    .into(alowCardIv);
            // The same relabelling and visibility change the fragment makes after a slot 3 upload.
            if(foodBusinessLicensePhotoCopys.size() > 1){
                Glide.with(alowCard2Iv)
                        .load(BannerImageLoader.getOssImageUri(foodBusinessLicensePhotoCopys.get(1)))
                        .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.auth_business_license_bg))
                        .into(alowCard2Iv);
                alowCard1Tv.setText(getActivity().getResources().getString(R.string.text_business_alow_card));
                alowCard2Tv.setText(getActivity().getResources().getString(R.string.text_store_other));
                alowCard2Iv.setVisibility(View.VISIBLE);
                alowCard2Tv.setVisibility(View.VISIBLE);
                alowCard3Iv.setVisibility(View.INVISIBLE);
                alowCard3Tv.setVisibility(View.INVISIBLE);
            }
            // Runs after the size > 1 block and overrides its INVISIBLE on slot 3. For example,
            // size 3 gives label 1 unchanged, label 2 the license text and label 3 the "other"
            // text.
            if(foodBusinessLicensePhotoCopys.size() > 2){
                Glide.with(alowCard3Iv)
                        .load(BannerImageLoader.getOssImageUri(foodBusinessLicensePhotoCopys.get(2)))
                        .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.auth_business_license_bg))
                        .into(alowCard3Iv);
                alowCard2Tv.setText(getActivity().getResources().getString(R.string.text_business_alow_card));
                alowCard3Tv.setText(getActivity().getResources().getString(R.string.text_store_other));
                alowCard3Tv.setVisibility(View.VISIBLE);
                alowCard3Iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Read by the fragment when a picker result returns, to choose which view to refresh and which
     * entity field gets the uploaded url.
     */
    public int getSelectedImageIndex(){
        return selectedImageIndex;
    }

    /**
     * Each pick method subscribes to its view's clicks. The slot is stored before the sheet is
     * shown, so it is already set when a sheet item starts the picker.
     */
    public void pickIdFrontImage(){
        RxUtils.clicks(idFgIv).subscribe(o -> {
            selectedImageIndex = 0;
            bottomSheetDialog.show();
        });
    }

    public void pickIdBackImage(){
        RxUtils.clicks(idBgIv).subscribe(o -> {
            selectedImageIndex = 1;
            bottomSheetDialog.show();
        });
    }

    public void pickBusinessLicenseImage(){
        RxUtils.clicks(businessLisenseIv).subscribe(o -> {
            selectedImageIndex = 2;
            bottomSheetDialog.show();
        });
    }

    /**
     * The three food license views map to slots 3, 4 and 5.
     */
    public void pickFoodLicenseImages(){
        RxUtils.clicks(alowCardIv).subscribe(o -> {
            selectedImageIndex = 3;
            bottomSheetDialog.show();
        });
        RxUtils.clicks(alowCard2Iv).subscribe(o -> {
            selectedImageIndex = 4;
            bottomSheetDialog.show();
        });
        RxUtils.clicks(alowCard3Iv).subscribe(o -> {
            selectedImageIndex = 5;
            bottomSheetDialog.show();
        });
    }

    /**
     * On click the form is checked. Only a non-null result is sent on, under the key
     * "authoInfoEntity", which is the same key the fragment reads from its activity intent.
     */
    public void setupSubmitButton(){
        RxUtils.clicks(realNameAuthBtn).subscribe(o -> {
            AuthEntity entity = validateEntity();
            if (entity != null){
                Bundle bundle = new Bundle();
                bundle.putSerializable("authoInfoEntity", entity);
                ActivityIntentBuilder.createBuilder()
                        .putExtras(bundle)
                        .startFragment(getActivity(), AccountAuthFragment.class);
            }
        });
    }

    private void initBottomSheet(final View itemView){
        // The take and pick items only start the picker. The result arrives in the fragment's
        // onActivityResult, not here. itemView's context is cast to Activity, so this view must be
        // inflated with an Activity context.
        bottomSheetDialog = BottomSheetDialogHelper.create(getActivity(), (adapter, view, position) -> {
            BottomSheetItem item = (BottomSheetItem) adapter.getItem(position);
            // A tap that resolves to no item does nothing and leaves the sheet open.
            if(item == null) return;
            Activity activity = (Activity) itemView.getContext();
            int type = item.getItemType();
            switch (type){
                case BottomSheetItem.TYPE_TAKE_PHOTO:
                    ImagePicker.pickImage(activity, uri -> photoUri = uri);
                    bottomSheetDialog.dismiss();
                    break;
                case BottomSheetItem.TYPE_PICK_PHOTO:
                    ImagePicker.pickFromGallery(activity);
                    bottomSheetDialog.dismiss();
                    break;
                case BottomSheetItem.TYPE_CANCEL_PHOTO:
                    bottomSheetDialog.dismiss();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Copies the fields into authEntity in order and stops at the first failure, showing a toast
     * and returning null. Fields copied before the failure stay written; for example, an empty ID
     * number leaves the legal representative already set. The image checks look only at entity
     * fields filled by finished uploads, not at the image views. Food license images are not
     * checked.
     */
    private AuthEntity validateEntity(){
        AuthEntity entity = null;
        // The name comes from the TextView filled from getOwnerRealname and is stored as the legal
        // representative.
        authEntity.setLegalRepresentative(realNameTv.getText().toString());
        if (TextUtils.isEmpty(authEntity.getLegalRepresentative())){
            ToastUtil.showShort(realNameTv.getContext(), "请输入真实姓名");
            return entity;
        }
        authEntity.setOwnerIdCard(idCardEt.getText().toString());
        if (TextUtils.isEmpty(authEntity.getOwnerIdCard())){
            ToastUtil.showShort(idCardEt.getContext(), "请输入身份证号");
            return entity;
        }
        // Checked only after the non-empty check, so an empty value shows the "enter" toast rather
        // than the "invalid" toast.
        if(!IdCardValidator.getInstance().isValidIdCard(authEntity.getOwnerIdCard())){
            ToastUtil.showShort(idCardEt.getContext(), "身份证号码有误");
            return entity;
        }
        authEntity.setBusinessLicenseNumber(businessLisenseNumEt.getText().toString());
        if(TextUtils.isEmpty(authEntity.getBusinessLicenseNumber())){
            ToastUtil.showShort(businessLisenseNumEt.getContext(), "请输入执照编码");
            return entity;
        }
        // From here on every toast uses the license number field's context; only the context is
        // needed to show it.
        if(TextUtils.isEmpty(authEntity.getIdCardFrontImg())){
            ToastUtil.showShort(businessLisenseNumEt.getContext(), "请上传身份证正面照");
            return entity;
        }
        if(TextUtils.isEmpty(authEntity.getIdCardBackImg())){
            ToastUtil.showShort(businessLisenseNumEt.getContext(), "请上传身份证反面照");
            return entity;
        }
        if(authEntity.getBusinessLicensePhotoCopy() == null || authEntity.getBusinessLicensePhotoCopy().size() ==0){
            ToastUtil.showShort(businessLisenseNumEt.getContext(), "请上传营业执照");
            return entity;
        }
        // On success the bound object itself is returned, not a copy.
        entity = authEntity;
        return entity;
    }

    /**
     * Must run at most once; a second unbind makes the ButterKnife binding throw
     * IllegalStateException.
     */
    public void release(){
        unbinder.unbind();
    }
}
