/*
 * Registration screen with three steps: the user enters a phone number, requests an SMS code, then
 * submits the number and code once the protocol box is checked. Clicks push the input into the
 * activity-scoped view model and show the progress dialog. The view model answers through
 * LiveData: code sent starts a 60-second resend countdown, and a register result sets RESULT_OK
 * and finishes the host activity. Errors hide the progress. The countdown timer is created lazily
 * for each view and cancelled with it.
 */
package com.oblafen.b2b.seller.ui.user.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.ui.user.ProtocolFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ToastUtil;
import com.oblafen.util.ValidateUtil;
import com.oblafen.widget.MaterialEditText;

/**
 * 注册：手机号 + 短信验证码。Started by LoginActivity for result (1101); RESULT_OK makes it read
 * the saved phone again.
 */
public class RegisterPhoneVerifyFragment extends BaseLazyFragment<RegisterPhoneVerifyViewModel> {

    @BindView(R.id.edit_phone)
    MaterialEditText editPhone;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.edit_code)
    MaterialEditText editCode;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.register_protocol_cb)
    CheckBox protocolCb;

    private Unbinder unbinder;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_phone_verify_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Errors of the view model are shown as toasts and hide the progress.
        initViewModel(RegisterPhoneVerifyViewModel.class, false, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before the observers, which reach btnCode through the timer; unbound in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setTitle(R.string.text_register);

        // 验证码已发送，开始倒计时
        mViewModel.getCodeSent().observe(this, o -> {
            setProgressVisible(false);
            // CountDownTimer fires its first tick right after start, which disables btnCode while
            // the countdown runs.
            getCountDownTimer().start();
        });

        // 注册成功，返回登录页
        mViewModel.getRegisterResult().observe(this, userEntity -> {
            setProgressVisible(false);
            // Set before finish() so the result reaches the activity that started this one.
            getActivity().setResult(Activity.RESULT_OK);
            finish();
        });
    }

    /**
     * Nothing is loaded on first show; the screen only reacts to clicks.
     */
    @Override
    public void lazyLoad() {
    }

    @OnClick({R.id.btn_code, R.id.btn_verify, R.id.hasAccount, R.id.register_protocol_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // The view model checks the phone and reports a wrong one as an error.
                setProgressVisible(true);
                mViewModel.setMobile(editPhone.getText().toString().trim());
                mViewModel.sendSmsCode();
                break;
            case R.id.btn_verify:
                String phone = editPhone.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                // Checks run in this order and stop at the first failure, each with its own toast;
                // progress appears only after all three pass.
                if (!ValidateUtil.isPhoneNumber(phone)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.text_error_mobile_valid));
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort(getActivity(), getString(R.string.text_error_sms_code_valid));
                } else if (!protocolCb.isChecked()) {
                    ToastUtil.showShort(getActivity(), getString(R.string.text_auth_protocol_selected_msg));
                } else {
                    setProgressVisible(true);
                    // Both values are set on the view model before register() is called.
                    mViewModel.setMobile(phone);
                    mViewModel.setSmsCode(code);
                    mViewModel.register();
                }
                break;
            case R.id.hasAccount:
                // Finishes the host activity without setting a result.
                finish();
                break;
            case R.id.register_protocol_tv:
                Bundle bundle = new Bundle();
                // These extras become ProtocolFragment's arguments, giving the page address and
                // title.
                bundle.putString("KEY_HIS_URL", getResources().getString(R.string.protocol_ven_url));
                bundle.putString("KEY_PAGE_TITLE", getResources().getString(R.string.text_shop_protocol));
                ActivityIntentBuilder.createBuilder()
                        .putExtras(bundle).startFragment(getActivity(), ProtocolFragment.class);
                break;
        }
    }

    /**
     * 60 秒重发倒计时: btnCode shows the seconds left and stays disabled until it finishes.
     */
    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            // The button's label is captured once, before any tick rewrites it, and restored by
            // onFinish.
            final CharSequence codeText = btnCode.getText();
            // 60000 ms total with 1000 ms ticks; the integer division truncates, so 59400 ms left
            // shows 59.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnCode.setEnabled(false);
                    btnCode.setText(millisUntilFinished / 1000 + "秒后重发");
                }

                @Override
                public void onFinish() {
                    btnCode.setEnabled(true);
                    btnCode.setText(codeText);
                }
            };
        }
        return countDownTimer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // The next view makes its own timer on its own btnCode.
            countDownTimer = null;
        }
        // Unbound after the timer is cancelled, because a pending tick would still write to
        // btnCode.
        unbinder.unbind();
    }
}
