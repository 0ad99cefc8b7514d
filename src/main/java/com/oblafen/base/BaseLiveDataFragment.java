package com.oblafen.base;

import android.arch.lifecycle.ViewModelProviders;

import com.oblafen.util.ToastUtil;

/**
 * Fragment with one view model, mViewModel.
 */
public class BaseLiveDataFragment<VM extends BaseViewModel> extends BaseFragment {

    protected VM mViewModel;

    protected void initViewModel(Class<VM> modelClass) {
        mViewModel = registerViewModel(modelClass);
    }

    protected void initViewModel(Class<VM> modelClass, boolean isSingle, boolean registerError) {
        mViewModel = registerViewModel(modelClass, isSingle, registerError);
    }

    /**
     * The view model is kept by the activity under key, so fragments with different keys get
     * different instances of the same class.
     */
    protected void initViewModel(Class<VM> modelClass, String key, boolean registerError) {
        mViewModel = ViewModelProviders.of(getActivity()).get(key, modelClass);
        if (registerError) {
            observeError(mViewModel);
        }
    }

    protected <T extends BaseViewModel> T registerViewModel(Class<T> modelClass) {
        return registerViewModel(modelClass, false, false);
    }

    /**
     * Call from onAttach or later.
     *
     * @param isSingle      true: the view model belongs to this fragment alone; false: the host
     *                      activity's instance, shared with the activity and its other fragments
     * @param registerError true: every error of the view model is passed to error(String)
     */
    protected <T extends BaseViewModel> T registerViewModel(Class<T> modelClass, boolean isSingle, boolean registerError) {
        T viewModel = isSingle
                ? ViewModelProviders.of(this).get(modelClass)
                : ViewModelProviders.of(getActivity()).get(modelClass);
        if (registerError) {
            observeError(viewModel);
        }
        return viewModel;
    }

    private void observeError(BaseViewModel viewModel) {
        viewModel.getErrorLiveData().observe(this, errorInfo -> error(errorInfo.message));
    }

    /**
     * Receives the errors of a view model registered with registerError; by default hides the
     * progress and shows the message as a toast.
     */
    public void error(String message) {
        setProgressVisible(false);
        ToastUtil.showShort(getActivity(), message);
    }
}
