/*
 * Drives a seller's form for uploading a product and turns its input into one GoodsEntity that is
 * checked before it is handed to a callback. The constructor binds the views, starts the image
 * strip with a single add tile, builds the photo bottom sheet and attaches the listeners for
 * prices, the loose-scale choice and the presale switch. The host must call showLogoPicker,
 * showCategoryPicker, submitGoods and bindBackButton to wire those clicks, and unbindViews when
 * the view goes away. The logo tap and the add tile share one bottom sheet, and pickMode records
 * which of them opened it. The host can read pickMode, selectedImages and imageUri afterwards.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.oblafen.app.BaseApp;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.ImageModel;
import com.oblafen.b2b.seller.model.InitModel;
import com.oblafen.b2b.seller.model.entity.CategoriesEntity;
import com.oblafen.b2b.seller.model.entity.CategoryChildEntity;
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.b2b.seller.ui.bottomsheet.BottomSheetDialogHelper;
import com.oblafen.b2b.seller.ui.bottomsheet.BottomSheetItem;
import com.oblafen.b2b.seller.widget.GoodsCategoryDialog;
import com.oblafen.b2b.seller.widget.OnCategorySelectedListener;
import com.oblafen.base.BaseActivity;
import com.oblafen.base.BaseViewHolder;
import com.oblafen.util.ImagePicker;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadGoodsViewHolder extends BaseViewHolder {

    @BindView(R.id.upload_goods_top_line_tv)
    TextView uploadGoodsTopLineTv;
    @BindView(R.id.upload_goods_back_tv)
    TextView uploadGoodsBackTv;
    @BindView(R.id.upload_goods_title_tv)
    TextView uploadGoodsTitleTv;
    @BindView(R.id.upload_goods_logo_iv)
    AppCompatImageView uploadGoodsLogoIv;
    @BindView(R.id.upload_goods_name_et)
    EditText uploadGoodsNameEt;
    @BindView(R.id.upload_goods_type_tv)
    TextView uploadGoodsTypeTv;
    @BindView(R.id.upload_goods_type_ll)
    LinearLayout uploadGoodsTypeLl;
    @BindView(R.id.upload_goods_choice_ll)
    LinearLayout uploadGoodsChoiceLl;
    @BindView(R.id.upload_goods_choice_tv)
    TextView uploadGoodsChoiceTv;
    @BindView(R.id.upload_goods_details_ll)
    LinearLayout uploadGoodsDetailsLl;
    @BindView(R.id.upload_goods_details_tv)
    TextView uploadGoodsDetailsTv;
    @BindView(R.id.upload_goods_unit_tv)
    TextView uploadGoodsUnitTv;
    @BindView(R.id.upload_goods_bar_code_et)
    EditText uploadGoodsBarCodeEt;
    @BindView(R.id.upload_goods_weight_et)
    EditText uploadGoodsWeightEt;
    @BindView(R.id.upload_goods_market_price_et)
    EditText uploadGoodsMarketPriceEt;
    @BindView(R.id.upload_goods_sale_price_et)
    EditText uploadGoodsSalePriceEt;
    @BindView(R.id.upload_goods_stock_et)
    EditText uploadGoodsStockEt;
    @BindView(R.id.upload_goods_purchase_num_et)
    EditText uploadGoodsPurchaseNumEt;
    @BindView(R.id.upload_goods_deposit_et)
    EditText uploadGoodsDepositEt;
    @BindView(R.id.upload_goods_discount_et)
    EditText uploadGoodsDiscountEt;
    @BindView(R.id.payment_start_time_et)
    EditText paymentStartTimeEt;
    @BindView(R.id.payment_end_time_et)
    EditText paymentEndTimeEt;
    @BindView(R.id.upload_goods_publication_tv)
    TextView uploadGoodsPublicationTv;
    @BindView(R.id.layoutListItemSelect)
    LinearLayout layoutListItemSelect;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.scattered_yes_rb)
    RadioButton scatteredYesRb;
    @BindView(R.id.scattered_no_rb)
    RadioButton scatteredNoRb;
    @BindView(R.id.upload_goods_scattered_rg)
    RadioGroup radioGroup;
    @BindView(R.id.upload_goods_advance_switch)
    Switch adcanceSwitch;
    @BindView(R.id.upload_goods_advance_linear)
    LinearLayout advanceLinear;
    @BindView(R.id.upload_goods_sv)
    ScrollView uploadGoodsSv;

    /**
     * Returned by ButterKnife.bind in the constructor and released by unbindViews.
     */
    Unbinder unbinder;

    /**
     * Set by the camera picker's callback in initBottomSheet, and kept public so the host can read
     * it.
     */
    public Uri imageUri;
    /**
     * One entity for the whole form: the category picker and the loose-scale radio write to it at
     * once, and submitGoods fills in the rest on a click.
     */
    public GoodsEntity goods;
    private GoodsCategoryDialog categoryDialog;

    /**
     * Holds only real images, never the add tile, so its size is the count of chosen images and
     * the number that the album picker's limit is taken from.
     */
    public ArrayList<ImageModel> selectedImages = new ArrayList<>();
    /**
     * Name that marks the placeholder ImageModel; addImage compares against it to tell the add
     * tile from a real image.
     */
    public final String addIconName = "ic_add";
    /**
     * View of the add tile, kept so that addImage can take it out of the strip before it appends
     * another item.
     */
    private View addImageView;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * 0 when the logo view opened the bottom sheet, 1 when the add tile did; the album branch
     * picks single or multiple selection from it.
     */
    private int pickMode;
    private ArrayList<String> introImagePaths;
    /**
     * While this is true, turning the presale switch on shows its section without scrolling to the
     * bottom.
     */
    public boolean isFirstShow = true;

    public UploadGoodsViewHolder(View view) {
        super(view);
        // Binding has to come first, because every later step in the constructor uses the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        goods = new GoodsEntity();
        // goods starts as not loose scale, whatever the radio group shows, until a check change
        // fires scatteredChangeListener.
        goods.setIsLooseScale(false);
        // Puts the placeholder into the empty strip, so the first tile is the add button; it is
        // not added to selectedImages.
        addImage(new ImageModel(addIconName, "", ""));
        initBottomSheet(view);

        // The four decimal fields share formatDecimalInput through their own watchers; the weight,
        // stock and batch fields get no watcher.
        uploadGoodsMarketPriceEt.addTextChangedListener(marketPriceWatcher);
        uploadGoodsSalePriceEt.addTextChangedListener(salePriceWatcher);
        uploadGoodsDepositEt.addTextChangedListener(depositWatcher);
        uploadGoodsDiscountEt.addTextChangedListener(discountWatcher);
        radioGroup.setOnCheckedChangeListener(scatteredChangeListener);
        adcanceSwitch.setOnCheckedChangeListener(advanceChangeListener);
    }

    //单选框
    RadioGroup.OnCheckedChangeListener scatteredChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The unit label chosen here is what submitGoods later stores as the unit, so kilogram
            // or piece follows this radio.
            Resources res = group.getContext().getResources();
            switch (checkedId) {
                case R.id.scattered_yes_rb:// 选中"是"
                    uploadGoodsUnitTv.setText(res.getString(R.string.text_goods_kilo));
                    // Loose-scale goods are turned away at submit unless the presale switch is on.
                    goods.setIsLooseScale(true);

                    break;
                case R.id.scattered_no_rb:// 选中"否"
                    uploadGoodsUnitTv.setText(res.getString(R.string.text_goods_part));
                    goods.setIsLooseScale(false);

                    break;
            }
        }
    };

    //switch监听
    CompoundButton.OnCheckedChangeListener advanceChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the visibility of the presale section changes here; its field values stay as
            // they are when the section is hidden again.
            if (isChecked) {
                advanceLinear.setVisibility(View.VISIBLE);
                if (!isFirstShow) {
                    // Posted to the switch so the scroll runs after the current event, once the
                    // newly visible section can be part of the scroll range.
                    adcanceSwitch.post(() -> uploadGoodsSv.fullScroll(ScrollView.FOCUS_DOWN));
                }
            } else {
                advanceLinear.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The four watchers differ only in the field they pass to formatDecimalInput; the work happens
     * in afterTextChanged.
     */
    TextWatcher marketPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The input is trimmed, so the substring lengths in formatDecimalInput count the
            // trimmed text.
            String priceInput = s.toString().trim();
            formatDecimalInput(uploadGoodsMarketPriceEt, priceInput);
        }
    };

    TextWatcher depositWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String priceInput = s.toString().trim();
            formatDecimalInput(uploadGoodsDepositEt, priceInput);
        }
    };

    TextWatcher salePriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String priceInput = s.toString().trim();
            formatDecimalInput(uploadGoodsSalePriceEt, priceInput);
        }
    };

    TextWatcher discountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String priceInput = s.toString().trim();
            formatDecimalInput(uploadGoodsDiscountEt, priceInput);
        }
    };

    /**
     * 格式化输入两位小数
     *
     * @param et         输入框
     * @param priceInput 输入内容
     */
    private void formatDecimalInput(EditText et, String priceInput) {
        // Any setText below fires this field's watcher again, and the second pass sees the
        // corrected text. Pasting "1.2345" gives "1.234" and then "1.23", and the pass after that
        // changes nothing, so the calls stop.
        if (!TextUtils.isEmpty(priceInput)) {
            if (TextUtils.equals(priceInput, ".")) {
                // A lone "." becomes "0."; split on "0." gives one part, so the next pass leaves
                // it as it is.
                et.setText("0.");// 不能直接输入小数点
                // setText puts the cursor at the start, so each change moves it back to the end of
                // the text.
                et.setSelection(et.getText().length());// 移动光标至末尾
            } else if (priceInput.contains(".")) {
                if (priceInput.contains("..")) {
                    // Drops the last character, so "1.." becomes "1.".
                    et.setText(priceInput.substring(0, priceInput.length() - 1));
                    et.setSelection(et.getText().length());// 移动光标至末尾
                } else {
                    // 利用正则表达式，不能用.点，要加[.]
                    String[] parts = priceInput.split("[.]");
                    // Text that ends in a point, such as "12.", splits into a single part and is
                    // left alone.
                    if (null != parts && parts.length > 1) {
                        // Only the digits after the first point are counted: "3.456" has "456"
                        // there and is cut to "3.45".
                        if (parts[1].length() > 2) {// 限制两位小数
                            et.setText(priceInput.substring(0, priceInput.length() - 1));
                            et.setSelection(et.getText().length());// 移动光标至末尾
                        }
                    }
                }
            }
        }
    }

    View.OnClickListener addImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Multiple mode, because the add tile appends product images rather than replacing the
            // logo.
            pickMode = 1;
            bottomSheetDialog.show();
        }
    };

    public int getPickMode() {
        return pickMode;
    }

    public ArrayList<String> getIntroImages() {
        // Created lazily, so the list passed to goods at submit is never null and is empty if
        // nothing filled it.
        if (introImagePaths == null) {
            introImagePaths = new ArrayList<>();
        }
        return introImagePaths;
    }

    /**
     * 校验并提交商品信息
     */
    public void submitGoods(Action1<GoodsEntity> callback) {
        // All the checks run inside the click handler on the publish view, so each click reads the
        // fields as they stand at that moment.
        RxUtils.clicks(uploadGoodsPublicationTv).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

                // The checks run in a fixed order and only the first failure shows a toast;
                // nothing is written to goods until all the common checks pass.
                if (TextUtils.isEmpty(goods.getLogo())) {
                    ToastUtil.showShort(uploadGoodsNameEt.getContext(), "请上传商品封面图");
                } else if (TextUtils.isEmpty(uploadGoodsNameEt.getText())) {
                    ToastUtil.showShort(uploadGoodsNameEt.getContext(), "请输入商品名称");
                } else if (TextUtils.isEmpty(goods.getCategoryIdF()) && TextUtils.isEmpty(goods.getCategoryIdS()) && TextUtils.isEmpty(goods.getCategoryId())) {
                    ToastUtil.showShort(uploadGoodsNameEt.getContext(), "请选择商品分类");
                } else if (TextUtils.isEmpty(uploadGoodsWeightEt.getText())) {
                    ToastUtil.showShort(uploadGoodsWeightEt.getContext(), "请填写重量");
                } else if (Float.valueOf(uploadGoodsWeightEt.getText().toString()) == 0f) {
                    ToastUtil.showShort(getActivity(), "重量不能为0");
                } else if (TextUtils.isEmpty(uploadGoodsMarketPriceEt.getText())) {
                    ToastUtil.showShort(getActivity(), "请填写市场价");
                } else if (Float.valueOf(uploadGoodsMarketPriceEt.getText().toString()) == 0f) {
                    ToastUtil.showShort(getActivity(), "市场价不能为0");
                } else if (TextUtils.isEmpty(uploadGoodsSalePriceEt.getText())) {
                    ToastUtil.showShort(uploadGoodsNameEt.getContext(), "请填写销售价");
                } else if (Float.valueOf(uploadGoodsSalePriceEt.getText().toString()) == 0f) {
                    ToastUtil.showShort(getActivity(), "销售价不能为0");
                } else if (TextUtils.isEmpty(uploadGoodsStockEt.getText())) {
                    ToastUtil.showShort(uploadGoodsNameEt.getContext(), "请填写库存");
                } else if (Float.valueOf(uploadGoodsStockEt.getText().toString()) == 0f) {
                    ToastUtil.showShort(getActivity(), "库存不能为0");
                } else if (TextUtils.isEmpty(uploadGoodsPurchaseNumEt.getText())) {
                    ToastUtil.showShort(uploadGoodsPurchaseNumEt.getContext(), "请填写起批数");
                } else if (Long.valueOf(uploadGoodsPurchaseNumEt.getText().toString()) == 0) {
                    ToastUtil.showShort(getActivity(), "起批数不能为0");
                } else if (Long.valueOf(uploadGoodsPurchaseNumEt.getText().toString()) > Float.valueOf(uploadGoodsStockEt.getText().toString())) {
                    ToastUtil.showShort(getActivity(), "商品库存不能小于起批数");
                } else {
                    List<String> imagesNames = new ArrayList<>();
                    // Each image contributes its OSS id, so the list holds ids and not local
                    // paths.
                    for (ImageModel model : selectedImages) {
                        imagesNames.add(model.getOssId());
                    }
                    // selectedImages never holds the add tile, so an empty list means no real
                    // image has been chosen.
                    if (imagesNames.size() == 0) {
                        ToastUtil.showShort(uploadGoodsNameEt.getContext(), "请上传商品主图");
                        return;
                    }
                    // 预售模式
                    if (adcanceSwitch.isChecked()) {
                        if (TextUtils.isEmpty(uploadGoodsDepositEt.getText())) {
                            ToastUtil.showShort(getActivity(), "请填写定金");
                            return;
                        }
                        if (TextUtils.isEmpty(uploadGoodsDiscountEt.getText())) {
                            ToastUtil.showShort(getActivity(), "请填写折扣率");
                            return;
                        }
                        if (TextUtils.isEmpty(paymentStartTimeEt.getText()) || TextUtils.isEmpty(paymentEndTimeEt.getText())) {
                            ToastUtil.showShort(getActivity(), "请填写尾款支付时间");
                            return;
                        }
                        if (Float.parseFloat(uploadGoodsDepositEt.getText().toString()) == 0) {
                            ToastUtil.showShort(getActivity(), "定金金额不能为0");
                            return;
                        }
                        // 折扣率
                        float discountRate = Float.parseFloat(uploadGoodsDiscountEt.getText().toString());
                        // 折扣后的价格
                        float discountPrice = Float.parseFloat(uploadGoodsSalePriceEt.getText().toString()) * discountRate / 10;
                        if (Float.parseFloat(uploadGoodsDepositEt.getText().toString()) >= discountPrice) {
                            ToastUtil.showLong(getActivity(), "定金金额不能大于等于折扣后的销售价");
                            return;
                        }
                        // Checked after the deposit test, so a rate outside 0 to 10 can bring up
                        // the deposit toast first.
                        if (discountRate > 10 || discountRate < 0) {
                            ToastUtil.showShort(getActivity(), "折扣率有误，0<折扣率≤10");
                            return;
                        }
                        // Both times are whole numbers, so "3" to "7" passes, while a decimal
                        // value there is not accepted by parseInt.
                        if (Integer.parseInt(paymentStartTimeEt.getText().toString()) > Integer.parseInt(paymentEndTimeEt.getText().toString())) {
                            ToastUtil.showShort(getActivity(), "尾款支付开始时间不能大于结束时间");
                            return;
                        }
                        // A start of 0 and an end of 30 are both still allowed.
                        if (Integer.parseInt(paymentEndTimeEt.getText().toString()) > 30) {
                            ToastUtil.showShort(getActivity(), "尾款支付结束时间不能大于30天");
                            return;
                        }
                        goods.setSalesType("PRESALE");
                        // The deposit is sent in hundredths as an integer string, so 12.5 becomes
                        // "1250". The product is rounded to whole cents.
                        goods.setDeposit(String.valueOf(Math.round(Float.parseFloat(uploadGoodsDepositEt.getText().toString()) * 100)));
                        // The rate is sent as the float's string form, so an input of 8 becomes
                        // "8.0".
                        goods.setDiscountRate(String.valueOf(discountRate));
                        goods.setBalancePaymentStart(paymentStartTimeEt.getText().toString());
                        goods.setBalancePaymentEnd(paymentEndTimeEt.getText().toString());
                    } else {
                        // The presale fields are cleared before the loose-scale check, so a
                        // rejected loose-scale submit still leaves goods marked NORMAL with those
                        // fields empty.
                        goods.setSalesType("NORMAL");
                        goods.setDeposit("");
                        goods.setDiscountRate("");
                        goods.setBalancePaymentStart("");
                        goods.setBalancePaymentEnd("");
                        if (goods.getIsLooseScale()) {
                            ToastUtil.showShort(getActivity(), "散称商品只能以预售模式销售");
                            return;
                        }
                    }

                    // The common fields are copied from the views only here, after every check has
                    // passed, so their text is sent exactly as typed.
                    goods.setImages(imagesNames);
                    goods.setIntroImages(getIntroImages());
                    goods.setBatchNumber(uploadGoodsPurchaseNumEt.getText().toString());
                    goods.setFinalPrice(uploadGoodsSalePriceEt.getText().toString());
                    goods.setProductName(uploadGoodsNameEt.getText().toString());
                    goods.setMarketPrice(uploadGoodsMarketPriceEt.getText().toString());
                    goods.setI18nCode(uploadGoodsBarCodeEt.getText().toString());
                    goods.setWeight(uploadGoodsWeightEt.getText().toString());
                    goods.setStock(uploadGoodsStockEt.getText().toString());
                    // The unit comes from the label that scatteredChangeListener set, not from a
                    // stored value.
                    goods.setUnit(uploadGoodsUnitTv.getText().toString());

                    // A null callback still lets the checks run and goods be filled in, but
                    // nothing receives the result.
                    if (callback != null) {
                        callback.call(goods);
                    }
                }
            }
        });
    }

    /**
     * 触发商品LOGO上传
     */
    public void showLogoPicker() {
        RxUtils.clicks(uploadGoodsLogoIv).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Logo mode: the album branch of the bottom sheet then opens in single selection.
                pickMode = 0;
                bottomSheetDialog.show();
            }
        });
    }


    /**
     * 获取商品类目
     */
    public void showCategoryPicker() {
        RxUtils.clicks(uploadGoodsTypeLl).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The category tree comes from the shared InitModel singleton each time the view
                // is tapped, so the dialog shows whatever is loaded at that moment.
                ArrayList<CategoriesEntity> categories = InitModel.getInstance().getCategories();
                categoryDialog = GoodsCategoryDialog.show(uploadGoodsTypeTv.getContext(),
                        categories, new OnCategorySelectedListener() {
                            @Override
                            public void onCategorySelected(CategoriesEntity categoriesEntity,
                                                           CategoryChildEntity categoryChildEntity,
                                                           CategoryChildEntity threeCategoryChildEntity) {

                                // Each deeper level overwrites the label with the full path joined
                                // by ">". The deeper ids are cleared first, so ids from an earlier,
                                // deeper choice do not stay on goods. Submit accepts any one of
                                // the three.
                                goods.setCategoryIdS("");
                                goods.setCategoryId("");
                                if (categoriesEntity != null) {
                                    uploadGoodsTypeTv.setText(categoriesEntity.name);
                                    goods.setCategoryIdF(categoriesEntity.id);
                                }

                                if (categoryChildEntity != null) {
                                    // Reads categoriesEntity.name directly, so this level relies
                                    // on the first level being passed with it.
                                    uploadGoodsTypeTv.setText(categoriesEntity.name + ">" + categoryChildEntity.getName());
                                    goods.setCategoryIdS(categoryChildEntity.getId());
                                }

                                if (threeCategoryChildEntity != null) {
                                    // The label now holds all three names, for example
                                    // "Food>Fruit>Apples".
                                    uploadGoodsTypeTv.setText(categoriesEntity.name + ">"
                                            + categoryChildEntity.getName() + ">" + threeCategoryChildEntity.getName());
                                    goods.setCategoryId(threeCategoryChildEntity.getId());
                                }

                                // categoryDialog is assigned by the show call that contains this
                                // listener, and is checked for null before dismissing.
                                if (categoryDialog != null)
                                    categoryDialog.dismiss();

                            }
                        });
            }
        });
    }

    /**
     * 返回上一页面
     */
    public void bindBackButton(Activity activity) {
        RxUtils.clicks(uploadGoodsBackTv).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Closes the given activity on each tap of the back view and does nothing else.
                activity.finish();
            }
        });
    }

    /**
     * 初始化弹出框
     */
    private void initBottomSheet(View view) {
        // One dialog serves both the logo view and the add tile; what it does on a pick depends on
        // pickMode, which is set just before show.
        bottomSheetDialog = BottomSheetDialogHelper.create(getActivity(), (adapter, itemView, position) -> {
            // This cast needs the holder's activity to be a BaseActivity, because the camera
            // branch uses its RxPermission.
            BaseActivity activity = (BaseActivity) getActivity();
            BottomSheetItem item = (BottomSheetItem) adapter.getItem(position);
            if (item != null) {
                switch (item.getItemType()) {
                    case BottomSheetItem.TYPE_TAKE_PHOTO: // 拍照
                        // The check uses the application context; without the permission it is
                        // asked for, and the picker opens only if it is granted.
                        if (ActivityCompat.checkSelfPermission(BaseApp.getInstance(), Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            // The picker's callback stores the path in imageUri; handling the
                            // capture result is left to the host.
                            ImagePicker.pickImage(activity, path -> UploadGoodsViewHolder.this.imageUri = path);
                        } else {
                            activity.getRxPermission().request(Manifest.permission.CAMERA)
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            ImagePicker.pickImage(activity, path -> UploadGoodsViewHolder.this.imageUri = path);
                                        }
                                    });
                        }
                        // The sheet closes at once, even while a permission request is still
                        // waiting for an answer.
                        bottomSheetDialog.dismiss();
                        break;
                    case BottomSheetItem.TYPE_PICK_PHOTO: // 相册
                        // Allows up to five images in all: with 2 already chosen the album picker
                        // may return 3 more.
                        int maxSelected = 5 - selectedImages.size();
                        // pickMode 0 (logo) gives single selection and 1 (add tile) gives multiple
                        // selection; the limit above is passed in both cases.
                        int selectMode = pickMode == 0 ? ImageSelectorActivity.MODE_SINGLE : ImageSelectorActivity.MODE_MULTIPLE;
                        // The result comes back to the hosting activity, which is taken from the
                        // bound view's context.
                        ImageSelectorActivity.start((Activity) view.getContext(),
                                maxSelected,
                                selectMode,
                                false, false, false);
                        bottomSheetDialog.dismiss();
                        break;
                    case BottomSheetItem.TYPE_CANCEL_PHOTO: // 取消
                        bottomSheetDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 添加图片到选择列表
     */
    public void addImage(final ImageModel model) {
        // The add tile is taken out first, so a new item is never placed after it; when a real
        // image is added, the add tile stays out until addImage is called again with the
        // placeholder.
        if (layoutListItemSelect.getChildCount() > 0) {
            layoutListItemSelect.removeView(addImageView);
        }
        // The id is the count before this image is added, so images get 0, 1, 2 in the order they
        // are added; the placeholder gets the current count but is not stored.
        model.setId(selectedImages.size());
        View view = View.inflate(getActivity(), R.layout.item_photo_selected_layout, null);
        ImageView imageView = view.findViewById(R.id.imageItem);
        ImageView deleteImageView = view.findViewById(R.id.btnDelete);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder is recognised by name only; it opens the bottom sheet and has no delete
        // button.
        if (TextUtils.equals(model.getName(), addIconName)) {
            imageView.setImageResource(R.drawable.vector_ic_upload_goods);
            imageView.setOnClickListener(addImageClickListener);
            addImageView = view;
            deleteImageView.setVisibility(View.GONE);
        } else {
            selectedImages.add(model);
            // An image without a local path is loaded from OSS by its id, so an already uploaded
            // image can be shown from its id alone.
            if (TextUtils.isEmpty(model.getPathFile())) {
                Glide.with(getActivity())
                        .load(BannerImageLoader.getOssImageUri(model.getOssId()))
                        .into(imageView);
            } else {
                Glide.with(getActivity())
                        .load(model.getPathFile())
                        .into(imageView);
            }
            deleteImageView.setVisibility(View.VISIBLE);
        }
        // The delete handler closes over this view and this model, so it removes exactly the tile
        // it belongs to.
        deleteImageView.setOnClickListener(v -> {
            layoutListItemSelect.removeView(view);
            selectedImages.remove(model);
            // The add tile comes back only when a delete brings the count down to exactly 4, that
            // is, when going down from the limit of five.
            if (selectedImages.size() == 4)
                addImage(new ImageModel(addIconName, "", ""));
        });
        layoutListItemSelect.addView(view);
        // Each new tile fades in, and the strip then scrolls to show it.
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in));
        scrollImagesToEnd();
    }

    private void scrollImagesToEnd() {
        // The Handler belongs to the thread that calls this, which is the one that just added the
        // view.
        final Handler handler = new Handler();
        // The extra thread only posts the scroll back to that handler, so the scroll runs later,
        // after this call returns and the new child has been added.
        new Thread(() -> handler.post(() -> horizontalScrollView.fullScroll(ScrollView.FOCUS_RIGHT))).start();
    }

    public void unbindViews() {
        // Releases the ButterKnife bindings; the view fields must not be used after this.
        unbinder.unbind();
    }

}
