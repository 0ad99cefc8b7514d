package com.oblafen.base;

import android.arch.lifecycle.ViewModelProviders;

import com.oblafen.util.ToastUtil;

/**
 * Activity with one view model, mViewModel. Fragments that ask for the same class without a key
 * get this same instance (see BaseLiveDataFragment.registerViewModel).
 */
public class BaseLiveDataActivity<VM extends BaseViewModel> extends BaseActivity {

    protected VM mViewModel;

    /**
     * @param isSingle      the activity scope is the activity's own either way
     * @param registerError true: every error of the view model hides the progress and is shown
     *                      as a toast
     */
    protected void initViewModel(Class<VM> modelClass, boolean isSingle, boolean registerError) {
        mViewModel = ViewModelProviders.of(this).get(modelClass);
        if (registerError) {
            mViewModel.getErrorLiveData().observe(this, errorInfo -> {
                setProgressVisible(false);
                ToastUtil.showShort(this, errorInfo.message);
            });
        }
    }
}
