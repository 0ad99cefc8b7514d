/*
 * Hosts the seller form that creates a goods record or edits an existing one, leaving field
 * handling to UploadGoodsViewHolder and network work to GoodsViewModel. onViewCreated builds the
 * holder, passes its submitted entity to saveGoods, and registers observers for the save result,
 * base-product detail and errors. initEditMode then chooses create or edit mode from the launching
 * intent's KEY_ID extra. A result from the product-choice screen triggers loadBaseDetails, whose
 * observer refills the form, and a result from the description screen replaces the intro image
 * list. Camera and picker results either set the logo or append gallery tiles, uploading each file
 * and storing the returned OSS id.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.ImageModel;
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.MoneyFormatter;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传或编辑商品
 */
public class UploadGoodsFragment extends BaseLazyFragment<GoodsViewModel> {
    /**
     * Owns the form views, the goods entity being built (goods), the intro image list and the
     * gallery tiles; it is created in onViewCreated and unbound in onDestroyView.
     */
    UploadGoodsViewHolder viewHolder;
    /**
     * onActivityResult uses these two codes to tell the choice and description screens apart; any
     * other code goes to handleImageResult.
     */
    private final int choiceRequestCode = 333;
    private final int descRequestCode = 555;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(GoodsViewModel.class, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload_goods_layout;
    }


    @Override
    public void lazyLoad() {
    }




    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The layout supplies its own title and back button, so the base fragment's app bar is
        // hidden.
        mAppBarLayout.setVisibility(View.GONE);
        //添加监听
        viewHolder = new UploadGoodsViewHolder(view);
        viewHolder.showCategoryPicker();
        viewHolder.showLogoPicker();
        viewHolder.bindBackButton(getActivity());
        // Progress is shown before saving and hidden again by either the save-result or the error
        // observer.
        viewHolder.submitGoods(entity -> {
            setProgressVisible(true);
            mViewModel.saveGoods(entity);
        });


        // A save result hands RESULT_OK back to the launching activity and closes it.
        mViewModel.getSaveResultLiveData().observe(getViewLifecycleOwner(), s -> {
            setProgressVisible(false);
            ToastUtil.showShort(getActivity(), getResources().getString(R.string.text_add_success));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });

        // Fills the form from a base product picked on the choice screen; a null entity only shows
        // a toast and leaves the form as it was.
        mViewModel.getBaseDetailLiveData().observe(getViewLifecycleOwner(), entity -> {
            setProgressVisible(false);
            if (entity == null) {
                ToastUtil.showShort(getContext(), "商品获取失败");
                return;
            }
            Glide.with(getActivity()).load(BannerImageLoader.getOssImageUri(entity.getLogo())).into(viewHolder.uploadGoodsLogoIv);
            viewHolder.goods.setLogo(entity.getLogo());
            // The id is blanked so the goods copied from a base product carries no id; the base
            // product id is stored separately by setBaseProductId in onActivityResult.
            viewHolder.goods.setId("");
            viewHolder.uploadGoodsNameEt.setText(entity.getName());
            viewHolder.uploadGoodsNameEt.setSelection(entity.getName().length());
            // Blank entries are skipped, so the count shown can be lower than the size of the
            // source list.
            viewHolder.getIntroImages().clear();
            if (entity.getIntroImages() != null && entity.getIntroImages().size() > 0) {
                for (String item : entity.getIntroImages()) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    viewHolder.getIntroImages().add(item);
                }
                viewHolder.uploadGoodsDetailsTv.setText("已选择" + viewHolder.getIntroImages().size() + "张");
            } else {
                viewHolder.uploadGoodsDetailsTv.setText(getResources().getString(R.string.text_not_choice));
            }
            viewHolder.uploadGoodsBarCodeEt.setText(entity.getBarCode());
            viewHolder.uploadGoodsWeightEt.setText("" + entity.getWeight());
            viewHolder.uploadGoodsMarketPriceEt.setText(entity.getMarketPrice());
            viewHolder.uploadGoodsSalePriceEt.setText(entity.getFinalPrice());
            viewHolder.uploadGoodsStockEt.setText(entity.getStock());
            viewHolder.uploadGoodsTypeTv.setText(entity.getCategoryMsg());
            viewHolder.goods.setCategoryIdF(entity.getCategoryIdF());
            viewHolder.goods.setCategoryIdS(entity.getCategoryIdS());
            viewHolder.goods.setCategoryId(entity.getCategoryId());
            List<String> images = entity.getImages();
            // Old tiles are cleared from both the list and the layout before the new images are
            // added, so repeated loads do not stack.
            viewHolder.selectedImages.clear();
            viewHolder.layoutListItemSelect.removeAllViews();
            if (images != null && images.size() > 0) {
                for (int index = 0; index < images.size(); index++) {
                    ImageModel mImageModel = new ImageModel("", "", "");
                    String item = images.get(index);
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    mImageModel.setOssId(item);
                    viewHolder.addImage(mImageModel);
                }
                // An "ic_add" tile is appended only while fewer than 5 images are held; for
                // example, 3 images give 3 tiles plus the add tile, and 5 images give no add tile.
                if (viewHolder.selectedImages.size() < 5) {
                    viewHolder.addImage(new ImageModel("ic_add", "", ""));
                }

            } else {
                viewHolder.addImage(new ImageModel("ic_add", "", ""));
            }
        });

        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), errorInfo -> {
            ToastUtil.showShort(getActivity(), errorInfo.message);
            setProgressVisible(false);
        });

        RxUtils.clicks(viewHolder.uploadGoodsChoiceLl).subscribe(o -> {
            ActivityIntentBuilder.createBuilder().startFragmentForResult(getActivity(), GoodsChoiceFragment.class, choiceRequestCode);
        });

        RxUtils.clicks(viewHolder.uploadGoodsDetailsLl).subscribe(o -> {
            Bundle bundle = new Bundle();
            // The current intro images go out under KEY_LIST, the same key read back when the
            // description screen returns.
            bundle.putStringArrayList("KEY_LIST", viewHolder.getIntroImages());
            ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragmentForResult(getActivity(), GoodsDescFragment.class, descRequestCode);
        });

        // Runs after every observer is registered, so the detail load it may start has its
        // handlers in place.
        initEditMode();
    }

    /**
     * An empty or missing KEY_ID means create mode; otherwise the title changes, the base-product
     * chooser is hidden and the goods details are loaded.
     */
    private void initEditMode() {
        Intent intent = getActivity().getIntent();
        String goodsId = intent.getStringExtra("KEY_ID");
        String productCode = intent.getStringExtra("KEY_CODE");
        if (!TextUtils.isEmpty(goodsId)) {
            viewHolder.uploadGoodsTitleTv.setText(R.string.text_edit_goods);
            viewHolder.uploadGoodsChoiceLl.setVisibility(View.GONE);
            viewHolder.uploadGoodsTopLineTv.setVisibility(View.GONE);
            setProgressVisible(true);
            mViewModel.loadGoodsDetails(goodsId);
            mViewModel.getGoodsDetailLiveData().observe(getViewLifecycleOwner(), f -> {
                setProgressVisible(false);
                if (f == null) {
                    ToastUtil.showShort(getContext(), "获取商品信息失败");
                    return;
                }
                Glide.with(getActivity()).load(BannerImageLoader.getOssImageUri(f.getLogo())).into(viewHolder.uploadGoodsLogoIv);
                // In edit mode the loaded entity replaces the holder's goods completely, and
                // KEY_CODE from the intent is attached as its product code.
                viewHolder.goods = f;
                viewHolder.goods.setProductCode(productCode);
                viewHolder.uploadGoodsNameEt.setText(f.getName());
                viewHolder.uploadGoodsNameEt.setSelection(f.getName().length());
                viewHolder.getIntroImages().clear();
                if (f.getIntroImages() != null && f.getIntroImages().size() > 0) {
                    for (String item : f.getIntroImages()) {
                        if (TextUtils.isEmpty(item)) {
                            continue;
                        }
                        viewHolder.getIntroImages().add(item);
                    }
                    viewHolder.uploadGoodsDetailsTv.setText("已选择" + viewHolder.getIntroImages().size() + "张");
                } else {
                    viewHolder.uploadGoodsDetailsTv.setText(getResources().getString(R.string.text_not_choice));
                }
                viewHolder.uploadGoodsBarCodeEt.setText(f.getI18nCode());
                viewHolder.uploadGoodsWeightEt.setText("" + f.getWeight());
                viewHolder.uploadGoodsMarketPriceEt.setText(f.getMarketPrice());
                viewHolder.uploadGoodsSalePriceEt.setText(f.getFinalPrice());
                viewHolder.uploadGoodsStockEt.setText(f.getStock());
                viewHolder.uploadGoodsTypeTv.setText(f.getCategoryMsg());
                viewHolder.uploadGoodsPurchaseNumEt.setText(f.getBatchNumber());
                // The deposit string is parsed as a whole number and shown through formatCents
                // only when it is positive; for example, "0" leaves the field empty.
                if (!TextUtils.isEmpty(f.getDeposit())) {
                    long deposit = Long.parseLong(f.getDeposit());
                    if (deposit > 0) {
                        viewHolder.uploadGoodsDepositEt.setText(MoneyFormatter.formatCents(deposit));
                    }
                }


                if (!TextUtils.isEmpty(f.getDiscountRate())) {
                    viewHolder.uploadGoodsDiscountEt.setText("" + f.getDiscountRate());
                }
                // Both loose-scale radio buttons are disabled in edit mode, and "yes" is checked
                // only when the loaded flag is true.
                viewHolder.scatteredYesRb.setEnabled(false);
                viewHolder.scatteredNoRb.setEnabled(false);
                if (f.getIsLooseScale()) {
                    viewHolder.scatteredYesRb.setChecked(true);
                }

                // The advance switch is turned on only for the sales type "PRESALE".
                if (TextUtils.equals(f.getSalesType(), "PRESALE")) {
                    viewHolder.adcanceSwitch.setChecked(true);
                }
                viewHolder.paymentStartTimeEt.setText(f.getBalancePaymentStart());
                viewHolder.paymentEndTimeEt.setText(f.getBalancePaymentEnd());


                List<String> images = f.getImages();
                viewHolder.selectedImages.clear();
                viewHolder.layoutListItemSelect.removeAllViews();
                if (images != null && images.size() > 0) {
                    for (int index = 0; index < images.size(); index++) {
                        ImageModel mImageModel = new ImageModel("", "", "");
                        String item = images.get(index);
                        if (TextUtils.isEmpty(item)) {
                            continue;
                        }
                        mImageModel.setOssId(item);
                        viewHolder.addImage(mImageModel);
                    }
                    if (viewHolder.selectedImages.size() < 5) {
                        viewHolder.addImage(new ImageModel("ic_add", "", ""));
                    }
                } else {
                    viewHolder.addImage(new ImageModel("ic_add", "", ""));
                }
                // isFirstShow is cleared only after the details have filled the form; in create
                // mode it is cleared at once.
                viewHolder.isFirstShow = false;

            });
        } else {
            viewHolder.uploadGoodsTitleTv.setText(R.string.text_upload_goods);
            viewHolder.isFirstShow = false;
        }
    }

    @OnClick(R.id.upload_goods_back_tv)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // The holder's bindings are released before the base class tears down the view.
        viewHolder.unbindViews();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled screen leaves the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == choiceRequestCode) {
                GoodsEntity item = (GoodsEntity) data.getSerializableExtra("KEY_VALUE");
                if (item != null) {
                    viewHolder.uploadGoodsChoiceTv.setText(item.getProductName());
                    setProgressVisible(true);
                    // The base details load asynchronously, and the getBaseDetailLiveData observer
                    // fills the form when they arrive; until then only the choice label and the
                    // intro count change.
                    mViewModel.loadBaseDetails(item.getId());
                    viewHolder.goods.setBaseProductId(item.getId());
                    viewHolder.goods.setId("");
                    List<String> imgs = item.getIntroImages();
                    if (imgs != null && imgs.size() > 0) {
                        viewHolder.uploadGoodsDetailsTv.setText("已选" + imgs.size() + "张");
                    }
                }
            } else if (requestCode == descRequestCode) {
                Bundle extras = data.getExtras();
                // The returned list replaces the intro images completely, and the label shows the
                // new count.
                ArrayList<String> imgs = extras.getStringArrayList("KEY_LIST");
                viewHolder.getIntroImages().clear();
                viewHolder.getIntroImages().addAll(imgs);
                viewHolder.uploadGoodsDetailsTv.setText("已选择" + viewHolder.getIntroImages().size() + "张");
            } else {
                handleImageResult(requestCode, data);
            }
        }
    }

    // 拍照(2082)或相册选择(66)返回；选图模式为 0 时设置商品 logo，否则加入商品图片列表
    private void handleImageResult(int requestCode, Intent data){
        // The photo path comes from the holder's imageUri, which the holder set before launching
        // the camera.
        if (requestCode == 2082) {
            if (viewHolder.getPickMode() == 0) {
                Glide.with(getActivity()).load(viewHolder.imageUri.getPath()).into(viewHolder.uploadGoodsLogoIv);
                // The logo preview shows the local file at once, and the goods logo gets the OSS
                // id only when the upload callback runs.
                mViewModel.uploadImageFile(viewHolder.imageUri.getPath(), ossId -> viewHolder.goods.setLogo(ossId));
            } else {
                String fname = viewHolder.imageUri.getPath();
                File fileTemp = new File(fname);
                String imageName = fileTemp.getName();
                String imagePath = fileTemp.getAbsolutePath();
                String fileNewPath = fileTemp.getAbsolutePath();
                ImageModel model = new ImageModel(imageName, imagePath, fileNewPath);
                // The tile is shown right away; its OSS id stays unset until the upload for that
                // file calls back.
                viewHolder.addImage(model);
                if (viewHolder.selectedImages.size() < 5) {
                    viewHolder.addImage(new ImageModel("ic_add", "", ""));
                }
                mViewModel.uploadImageFile(viewHolder.imageUri.getPath(), ossId -> model.setOssId(ossId));
            }
        } else if (requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            //获取选择器返回的数据
            final ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            if (viewHolder.getPickMode() == 0) {
                // In logo mode only the first selected path is used.
                String path = images.get(0);
                Glide.with(getActivity()).load(path).into(viewHolder.uploadGoodsLogoIv);
                mViewModel.uploadImageFile(path, ossId -> viewHolder.goods.setLogo(ossId));
            } else {
                for (String item : images) {
                    File mFile = new File(item);
                    String imageName = mFile.getName();
                    String imagePath = mFile.getAbsolutePath();
                    String fileNewPath = mFile.getAbsolutePath();
                    ImageModel model = new ImageModel(imageName, imagePath, fileNewPath);
                    viewHolder.addImage(model);
                    // Each iteration captures its own model, so every upload callback writes its
                    // id into the matching tile.
                    mViewModel.uploadImageFile(item, ossId -> model.setOssId(ossId));
                }
                if (viewHolder.selectedImages.size() < 5) {
                    viewHolder.addImage(new ImageModel("ic_add", "", ""));
                }
            }
        }
    }
}
