package com.oblafen.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.oblafen.http.R;

/**
 * Hosts the fragment class passed in the "KEY_FRAGMENT" extra (see ActivityIntentBuilder), with
 * the intent's extras as its arguments, under a toolbar with a back arrow.
 */
public class FragmentParentActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_layout);
        initImmersionBar();
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra("KEY_FRAGMENT");
            Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_holder, fragment, fragmentClass.getName())
                    .commit();
        }
    }

    /**
     * Requests are started from this activity, so their results are handed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().findFragmentById(R.id.frame_holder)
                .onActivityResult(requestCode, resultCode, data);
    }
}
