/*
 * Scans QR codes with the camera to look up a self-check order. A scanned text carrying
 * selfCheckNumber has the value after its first '=' passed to OrderViewModel.selfCheck. A non-null
 * result opens OrderDetailsFragment with KEY_TYPE "CHECK" and the order code, then finishes the
 * activity. Rejected codes and view-model errors show a toast and restart scanning. The camera
 * runs between onResume and onPause.
 */
package com.oblafen.b2b.seller.ui.order.details;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.ui.order.OrderViewModel;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.DebugLog;
import com.oblafen.util.ToastUtil;

public class ScanFragment extends BaseLazyFragment<OrderViewModel> implements QRCodeView.Delegate {

    /**
     * Found in onViewCreated. It stays null before that, which is what the lifecycle guards below
     * check for.
     */
    private ZXingView scanView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set up on attach, so mViewModel exists before onViewCreated registers its observers.
        initViewModel(OrderViewModel.class, false, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scanView = findViewById(R.id.zxingview);

        // Without camera permission the scanner is started only if the request is granted. On
        // denial no delegate is set, so no scan results arrive.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initScanner();
        } else {
            getBaseActivity().getRxPermission().request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    initScanner();
                }
            });
        }

        // Any view-model error hides progress and restarts scanning, the same as the
        // rejected-code path.
        mViewModel.getErrorLiveData().observe(this, error -> {
            ToastUtil.showShort(getActivity(), error.message);
            setProgressVisible(false);
            scanView.startSpot();
        });

        // A null entity only hides progress. Scanning is not restarted on this path.
        mViewModel.getSelfCheckResult().observe(this, orderEntity -> {
            setProgressVisible(false);
            if (orderEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_TYPE", "CHECK");
                bundle.putString("KEY_ID", orderEntity.getOrderCode());
                ActivityIntentBuilder.createBuilder().putExtras(bundle)
                        .startFragment(getActivity(), OrderDetailsFragment.class);
                // Finishing the activity removes the scanner from the back stack once the details
                // screen is opened.
                getActivity().finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan_layout;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * The delegate must be set before scanning, so that results reach onScanQRCodeSuccess.
     */
    private void initScanner() {
        scanView.setDelegate(this);
        scanView.startSpot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the camera and scan box that onPause stops.
        if (scanView != null) {
            scanView.startCamera();
            scanView.startSpotAndShowRect();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanView != null) {
            scanView.stopCamera();
            scanView.hiddenScanRect();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scanView.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String text) {
        // Empty text is ignored and scanning continues.
        if (TextUtils.isEmpty(text)) {
            scanView.startSpot();
            return;
        }
        // 震动提醒。
        vibrate();
        // Progress stays visible until the view model answers through one of the observers
        // registered in onViewCreated.
        setProgressVisible(true);
        // the self-check code is the part after '=' in the scanned text
        String[] code = text.split("=");
        // A valid code needs "selfCheckNumber" somewhere in the text and at least one '='. Only
        // the second piece is sent, so "a=b=c" sends "b".
        if (text.contains("selfCheckNumber") && code != null && code.length > 1) {
            mViewModel.selfCheck(code[1]);
        } else {
            ToastUtil.showShort(getActivity(), getResources().getString(R.string.text_self_code_error));
            // The rejected-code path restarts scanning and hides progress, the same as the error
            // observer.
            scanView.startSpot();
            setProgressVisible(false);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure is only logged. The user sees no message.
        DebugLog.logPretty("onScanQRCodeOpenCameraError");
    }
}
