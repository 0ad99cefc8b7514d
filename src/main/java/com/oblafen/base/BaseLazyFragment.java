package com.oblafen.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is getLayoutId(). lazyLoad() runs the first time the fragment is shown
 * after its view exists: as the current page of a ViewPager (setUserVisibleHint) or when it stops
 * being hidden (onHiddenChanged). A fragment that is simply added is not shown this way; it calls
 * lazyLoad() itself when it needs it.
 */
public abstract class BaseLazyFragment<VM extends BaseViewModel> extends BaseLiveDataFragment<VM> {

    /**
     * Set when lazyLoad has been run by this base; setHasLoaded(false) lets it run again on the
     * next show.
     */
    private boolean hasLoaded;
    private boolean isPrepared;
    private boolean isShown;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Runs after onViewCreated, so the subclass's views are ready for lazyLoad.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShown = isVisibleToUser;
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShown = !hidden;
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    private void tryLazyLoad() {
        if (isPrepared && isShown && !hasLoaded) {
            hasLoaded = true;
            lazyLoad();
        }
    }

    public boolean isHasLoaded() {
        return hasLoaded;
    }

    public void setHasLoaded(boolean hasLoaded) {
        this.hasLoaded = hasLoaded;
    }
}
