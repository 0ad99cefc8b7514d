/*
 * Serves as the pull-to-refresh header for SmartRefreshLayout and shows an animated loading GIF
 * while the user drags and while the refresh runs. The layout calls onStateChanged on each state
 * change. That method forwards reset and pull-down events to an optional RefreshListener, then
 * starts the GIF in iconView or schedules its removal. The pull, release and drag callbacks are
 * empty, so the header's look changes only with state, not with drag distance. A removal scheduled
 * on refresh finish is cancelled when the view leaves the window.
 */
package com.oblafen.b2b.seller.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.oblafen.b2b.seller.R;

public class RefreshHeader extends FrameLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    private ImageView iconView;
    private SpinnerStyle spinnerStyle;
    private RequestBuilder gifRequest;
    private RefreshListener listener;

    public RefreshHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(getContext(), R.layout.item_loading_header_layout, this);
        iconView = findViewById(R.id.icon);

        // One Glide GIF request builder, tied to this view, is reused for every load in
        // onStateChanged.
        gifRequest = Glide.with(this).asGif();

        // With Translate, the header moves along with the content as it is pulled.
        spinnerStyle = SpinnerStyle.Translate;
    }

    /**
     * A single instance is kept so that removeCallbacks in onDetachedFromWindow matches the exact
     * runnable posted in onStateChanged.
     */
    Runnable hideIconRunnable = () -> iconView.setImageDrawable(null);


    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean isSuccess) {
        // Returns 500, the same figure used as the millisecond delay before the icon is cleared in
        // onStateChanged.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Listener calls come before the icon handling and are skipped when no listener is set.
        if (RefreshState.None == newState) {
            if (listener != null) {
                listener.onReset();
            }
        } else if (RefreshState.PullDownToRefresh == newState) {
            if (listener != null) {
                listener.onPullDown();
            }
        }

        // Any dragging or animating state hands R.mipmap.anim_loading and iconView to
        // gifRequest again. Only RefreshFinish schedules the clear.
        if (newState.isDraging() || newState.isAnimating()) {
            // Loading into the same ImageView again replaces any Glide request already running on
            // it, so repeated dragging or animating states do not stack loads.
            gifRequest.load(R.mipmap.anim_loading).into(iconView);

        } else if (newState == RefreshState.RefreshFinish) {
            // The GIF stays set for 500 ms after the refresh finishes, and then hideIconRunnable
            // clears the drawable.
            iconView.postDelayed(hideIconRunnable, 500);
        }
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void onReset();

        void onPullDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This removes a removal still waiting from RefreshFinish, so it does not run after the
        // header has been detached.
        iconView.removeCallbacks(hideIconRunnable);
    }
}
