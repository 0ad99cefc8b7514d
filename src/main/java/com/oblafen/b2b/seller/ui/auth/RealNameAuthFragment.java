/*
 * Hosts the real-name authentication form. When its view is created it builds
 * ReNameAuthViewHolder, connects the click handlers and binds the AuthEntity taken from the host
 * activity's intent. When a picker returns OK, handleImageResult shows the image in the view for
 * the holder's current slot and uploads the file through AuthViewModel. The upload callback then
 * writes the returned url into the same entity object the holder validates on submit. The camera
 * branch reads the file from the holder's photoUri; the gallery branch reads it from the result
 * intent's data.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class RealNameAuthFragment extends BaseLazyFragment<AuthViewModel> {

    private ReNameAuthViewHolder viewHolder;
    /**
     * The instance passed to bindEntity, so the url writes in the upload callbacks here are seen
     * by the holder's validateEntity.
     */
    private AuthEntity entity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(AuthViewModel.class ,false ,false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_real_name_auth_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view ,savedInstanceState);
        // The holder's constructor binds the views and builds the bottom sheet, so it must exist
        // before any wiring or binding call.
        viewHolder = new ReNameAuthViewHolder(view);
        setTitle(R.string.text_real_name_auth);
        // Each call subscribes click handlers on the holder's views; the order among these calls
        // does not matter.
        viewHolder.pickFoodLicenseImages();
        viewHolder.pickBusinessLicenseImage();
        viewHolder.pickIdBackImage();
        viewHolder.pickIdFrontImage();
        viewHolder.setupSubmitButton();

        // The entity comes from the host activity's intent under "authoInfoEntity", not from
        // fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null){
            entity  = (AuthEntity) intent.getSerializableExtra("authoInfoEntity");
            viewHolder.bindEntity(entity);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Canceled or failed picks are ignored, so the view and the entity keep their previous
        // image.
        if (resultCode == Activity.RESULT_OK) {
            handleImageResult(requestCode, intent);
        }
    }

    /**
     * Gets the slot number from the holder twice: once to pick the view to refresh straight away,
     * and once, captured, to pick the entity field to set when the upload finishes.
     */
    private void handleImageResult(final int requestCode, Intent intent) {
        String filePath;
        // The camera photo is read from photoUri, which the take-photo item's callback stored in
        // the holder.
        if(requestCode == 2082){// 用户拍照获取的图片
            // Shows the new photo at once, before the upload; a slot outside 0 to 5 refreshes
            // nothing.
            switch (viewHolder.getSelectedImageIndex()){
                case 0:
                    Glide.with(getActivity())
                            .load(viewHolder.photoUri.getPath())
                            .into(viewHolder.idFgIv);
                    break;
                case 1:
                    Glide.with(getActivity())
                            .load(viewHolder.photoUri.getPath())
                            .into(viewHolder.idBgIv);
                    break;
                case 2:
                    Glide.with(getActivity())
                            .load(viewHolder.photoUri.getPath())
                            .into(viewHolder.businessLisenseIv);
                    break;
                case 3:
                    Glide.with(getActivity())
                            .load(viewHolder.photoUri.getPath())
                            .into(viewHolder.alowCardIv);
                    break;
                case 4:
                    Glide.with(getActivity())
                            .load(viewHolder.photoUri.getPath())
                            .into(viewHolder.alowCard2Iv);
                    break;
                case 5:
                    Glide.with(getActivity())
                            .load(viewHolder.photoUri.getPath())
                            .into(viewHolder.alowCard3Iv);
                    break;
            }
            // The slot is kept from when the upload starts, so picking another slot in between
            // does not move the url.
            final int index = viewHolder.getSelectedImageIndex();
            // The upload uses the file path taken from the camera uri, the same path just shown in
            // the view.
            mViewModel.uploadAuthImage(viewHolder.photoUri.getPath(), ossUrl -> {
                switch (index){
                    case 0:
                        entity.setIdCardFrontImg(ossUrl);
                        break;
                    case 1:
                        entity.setIdCardBackImg(ossUrl);
                        break;
                    // Slots 2 and 3 replace their list with a single url. Slots 4 and 5 set the
                    // second and third url of the list created by slot 3, or append it. For example,
                    // uploading 3, 4, 5 gives [u3, u4, u5], re-uploading slot 4 gives [u3, u4', u5],
                    // and re-uploading slot 3 resets the list to [u3'].
                    case 2:
                        List<String> Licensephotos = new ArrayList<>();
                        Licensephotos.add(ossUrl);
                        entity.setBusinessLicensePhotoCopy(Licensephotos);
                        break;
                    case 3:
                        List<String> foodLicensephotos = new ArrayList<>();
                        foodLicensephotos.add(ossUrl);
                        entity.setFoodBusinessLicensePhotoCopy(foodLicensephotos);
                        // After the first food license upload, slot 2 appears with its label and
                        // slot 3 stays hidden until slot 4 is uploaded.
                        viewHolder.alowCard1Tv.setText(getResources().getString(R.string.text_business_alow_card));
                        viewHolder.alowCard2Tv.setText(getResources().getString(R.string.text_store_other));
                        viewHolder.alowCard2Iv.setVisibility(View.VISIBLE);
                        viewHolder.alowCard2Tv.setVisibility(View.VISIBLE);
                        viewHolder.alowCard3Iv.setVisibility(View.INVISIBLE);
                        viewHolder.alowCard3Tv.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        if (entity.getFoodBusinessLicensePhotoCopy().size() > 1) {
                            entity.getFoodBusinessLicensePhotoCopy().set(1, ossUrl);
                        } else {
                            entity.getFoodBusinessLicensePhotoCopy().add(ossUrl);
                        }
                        // Uploading slot 4 reveals slot 3 and moves the "other" label onto it,
                        // matching bindEntity's layout for three entries.
                        viewHolder.alowCard2Tv.setText(getActivity().getResources().getString(R.string.text_business_alow_card));
                        viewHolder.alowCard3Tv.setText(getActivity().getResources().getString(R.string.text_store_other));
                        viewHolder.alowCard3Tv.setVisibility(View.VISIBLE);
                        viewHolder.alowCard3Iv.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        if (entity.getFoodBusinessLicensePhotoCopy().size() > 2) {
                            entity.getFoodBusinessLicensePhotoCopy().set(2, ossUrl);
                        } else {
                            entity.getFoodBusinessLicensePhotoCopy().add(ossUrl);
                        }
                        break;
                }
            });
        }
        else if(requestCode == 2083){// 用户从本地相册获取的图片
            // A gallery pick returns its content uri in the result intent rather than through
            // photoUri.
            Uri uri = intent.getData();
            switch (viewHolder.getSelectedImageIndex()){
                case 0:
                    Glide.with(getActivity())
                            .load(uri)
                            .into(viewHolder.idFgIv);
                    break;
                case 1:
                    Glide.with(getActivity())
                            .load(uri)
                            .into(viewHolder.idBgIv);
                    break;
                case 2:
                    Glide.with(getActivity())
                            .load(uri)
                            .into(viewHolder.businessLisenseIv);
                    break;
                case 3:
                    Glide.with(getActivity())
                            .load(uri)
                            .into(viewHolder.alowCardIv);
                    break;
                case 4:
                    Glide.with(getActivity())
                            .load(uri)
                            .into(viewHolder.alowCard2Iv);
                    break;
                case 5:
                    Glide.with(getActivity())
                            .load(uri)
                            .into(viewHolder.alowCard3Iv);
                    break;
            }
            // The view shows the uri directly, but the upload needs a file path resolved from that
            // uri.
            filePath = ImagePicker.getPathFromUri(getActivity() ,uri);
            final int index = viewHolder.getSelectedImageIndex();
            mViewModel.uploadAuthImage(filePath, ossUrl -> {
                // Same slot-to-field mapping and list rules as the camera branch above.
                switch (index){
                    case 0:
                        entity.setIdCardFrontImg(ossUrl);
                        break;
                    case 1:
                        entity.setIdCardBackImg(ossUrl);
                        break;
                    case 2:
                        List<String> Licensephotos = new ArrayList<>();
                        Licensephotos.add(ossUrl);
                        entity.setBusinessLicensePhotoCopy(Licensephotos);
                        break;
                    case 3:
                        List<String> foodLicensephotos = new ArrayList<>();
                        foodLicensephotos.add(ossUrl);
                        entity.setFoodBusinessLicensePhotoCopy(foodLicensephotos);
                        viewHolder.alowCard1Tv.setText(getResources().getString(R.string.text_business_alow_card));
                        viewHolder.alowCard2Tv.setText(getResources().getString(R.string.text_store_other));
                        viewHolder.alowCard2Iv.setVisibility(View.VISIBLE);
                        viewHolder.alowCard2Tv.setVisibility(View.VISIBLE);
                        viewHolder.alowCard3Iv.setVisibility(View.INVISIBLE);
                        viewHolder.alowCard3Tv.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        if (entity.getFoodBusinessLicensePhotoCopy().size() > 1) {
                            entity.getFoodBusinessLicensePhotoCopy().set(1, ossUrl);
                        } else {
                            entity.getFoodBusinessLicensePhotoCopy().add(ossUrl);
                        }
                        viewHolder.alowCard2Tv.setText(getActivity().getResources().getString(R.string.text_business_alow_card));
                        viewHolder.alowCard3Tv.setText(getActivity().getResources().getString(R.string.text_store_other));
                        viewHolder.alowCard3Tv.setVisibility(View.VISIBLE);
                        viewHolder.alowCard3Iv.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        if (entity.getFoodBusinessLicensePhotoCopy().size() > 2) {
                            entity.getFoodBusinessLicensePhotoCopy().set(2, ossUrl);
                        } else {
                            entity.getFoodBusinessLicensePhotoCopy().add(ossUrl);
                        }
                        break;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Nulls the holder's bound views when the view is destroyed; onViewCreated builds a new
        // holder the next time.
        viewHolder.release();
        super.onDestroyView();
    }
}
