package com.oblafen.b2b.seller.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.i;
import com.scwang.smartrefresh.layout.api.e;
import com.scwang.smartrefresh.layout.api.g;
import com.scwang.smartrefresh.layout.api.h;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c;
import com.oblafen.b2b.seller.R;

/**
 * Pull-to-refresh header that shows R.mipmap.anim_loading in iconView. It forwards the None and
 * PullDownToRefresh states to an optional RefreshListener.
 */
public class RefreshHeader extends FrameLayout implements e {

    private ImageView iconView;
    private c spinnerStyle;
    private i requestManager;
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
        iconView = (ImageView) findViewById(R.id.icon);

        new com.bumptech.glide.f.e()
                .i().b(android.R.drawable.stat_notify_error)
                .a(g_2.HIGH).b(com.bumptech.glide.c.b.i.e);

        requestManager = c_2.a(this).g();

        // Fixed style, returned unchanged by getSpinnerStyle.
        spinnerStyle = c.Translate;
    }

    /**
     * Clears the icon. It is posted after RefreshFinish and removed on detach so it cannot run
     * against a detached view.
     */
    Runnable hideIconRunnable = () -> iconView.setImageDrawable(null);


    @Override
    public void c(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void d(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public c getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void a(g kernel, int height, int maxDragHeight) {
    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void a(h layout, int headerHeight, int extendHeight) {
    }

    @Override
    public int a(h layout, boolean isSuccess) {
        // Returns 500, the same figure used as the millisecond delay before the icon is cleared at
        // 513.
        return 500;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(h refreshLayout, b_2 oldState, b_2 newState) {
        // Listener callbacks are optional. Each one is null-checked because setListener may never
        // be called.
        if (b_2.None == newState) {
            if (listener != null) {
                listener.onReset();
            }
        } else if (b_2.PullDownToRefresh == newState) {
            if (listener != null) {
                listener.onPullDown();
            }
        }

        // Any dragging or animating state hands R.mipmap.anim_loading and iconView to
        // requestManager again. Only RefreshFinish schedules the clear.
        if (newState.isDraging() || newState.isAnimating()) {
            requestManager.a(R.mipmap.anim_loading).a(iconView);

        } else if (newState == b_2.RefreshFinish) {
            // Repeated finish states each queue a clear. Clearing an already empty icon changes
            // nothing.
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
        // Drops a pending clear queued by a finish that happened just before detach.
        iconView.removeCallbacks(hideIconRunnable);
    }
}
