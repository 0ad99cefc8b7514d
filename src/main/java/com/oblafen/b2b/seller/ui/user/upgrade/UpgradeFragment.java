/*
 * Shows a full-screen upgrade prompt built from an UpgradeEntity passed under the argument key
 * "KEY_DATA". The entity's force flag decides whether the cancel and close buttons appear and
 * whether back or the upgrade button may remove the fragment. Cancelling reports the choice
 * through UpgradeViewModel, and every exit path goes through closeFragment.
 */
package com.oblafen.b2b.seller.ui.user.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.UpgradeEntity;
import com.oblafen.base.BaseLiveDataFragment;
import com.oblafen.base.FragmentBackHelper;

public class UpgradeFragment extends BaseLiveDataFragment<UpgradeViewModel> implements FragmentBackHelper {


    private TextView versionTv;
    private TextView descTv;
    private AppCompatImageView closeBtn;
    private Button cancelBtn, upgradeBtn;
    private boolean forced = false;

    private UpgradeViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach so the view model exists before any button listener can use it.
        viewModel = registerViewModel(UpgradeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        versionTv = findViewById(R.id.text_version);
        cancelBtn = findViewById(R.id.btn1);
        upgradeBtn = findViewById(R.id.btn2);


        descTv = findViewById(R.id.text_desc);
        closeBtn = findViewById(R.id.btn_close);


        // The arguments must hold the entity; without it, this line or the next throws.
        UpgradeEntity obj = getArguments().getParcelable("KEY_DATA");
        forced = obj.getIfForce();

        versionTv.setText(obj.version);
        descTv.setText(obj.getDescription());

        cancelBtn.setVisibility(obj.getIfForce() ? View.GONE : View.VISIBLE);
        closeBtn.setVisibility(!obj.getIfForce() ? View.VISIBLE : View.GONE);

        closeBtn.setOnClickListener(v -> closeFragment());

        // The link opens in a new task. An optional prompt then closes itself, while a forced one
        // stays in place. If starting the link fails, an error message is shown instead.
        upgradeBtn.setOnClickListener(v -> {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(obj.url));
                startActivity(intent);

                if (!obj.getIfForce()) {
                    closeFragment();
                }
            } catch (Exception e) {
                error(getString(R.string.text_error_open_upgrade));
            }
        });

        // The choice is reported before the fragment is removed.
        cancelBtn.setOnClickListener(v -> {
            viewModel.cancelUpgrade();
            closeFragment();
        });

        // An empty listener makes the root clickable, so taps do not reach the views underneath.
        view.setOnClickListener(v -> {
        });
    }


    /**
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state.
     */
    private void closeFragment() {
        getActivity()                                       // 获取Activity
                .getSupportFragmentManager()                // 获取Fragment管理器
                .beginTransaction()                         // 开启事务
                .remove(this)         // 移除Fragment
                .commitAllowingStateLoss();                 // 提交事务
    }

    @Override
    public boolean onBackPressed() {
        boolean result = false;
        if (!forced) {
            result = true;
            closeFragment();
        }
        return result;
    }
}
