package com.oblafen.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.oblafen.http.R;
import com.oblafen.util.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Activity base: the toolbar of the content layout (id toolbar), a progress dialog shared with
 * the fragments, runtime permissions, and back presses offered to FragmentBackHelper fragments.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The view with id toolbar in the content layout; null when the layout has none. The activity
     * title is shown on it.
     */
    protected Toolbar mToolbar;

    private RxPermissions rxPermissions;

    private ProgressDialog progressDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setTitle(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    public RxPermissions getRxPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    /**
     * 沉浸式状态栏: the status bar takes the primary colour.
     */
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    /**
     * Shows or hides one indeterminate progress dialog; fragments use the same one.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setIndeterminate(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToast(View view, @StringRes int resId) {
        ToastUtil.showShortRes(view.getContext(), resId);
    }

    /**
     * The first FragmentBackHelper fragment that handles the press stops it here.
     */
    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentBackHelper && ((FragmentBackHelper) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
