/*
 * Three-level category picker view. It inflates a layout with three tabs over one ListView and
 * swaps which of three adapters the list shows as the user drills from top categories to their
 * children and grandchildren. Every list change goes through a Handler message whose `what` (0, 1
 * or 2) matches the tab index; the handler stores the list, switches tab, then refreshes tab
 * visibility, the progress bar and a sliding indicator under the active tab. A row click records
 * the selection, clears deeper levels and queues the chosen item's children. When a level has no
 * children, or a third-level row is clicked, the chosen entities go to OnCategorySelectedListener.
 */
package com.oblafen.b2b.seller.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.CategoriesEntity;
import com.oblafen.b2b.seller.model.entity.CategoryChildEntity;
import com.oblafen.util.ListUtils;

import java.util.List;

/**
 * Acts as the item-click listener of its own ListView and dispatches each click on currentTab. It
 * owns no window: the caller hosts getContentView() and handles closing.
 */
public class CategoryPickerDialog implements AdapterView.OnItemClickListener {

    /**
     * Called when the close button is tapped. The picker only reports the tap; hiding or
     * dismissing the view is left to the listener.
     */
    public interface OnDialogCloseListener {
        void onClose();
    }

    private final LayoutInflater inflater;
    private ImageView closeButton;
    /**
     * Color resource ids, passed to getResources().getColor(). Both stay 0 until set, and 0 in
     * either one turns tab recoloring off.
     */
    private int normalTextColor;
    private int selectedTextColor;

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    /**
     * Returns to the top-level list without reloading it and scrolls back to the previously chosen
     * row. It then disables this tab and moves the indicator; the second and third tab listeners
     * do the same for their levels.
     */
    class FirstTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            currentTab = 0;
            listView.setAdapter(topAdapter);
            if (selectedTopIndex != -1) {
                listView.setSelection(selectedTopIndex);
            }
            updateTabState();
            startIndicatorAnimation();
        }
    }

    class SecondTabClickListener implements View.OnClickListener {

        public SecondTabClickListener() {
        }

        @Override
        public void onClick(View v) {
            currentTab = 1;
            listView.setAdapter(secondAdapter);
            if (selectedSecondIndex != -1) {
                listView.setSelection(selectedSecondIndex);
            }
            updateTabState();
            startIndicatorAnimation();
        }
    }

    class ThirdTabClickListener implements View.OnClickListener {
        public ThirdTabClickListener() {
        }

        @Override
        public void onClick(View v) {
            currentTab = 2;
            listView.setAdapter(thirdAdapter);
            if (selectedThirdIndex != -1) {
                listView.setSelection(selectedThirdIndex);
            }
            updateTabState();
            startIndicatorAnimation();
        }
    }

    private View rootView;
    private View indicatorView;
    private LinearLayout tabLayout;
    private TextView topTab, secondTab, thirdTab;
    private ListView listView;
    private ProgressBar progressBar;
    private TopLevelAdapter topAdapter;
    private SecondLevelAdapter secondAdapter;
    private ThirdLevelAdapter thirdAdapter;

    /**
     * Index of the level on display: 0 is top, 1 is second, 2 is third. It picks the adapter used
     * for row clicks, the tab to highlight and where the indicator moves.
     */
    private int currentTab = 0;
    private OnCategorySelectedListener categorySelectedListener;
    private OnDialogCloseListener closeListener;
    /**
     * Last clicked row for each level, set in onItemClick. Unlike the selected*Index fields, these
     * are not reset when a parent level changes.
     */
    public int topPosition, secondPosition, thirdPosition;

    /**
     * Data of the three levels. A null or empty list hides that level's tab. The lists are
     * replaced only by handler messages or cleared in onItemClick.
     */
    private List<CategoriesEntity> topItems;
    private List<CategoryChildEntity> secondItems;
    private List<CategoryChildEntity> thirdItems;

    /**
     * Selected row index in each list, or -1 for none. Used to scroll back when a tab is
     * revisited, to disable the chosen row's label and to build the result in
     * notifyCategorySelected.
     */
    private int selectedTopIndex = -1;
    private int selectedSecondIndex = -1;
    private int selectedThirdIndex = -1;
    private int selectedLeafIndex = -1;

    private Context context;

    /**
     * Applies a loaded level. Messages are delivered later on the handler's looper, so code that
     * sends one and then clears fields (see onItemClick) runs first, and the list stored here is
     * not wiped by that clearing.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // Top level only stores and shows the list; currentTab stays as it was, which
                    // is 0 at construction.
                    topItems = (List) msg.obj;
                    topAdapter.notifyDataSetChanged();
                    listView.setAdapter(topAdapter);
                }
                break;
                case 1: {
                    secondItems = (List) msg.obj;
                    secondAdapter.notifyDataSetChanged();
                    // A second level with entries becomes the visible tab. With none (null or
                    // empty), the top choice is final and is reported at once, with null second
                    // and third entities.
                    if (ListUtils.isNotEmpty(secondItems)) {
                        listView.setAdapter(secondAdapter);
                        currentTab = 1;
                    } else {
                        notifyCategorySelected();
                    }
                }
                break;
                case 2: {
                    thirdItems = (List) msg.obj;
                    thirdAdapter.notifyDataSetChanged();
                    // Same rule one level deeper: an empty third level reports the top and second
                    // choices, with a null third entity.
                    if (ListUtils.isNotEmpty(thirdItems)) {
                        listView.setAdapter(thirdAdapter);
                        currentTab = 2;
                    } else {
                        notifyCategorySelected();
                    }
                }
                break;
            }

            // Runs after every message: tabs for empty levels are hidden, the progress bar follows
            // the current adapter's row count, and the indicator slides to currentTab.
            updateTabState();
            updateProgressVisibility();
            startIndicatorAnimation();

            return true;
        }
    };
    /**
     * Created without a Looper argument, so it binds to the looper of the thread constructing the
     * picker, and that thread must have one. As a field initializer it exists before the
     * constructor body calls loadCategories.
     */
    private Handler messageHandler = new Handler(messageCallback);

    /**
     * Order is views, then adapters, then the first load. The load only queues message 0, so the
     * top list appears after the constructor returns.
     */
    public CategoryPickerDialog(Context context, List<CategoriesEntity> topLevelCategories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        initViews();
        initAdapters();
        loadCategories(topLevelCategories);
    }

    private void initViews() {
        // Inflated without a parent, so it stays detached until the caller attaches it via
        // getContentView().
        rootView = inflater.inflate(R.layout.dialog_goods_category_layout, null);
        progressBar = rootView.findViewById(R.id.progressBar);
        closeButton = rootView.findViewById(R.id.iv_colse);
        listView = rootView.findViewById(R.id.listView);
        indicatorView = rootView.findViewById(R.id.indicator);
        tabLayout = rootView.findViewById(R.id.layout_tab);
        topTab = rootView.findViewById(R.id.textViewCategoriesEntity);
        secondTab = rootView.findViewById(R.id.textViewProductSearchEntity);
        thirdTab = rootView.findViewById(R.id.textViewProductSearchItemEntity);
        topTab.setOnClickListener(new FirstTabClickListener());
        secondTab.setOnClickListener(new SecondTabClickListener());
        thirdTab.setOnClickListener(new ThirdTabClickListener());
        listView.setOnItemClickListener(this);
        closeButton.setOnClickListener(new CloseClickListener());
        // currentTab is still 0 here, so the posted animation places the indicator under the top
        // tab.
        startIndicatorAnimation();
    }

    /**
     * 设置未选中的颜色
     *
     * @param normalColor 未选中的颜色
     */
    public void setNormalTextColor(int normalColor) {
        this.normalTextColor = normalColor;
    }

    /**
     * 设置选中的颜色
     *
     * @param selectedColor 选中的颜色
     */
    public void setSelectedTextColor(int selectedColor) {
        this.selectedTextColor = selectedColor;
    }

    /**
     * The adapters read the outer list fields directly, so replacing a list and calling
     * notifyDataSetChanged is enough to refresh them.
     */
    private void initAdapters() {
        topAdapter = new TopLevelAdapter();
        secondAdapter = new SecondLevelAdapter();
        thirdAdapter = new ThirdLevelAdapter();
    }

    /**
     * Posted so that tab X positions and measured widths are read in a later UI-thread pass rather
     * than mid-update. currentTab is read when the runnable runs, so several queued runs all
     * target the latest tab.
     */
    private void startIndicatorAnimation() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                switch (currentTab) {
                    case 0:
                        createIndicatorAnimator(topTab).start();
                        break;
                    case 1:
                        createIndicatorAnimator(secondTab).start();
                        break;
                    case 2:
                        createIndicatorAnimator(thirdTab).start();
                        break;
                }
            }
        });
    }

    /**
     * Animates the indicator's X and width together, from their current values to the target tab's
     * X and measured width. Example: with the indicator at X 0 and width 120, moving to a tab at X
     * 150 and width 90 slides it right by 150 while it shrinks by 30. Both changes share one
     * fast-out-slow-in curve.
     */
    private AnimatorSet createIndicatorAnimator(TextView target) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(indicatorView, "X", indicatorView.getX(), target.getX());
        final ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
        final ValueAnimator sizeAnimator = ValueAnimator.ofInt(layoutParams.width, target.getMeasuredWidth());
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Width is changed through layout params, so every animation frame requests a new
                // layout of the indicator.
                layoutParams.width = (Integer) valueAnimator.getAnimatedValue();
                indicatorView.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(translation, sizeAnimator);
        return animatorSet;
    }

    /**
     * Visibility comes from the data and enabled state from currentTab. The active tab is
     * disabled, so tapping it again fires no click.
     */
    private void updateTabState() {
        topTab.setVisibility(ListUtils.isNotEmpty(topItems) ? View.VISIBLE : View.GONE);
        secondTab.setVisibility(ListUtils.isNotEmpty(secondItems) ? View.VISIBLE : View.GONE);
        thirdTab.setVisibility(ListUtils.isNotEmpty(thirdItems) ? View.VISIBLE : View.GONE);

        topTab.setEnabled(currentTab != 0);
        secondTab.setEnabled(currentTab != 1);
        thirdTab.setEnabled(currentTab != 2);
        if (normalTextColor != 0 && selectedTextColor != 0) {
            //更新字体颜色
            updateTabColors();
        }
    }

    /**
     * Exactly one tab, the one at currentTab, gets selectedTextColor; the other two get
     * normalTextColor.
     */
    private void updateTabColors() {
        if (currentTab != 0) {
            topTab.setTextColor(context.getResources().getColor(normalTextColor));
        } else {
            topTab.setTextColor(context.getResources().getColor(selectedTextColor));
        }
        if (currentTab != 1) {
            secondTab.setTextColor(context.getResources().getColor(normalTextColor));
        } else {
            secondTab.setTextColor(context.getResources().getColor(selectedTextColor));
        }
        if (currentTab != 2) {
            thirdTab.setTextColor(context.getResources().getColor(normalTextColor));
        } else {
            thirdTab.setTextColor(context.getResources().getColor(selectedTextColor));

        }
    }

    /**
     * Handles a row click for the level on display. A top or second-level click records the row,
     * resets deeper tab labels to the placeholder, clears deeper lists and indices, and queues the
     * row's children; the handler then opens the next tab or reports the choice. A third-level
     * click is final and reports immediately.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (currentTab) {
            case 0: {
                CategoriesEntity topEntity = topAdapter.getEntity(position);
                topPosition = position;
                topTab.setText(topEntity.name);
                secondTab.setText("请选择");
                thirdTab.setText("请选择");
                loadSecondLevel(topEntity.children);
                // This runs after message 1 is queued but before it is handled. The old deeper
                // lists are emptied now, and secondItems is refilled when the message arrives.
                thirdItems = secondItems = null;
                secondAdapter.notifyDataSetChanged();
                thirdAdapter.notifyDataSetChanged();
                selectedTopIndex = position;
                selectedSecondIndex = selectedThirdIndex = selectedLeafIndex = -1;
                // Redraws the top list so the newly chosen row's label is disabled and the
                // previously chosen one is enabled again.
                topAdapter.notifyDataSetChanged();
            }
            break;
            case 1: {
                CategoryChildEntity secondEntity = secondAdapter.getEntity(position);
                secondPosition = position;
                secondTab.setText(secondEntity.getName());
                thirdTab.setText("请选择");
                loadThirdLevel(secondEntity.getChildren());
                // Clears only the third level; the second-level list and its selection are kept.
                thirdItems = null;
                thirdAdapter.notifyDataSetChanged();
                selectedSecondIndex = position;
                selectedThirdIndex = selectedLeafIndex = -1;
                secondAdapter.notifyDataSetChanged();
            }
            break;
            case 2: {
                CategoryChildEntity leafEntity = thirdAdapter.getEntity(position);
                thirdPosition = position;
                thirdTab.setText(leafEntity.getName());
                selectedThirdIndex = position;
                selectedLeafIndex = -1;
                thirdAdapter.notifyDataSetChanged();
                // The third level is the deepest, so a click here always reports the selection.
                notifyCategorySelected();
            }
            break;
        }
    }

    /**
     * The spinner stays until the handler's updateProgressVisibility finds rows in the list's
     * current adapter.
     */
    private void loadCategories(List<CategoriesEntity> categoriesList) {
        progressBar.setVisibility(View.VISIBLE);
        messageHandler.sendMessage(Message.obtain(messageHandler, 0, categoriesList));
    }

    private void loadSecondLevel(List<CategoryChildEntity> items) {
        progressBar.setVisibility(View.VISIBLE);
        messageHandler.sendMessage(Message.obtain(messageHandler, 1, items));
    }

    private void loadThirdLevel(List<CategoryChildEntity> items) {
        progressBar.setVisibility(View.VISIBLE);
        messageHandler.sendMessage(Message.obtain(messageHandler, 2, items));
    }

    /**
     * Builds the result from each level's list and selected index; a level yields null when its
     * list is null or nothing is chosen there. Example: after choosing top row 2 whose children
     * list is empty, the listener receives (topItems.get(2), null, null).
     */
    private void notifyCategorySelected() {
        if (categorySelectedListener != null) {
            CategoriesEntity topEntity = topItems == null || selectedTopIndex == -1 ? null : topItems.get(selectedTopIndex);
            CategoryChildEntity secondEntity = secondItems == null || selectedSecondIndex == -1 ? null : secondItems.get(selectedSecondIndex);
            CategoryChildEntity thirdEntity = thirdItems == null || selectedThirdIndex == -1 ? null : thirdItems.get(selectedThirdIndex);
            categorySelectedListener.onCategorySelected(topEntity, secondEntity, thirdEntity);
        }
    }

    /**
     * Progress is visible exactly when the current adapter has no rows. This needs an adapter
     * already set on the list, which message 0 does before any other message can arrive.
     */
    private void updateProgressVisibility() {
        ListAdapter adapter = listView.getAdapter();
        int count = adapter.getCount();
        progressBar.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    public View getContentView() {
        return rootView;
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.categorySelectedListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Top-level rows. getCount is 0 while topItems is null, so getEntity is only reached with
     * valid positions.
     */
    class TopLevelAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        @Override
        public int getCount() {
            return topItems == null ? 0 : topItems.size();
        }

        public CategoriesEntity getEntity(int position) {
            return topItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through a holder kept in the view tag, so the label lookup happens once
         * per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopLevelViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_layout, parent, false);
                viewHolder = new TopLevelViewHolder();
                viewHolder.label = convertView.findViewById(R.id.textView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TopLevelViewHolder) convertView.getTag();
            }

            CategoriesEntity entity = getEntity(position);
            viewHolder.label.setText(entity.name);
            // The chosen row is matched by id rather than by position, and its label is disabled.
            boolean selected = selectedTopIndex != -1
                    && topItems.get(selectedTopIndex).id == entity.id;
            viewHolder.label.setEnabled(!selected);

            return convertView;
        }

        class TopLevelViewHolder {
            TextView label;
        }
    }

    /**
     * Second-level rows backed by secondItems. Recycling and selection marking work as in the top
     * adapter, matching on getId().
     */
    class SecondLevelAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        @Override
        public int getCount() {
            return secondItems == null ? 0 : secondItems.size();
        }

        public CategoryChildEntity getEntity(int position) {
            return secondItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SecondLevelViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_layout, parent, false);
                viewHolder = new SecondLevelViewHolder();
                viewHolder.label = convertView.findViewById(R.id.textView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SecondLevelViewHolder) convertView.getTag();
            }

            CategoryChildEntity subEntity = getEntity(position);
            viewHolder.label.setText(subEntity.getName());
            boolean selected = selectedSecondIndex != -1
                    && secondItems.get(selectedSecondIndex).getId() == subEntity.getId();
            viewHolder.label.setEnabled(!selected);

            return convertView;
        }


        class SecondLevelViewHolder {
            TextView label;
        }
    }

    /**
     * Third-level rows backed by thirdItems, using the same holder pattern as the other two
     * adapters.
     */
    class ThirdLevelAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        @Override
        public int getCount() {
            return thirdItems == null ? 0 : thirdItems.size();
        }

        public CategoryChildEntity getEntity(int position) {
            return thirdItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThirdLevelViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_layout, parent, false);
                viewHolder = new ThirdLevelViewHolder();
                viewHolder.label = convertView.findViewById(R.id.textView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ThirdLevelViewHolder) convertView.getTag();
            }

            CategoryChildEntity subEntity = getEntity(position);
            viewHolder.label.setText(subEntity.getName());
            boolean selected = selectedThirdIndex != -1
                    && thirdItems.get(selectedThirdIndex).getName() == subEntity.getName();
            viewHolder.label.setEnabled(!selected);

            return convertView;
        }


        class ThirdLevelViewHolder {
            TextView label;
        }
    }
}
