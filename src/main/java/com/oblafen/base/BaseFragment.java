package com.oblafen.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.oblafen.http.R;
import com.oblafen.util.ConvertUtil;

/**
 * Fragment base. mToolbar and mAppBarLayout are the fragment's own views with ids toolbar and
 * appbar when its layout has them, otherwise the host activity's.
 */
public class BaseFragment extends Fragment {

    protected Toolbar mToolbar;
    protected AppBarLayout mAppBarLayout;

    /**
     * Created on mToolbar, at its end, by the first setRightText or setRightTextClick.
     */
    private TextView rightTextView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
        if (mToolbar == null) {
            mToolbar = getActivity().findViewById(R.id.toolbar);
        }
        mAppBarLayout = view.findViewById(R.id.appbar);
        if (mAppBarLayout == null) {
            mAppBarLayout = getActivity().findViewById(R.id.appbar);
        }
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Looks in this fragment's view.
     */
    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getString(resId));
    }

    /** Also the activity's title, which its toolbar shows again once the activity is created. */
    public void setTitle(String title) {
        getActivity().setTitle(title);
        mToolbar.setTitle(title);
    }

    public void setRightText(String text) {
        getRightTextView().setText(text);
    }

    public void setRightTextClick(View.OnClickListener listener) {
        getRightTextView().setOnClickListener(listener);
    }

    private TextView getRightTextView() {
        if (rightTextView == null) {
            rightTextView = new TextView(mToolbar.getContext());
            int padding = ConvertUtil.dpToPx(mToolbar.getContext(), 16);
            rightTextView.setPadding(padding, 0, padding, 0);
            rightTextView.setGravity(Gravity.CENTER);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
            mToolbar.addView(rightTextView, params);
        }
        return rightTextView;
    }

    /**
     * Uses the host activity's progress dialog, so a fragment can show it and the activity hide it.
     * Ignored once the fragment is detached (delayed calls).
     */
    public void setProgressVisible(boolean visible) {
        if (getActivity() != null) {
            getBaseActivity().setProgressVisible(visible);
        }
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    public void finish() {
        getActivity().finish();
    }
}
