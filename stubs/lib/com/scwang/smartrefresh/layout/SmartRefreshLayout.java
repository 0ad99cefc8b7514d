// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a ViewGroup around one
// content view, with a header laid out just above it and a footer just below it (made by the
// static default creators when the layout is attached). Pulling the content down past the header
// height refreshes; pulling it up past the footer height, or scrolling a RecyclerView content to
// its end, loads more (with over-scroll drag on, the content can also be pulled where these are
// off, without effect). Header, content and footer move together by translationY. autoRefresh and
// autoLoadmore start the same states from code; finishRefresh/finishLoadmore close them through
// the main looper. As in 1.0.x, autoRefresh does nothing while refresh is disabled, and load-more
// switches itself on with the first load-more listener unless setEnableLoadmore was called.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final RefreshKernel mKernel = () -> SmartRefreshLayout.this;
    private final int mTouchSlop;

    private View mRefreshContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mHeaderMeasured = -1;
    private int mFooterMeasured = -1;
    private int[] mPrimaryColors;
    private RefreshState mState = RefreshState.None;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mLoadmoreFinished = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private float mTouchX;
    private float mTouchY;
    private boolean mIsBeingDragged;
    private boolean mPullDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    //<editor-fold desc="children, measure, layout">
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no creator set, this stub adds no header or footer. The library instead falls back
        // to its own built-in default header and footer.
        if (mRefreshHeader == null && sHeaderCreater != null) {
            mRefreshHeader = sHeaderCreater.createRefreshHeader(getContext(), this);
            addEdgeView(mRefreshHeader);
        }
        if (mRefreshFooter == null && sFooterCreater != null) {
            mRefreshFooter = sFooterCreater.createRefreshFooter(getContext(), this);
            addEdgeView(mRefreshFooter);
            if (mLoadmoreFinished) {
                mRefreshFooter.setLoadmoreFinished(true);
            }
        }
    }

    private void addEdgeView(RefreshInternal edge) {
        addView(edge.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPrimaryColors != null) {
            edge.setPrimaryColors(mPrimaryColors);
        }
    }

    private boolean isEdgeView(View view) {
        return (mRefreshHeader != null && view == mRefreshHeader.getView())
                || (mRefreshFooter != null && view == mRefreshFooter.getView());
    }

    /**
     * The first child that is not the header or footer is the content. A RecyclerView content
     * starts a load-more when it is scrolled to its end.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent != null || isEdgeView(child)) {
            return;
        }
        mRefreshContent = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadmore && !recyclerView.canScrollVertically(1)) {
                        // Posted: the adapter may not change inside a scroll callback.
                        mHandler.post(SmartRefreshLayout.this::autoLoadmore);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mRefreshContent) {
            mRefreshContent = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        if (mRefreshHeader != null && mRefreshHeader.getView().getMeasuredHeight() != mHeaderMeasured) {
            mHeaderMeasured = mRefreshHeader.getView().getMeasuredHeight();
            if (mHeaderMeasured > 0) {
                mHeaderHeight = mHeaderMeasured;
            }
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, extendOf(mHeaderHeight));
        }
        if (mRefreshFooter != null && mRefreshFooter.getView().getMeasuredHeight() != mFooterMeasured) {
            mFooterMeasured = mRefreshFooter.getView().getMeasuredHeight();
            if (mFooterMeasured > 0) {
                mFooterHeight = mFooterMeasured;
            }
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, extendOf(mFooterHeight));
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (mRefreshContent != null) {
            width += mRefreshContent.getMeasuredWidth();
            height += mRefreshContent.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mRefreshContent != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            mRefreshContent.layout(left, top, left + mRefreshContent.getMeasuredWidth(), top + mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    private static int extendOf(int height) {
        // A header/footer may be dragged to 2.5 times its height.
        return (int) (height * 1.5f);
    }

    /**
     * This stub moves header, content and footer instantly. The library animates the spinner to
     * its new offset on release, on finish and in autoRefresh/autoLoadmore.
     */
    private void moveSpinner(int spinner) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }
    //</editor-fold>

    //<editor-fold desc="touch">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mTouchY);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                return mEnableRefresh || mEnableLoadmore || mEnableOverScrollDrag;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mTouchY);
                if (mIsBeingDragged) {
                    onDrag(ev.getX() - mTouchX, ev.getY() - mTouchY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(float dy) {
        if (mIsBeingDragged || mState != RefreshState.None || Math.abs(dy) < mTouchSlop) {
            return;
        }
        if (dy > 0 && (mEnableRefresh || mEnableOverScrollDrag) && !canContentScroll(-1)) {
            mIsBeingDragged = true;
            mPullDown = true;
        } else if (dy < 0 && ((mEnableLoadmore && !mLoadmoreFinished) || mEnableOverScrollDrag) && !canContentScroll(1)) {
            mIsBeingDragged = true;
            mPullDown = false;
        }
    }

    private boolean canContentScroll(int direction) {
        return mRefreshContent != null && mRefreshContent.canScrollVertically(direction);
    }

    private void onDrag(float dx, float dy) {
        // The content follows the finger at half speed.
        int offset = (int) (dy / 2);
        if (mPullDown) {
            offset = Math.max(0, offset);
            moveSpinner(offset);
            if (!mEnableRefresh) {
                // Over-scroll drag only: the content moves, nothing refreshes.
                return;
            }
            setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mRefreshHeader != null) {
                mRefreshHeader.onPulling(offset / (float) mHeaderHeight, offset, mHeaderHeight, extendOf(mHeaderHeight));
                if (mRefreshHeader.isSupportHorizontalDrag()) {
                    mRefreshHeader.onHorizontalDrag(dx / getWidth(), (int) dx, getWidth());
                }
            }
        } else {
            offset = Math.min(0, offset);
            moveSpinner(offset);
            if (!mEnableLoadmore || mLoadmoreFinished) {
                return;
            }
            setState(-offset >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (mRefreshFooter != null) {
                mRefreshFooter.onPulling(-offset / (float) mFooterHeight, -offset, mFooterHeight, extendOf(mFooterHeight));
            }
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadmore();
        } else {
            RefreshInternal edge = mPullDown ? mRefreshHeader : mRefreshFooter;
            int height = mPullDown ? mHeaderHeight : mFooterHeight;
            if (edge != null && mState != RefreshState.None) {
                edge.onReleasing(0, 0, height, extendOf(height));
            }
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }
    //</editor-fold>

    //<editor-fold desc="states">
    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        RefreshState oldState = mState;
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    private void startRefresh() {
        moveSpinner(mHeaderHeight);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, extendOf(mHeaderHeight));
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadmore() {
        moveSpinner(-mFooterHeight);
        setState(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, extendOf(mFooterHeight));
        }
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore(2000);
        }
    }

    /** Closes the header/footer once the finish state it was shown for is still current. */
    private void closeAfterFinish(RefreshState finishState) {
        if (mState == finishState) {
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }

    /** Opens the header and calls the refresh listener; false when busy or refresh is disabled. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        startRefresh();
        return true;
    }

    /** Opens the footer and calls the load-more listener; false when busy, disabled or finished. */
    public boolean autoLoadmore() {
        if (mState != RefreshState.None || !mEnableLoadmore || mLoadmoreFinished) {
            return false;
        }
        setState(RefreshState.PullUpToLoad);
        startLoadmore();
        return true;
    }

    /**
     * This stub closes with zero delay. The library's no-argument finishRefresh waits until about
     * one second has passed since the refresh started, so a quick reply still shows the header
     * briefly.
     */
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends a running refresh after delayed ms; the header stays shown for what onFinish returns. */
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.Refreshing) {
                int hold = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
                setState(RefreshState.RefreshFinish);
                mHandler.postDelayed(() -> closeAfterFinish(RefreshState.RefreshFinish), hold);
            }
        }, delayed);
        return this;
    }

    /**
     * This stub closes with zero delay. The library's no-argument finishLoadmore likewise waits
     * until about one second has passed since loading began.
     */
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    /** Ends a running load-more after delayed ms; the footer stays shown for what onFinish returns. */
    public SmartRefreshLayout finishLoadmore(int delayed) {
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.Loading) {
                int hold = mRefreshFooter != null ? mRefreshFooter.onFinish(this, true) : 0;
                setState(RefreshState.LoadFinish);
                mHandler.postDelayed(() -> closeAfterFinish(RefreshState.LoadFinish), hold);
            }
        }, delayed);
        return this;
    }

    /** true shows "no more data" and blocks load-more; false allows it again. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mRefreshFooter != null) {
            mRefreshFooter.setLoadmoreFinished(finished);
        }
        return this;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }
    //</editor-fold>

    //<editor-fold desc="settings">
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    /** true: the content can be pulled past its edges even where refresh/load-more is off. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        mEnableOverScrollDrag = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || (!mManualLoadmore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }
    //</editor-fold>
}
