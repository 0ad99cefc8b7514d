/*
 * Shows the goods detail images as a vertical list, backed by imagePaths, that the user can
 * reorder, delete from and add to. Rows move up or down by dragging through ItemTouchHelper or by
 * their arrow buttons, and the delete icon removes a row. The add button opens a bottom sheet to
 * take a photo or to pick up to the remaining gallery slots. Each chosen file goes through the
 * view model's uploadImageFile, whose callback appends the string it is given and refreshes the
 * list. Confirm hands the current list back to the activity.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.ui.bottomsheet.BottomSheetDialogHelper;
import com.oblafen.b2b.seller.ui.bottomsheet.BottomSheetItem;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ImagePicker;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Edits the ordered list of detail images received under "KEY_LIST" and returns it under the same
 * key with RESULT_OK.
 */
public class GoodsDescFragment extends BaseLazyFragment<GoodsViewModel> {

    @BindView(R.id.goods_desc_rlv)
    RecyclerView recyclerView;

    /**
     * Built once by initBottomSheet in onViewCreated and shown by the add button.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set by the image picker callback for the take-photo item. The 2082 result branch uploads the
     * file at its path.
     */
    public Uri photoUri;
    /**
     * Read in onViewCreated. Its width sets each row's width and its scaled height.
     */
    private DisplayMetrics displayMetrics;
    private GoodsDescAdapter adapter;
    /**
     * The rows, in display order. The adapter, the drag callback and the click listeners all read
     * and change this same list, and confirm returns it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Caps the gallery pick: with 4 images already held, the selector is started with 9 - 4 = 5.
     */
    private final int maxImageCount = 9;

    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_desc_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(GoodsViewModel.class, false, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppBarLayout.setVisibility(View.GONE);
        unbinder = ButterKnife.bind(this, view);
        setTitle(getResources().getString(R.string.text_add_goods_details));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        initBottomSheet();
        adapter = new GoodsDescAdapter();
        recyclerView.setAdapter(adapter);
        /**
         * item拖动交换位置
         */
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows drag only up or down. The swipe flags are 0, so no row can be swiped and
                // onSwiped stays empty.
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlag, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                boolean result = false;
                // GoodsDescAdapter has a single view type, so every step reaches the swap below.
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    result = false;
                } else {
                    int fromPosition = srcHolder.getAdapterPosition();//得到拖动ViewHolder的position
                    int toPosition = targetHolder.getAdapterPosition();//得到目标ViewHolder的position
                    // Each step swaps the two adjacent entries and animates the move without
                    // rebinding. For example, dragging row 0 below row 1 swaps entries 0 and 1 and
                    // calls notifyItemMoved(0, 1).
                    Collections.swap(imagePaths, srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    result = true;
                }
                return result;
            }

            // Rebinds once the drag ends, not at each step, so the drag goes on; the rows' tags
            // then hold their new positions. Posted, as this may run while the list lays out.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        displayMetrics = getResources().getDisplayMetrics();
        // Runs after the adapter is set, so its notifyDataSetChanged draws the loaded list.
        loadPaths();
    }

    /**
     * Replaces imagePaths with the list from the starting intent, discarding the initial empty
     * list. The intent must carry extras. A missing "KEY_LIST" keeps the initial empty list.
     */
    private void loadPaths() {
        ArrayList<String> paths = getActivity().getIntent().getExtras().getStringArrayList("KEY_LIST");
        if (paths != null) {
            imagePaths = paths;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.goods_desc_add_btn, R.id.goods_desc_back_tv, R.id.goods_desc_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_desc_add_btn:
                if (bottomSheetDialog != null)
                    bottomSheetDialog.show();
                break;
            case R.id.goods_desc_back_tv:
                getActivity().onBackPressed();
                break;
            case R.id.goods_desc_confirm_tv:
                // Confirm returns imagePaths under "KEY_LIST" with RESULT_OK. The back path sets
                // no result here.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("KEY_LIST", imagePaths);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, which leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2082) {
                // Uploads the file at photoUri's path. Each callback appends the string it is
                // given, so the list grows in the order the callbacks run.
                mViewModel.uploadImageFile(photoUri.getPath(), (s) -> {
                    imagePaths.add(s);
                    adapter.notifyDataSetChanged();
                });
            } else if (requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                // The selector returns its chosen paths as a serializable list. Each path is
                // uploaded on its own and appended when its callback runs.
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
                for (String path : list) {
                    mViewModel.uploadImageFile(path, (s) -> {
                        imagePaths.add(s);
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        }
    }

    private void initBottomSheet() {
        // Every option dismisses the sheet. A null item from the adapter is ignored.
        bottomSheetDialog = BottomSheetDialogHelper.create(getActivity(), (adapter, view, position) -> {
            BottomSheetItem item = (BottomSheetItem) adapter.getItem(position);
            if (item != null) {
                switch (item.getItemType()) {
                    case BottomSheetItem.TYPE_TAKE_PHOTO:
                        // The picker's callback stores the uri that onActivityResult later reads.
                        ImagePicker.pickImage(getActivity(), uri -> photoUri = uri);
                        bottomSheetDialog.dismiss();
                        break;
                    case BottomSheetItem.TYPE_PICK_PHOTO:
                        int selectImageCount = maxImageCount - imagePaths.size();
                        // Starts multiple-selection mode, limited to the slots still free under
                        // maxImageCount.
                        ImageSelectorActivity.start(getActivity(), selectImageCount, ImageSelectorActivity.MODE_MULTIPLE, false, false, false);
                        bottomSheetDialog.dismiss();
                        break;
                    case BottomSheetItem.TYPE_CANCEL_PHOTO:
                        bottomSheetDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reads imagePaths directly, one row per entry. After each change it is mostly notified with
     * notifyDataSetChanged, so every row rebinds and its tags and arrows match its new position.
     */
    class GoodsDescAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_desc, null);
            return new GoodsDescViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GoodsDescViewHolder) {
                GoodsDescViewHolder viewHolder = (GoodsDescViewHolder) holder;
                String ossId = imagePaths.get(position);
                // The image loads asynchronously. The row is scaled to full screen width while
                // keeping the aspect ratio, with integer division: an 800x600 image on a 1080 px
                // screen gets height 1080*600/800 = 810. Arrows appear only after loading. The
                // first row hides up, the last hides down, and a single row hides both. The row's
                // earlier load is cleared first, so it cannot finish onto the row's new item.
                Glide.with(viewHolder.imageView).clear(viewHolder.target);
                viewHolder.target = Glide.with(viewHolder.imageView).load(BannerImageLoader.getOssImageUri(ossId)).apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.product_placeholder_edge)).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
                        params.height = displayMetrics.widthPixels * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        params.width = displayMetrics.widthPixels;
                        viewHolder.imageView.setLayoutParams(params);
                        viewHolder.imageView.setImageDrawable(resource);
                        if (position == 0) {
                            viewHolder.upView.setVisibility(View.GONE);
                        } else {
                            viewHolder.upView.setVisibility(View.VISIBLE);
                        }
                        if (position == imagePaths.size() - 1) {
                            viewHolder.downView.setVisibility(View.GONE);
                        } else {
                            viewHolder.downView.setVisibility(View.VISIBLE);
                        }
                        if (imagePaths.size() == 1) {
                            viewHolder.upView.setVisibility(View.GONE);
                            viewHolder.downView.setVisibility(View.GONE);
                        }
                        viewHolder.deleteView.setVisibility(View.VISIBLE);

                    }

                    // A cleared load's image goes back to Glide, so the row stops showing it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        viewHolder.imageView.setImageDrawable(placeholder);
                    }
                });
                // Each control carries the position it had at bind time, and the listeners below
                // read that back as the row's index.
                viewHolder.upView.setTag(position);
                viewHolder.upView.setOnClickListener(moveUpClickListener);
                viewHolder.downView.setTag(position);
                viewHolder.downView.setOnClickListener(moveDownClickListener);
                viewHolder.deleteView.setTag(position);
                viewHolder.deleteView.setOnClickListener(deleteClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows if imagePaths is null.
            return imagePaths != null ? imagePaths.size() : 0;
        }

        /**
         * The tag unboxes to a primitive int, so remove treats it as an index rather than an
         * object: tag 2 removes the third path. The full rebind then renumbers the tags of the
         * rows after it.
         */
        View.OnClickListener deleteClickListener = (v) -> {
            int position = (int) v.getTag();
            imagePaths.remove(position);
            adapter.notifyDataSetChanged();
        };
        /**
         * Swaps the row with the one above it: tag 3 swaps entries 3 and 2. The move animates,
         * then the full rebind refreshes the tags and arrows. The first row is left as it is.
         */
        View.OnClickListener moveUpClickListener = (view) -> {
            int position = (int) view.getTag();
            if (position > 0) {
                Collections.swap(imagePaths, position, position - 1);
                adapter.notifyItemMoved(position, position - 1);
                adapter.notifyDataSetChanged();
            }
        };
        /**
         * Mirrors moving up: tag 3 swaps entries 3 and 4. The last row, at size - 1, is left as it
         * is.
         */
        View.OnClickListener moveDownClickListener = (view -> {
            int position = (int) view.getTag();
            if (position < imagePaths.size() - 1) {
                Collections.swap(imagePaths, position, position + 1);
                adapter.notifyItemMoved(position, position + 1);
                adapter.notifyDataSetChanged();
            }
        });

        class GoodsDescViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView, upView, downView, deleteView;
            /**
             * The load started by this holder's last bind, which its next bind clears first.
             */
            SimpleTarget<Drawable> target;

            public GoodsDescViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.goods_desc_iv);
                upView = itemView.findViewById(R.id.goods_desc_up_iv);
                downView = itemView.findViewById(R.id.goods_desc_down_iv);
                deleteView = itemView.findViewById(R.id.goods_desc_dele_iv);
            }
        }
    }
}
