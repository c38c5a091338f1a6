/*
 * In-call screen: shows the number, whether the call is incoming or outgoing, and the matching
 * customer's name and company, then drives the current call. onCreate reads the call once from the
 * static PhoneCallManager.call. It registers a callback on that call to switch to the talking
 * state or to finish, and onDestroy unregisters it. The buttons forward answer, hang-up and
 * speaker toggling to a PhoneCallManager made for this activity.
 */
package com.hw.telphonecall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telecom.Call;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hw.telphonecall.databinding.ActivityCallUiBinding;
import com.hw.telphonecall.hsData.architeSysYcrm;
import com.hw.telphonecall.hsData.ycrmBaseBean;
import com.hw.telphonecall.noData.PhoneCallManager;
import com.hw.telphonecall.noData.PhoneCallService;

/**
 * 默认拨号时的通话界面：PhoneCallService 在来电响铃或去电接通中时打开。
 * 接听、挂断、免提经 PhoneCallManager 作用于 PhoneCallManager.call，通话断开时关闭。
 */
public class CallUiActivity extends AppCompatActivity {

    private ActivityCallUiBinding binding;
    private PhoneCallManager phoneCallManager;
    private Call call;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity context such as a
     * service. The call type travels as a serializable extra that onCreate reads back.
     */
    public static void actionStart(Context context, String phoneNumber, PhoneCallService.CallType callType) {
        Intent intent = new Intent(context, CallUiActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra("callType", callType);
        context.startActivity(intent);
    }

    /**
     * Runs on state changes of the registered call. Once the call is answered, the answer button
     * goes and the status label appears; on disconnect, the screen closes.
     */
    private final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            if (state == Call.STATE_ACTIVE) {
                binding.tvPhonePickUp.setVisibility(View.GONE);
                binding.tvPhoneCallingTime.setVisibility(View.VISIBLE);
                binding.tvPhoneCallingTime.setText("通话中");
            } else if (state == Call.STATE_DISCONNECTED) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = ActivityCallUiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 拨号意图 (DIAL, tel:) 启动时号码在 data 中，按去电显示
        String phoneNumber = getIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        if (phoneNumber == null && getIntent().getData() != null) {
            // For a tel: URI, the scheme-specific part is the number itself.
            phoneNumber = getIntent().getData().getSchemeSpecificPart();
        }
        // Identity comparison holds because an enum constant always resolves to the same instance.
        // With no extra, the screen shows an outgoing call.
        boolean callIn = getIntent().getSerializableExtra("callType") == PhoneCallService.CallType.CALL_IN;

        binding.tvCallNumber.setText(phoneNumber);
        binding.tvCallNumberLabel.setText(callIn ? "来电号码" : "呼叫号码");
        binding.tvCallNumber.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(callIn ? R.drawable.ic_phone_call_in : R.drawable.ic_phone_call_out), null);
        binding.tvPhonePickUp.setVisibility(callIn ? View.VISIBLE : View.GONE);
        binding.tvPhoneCallingTime.setVisibility(View.GONE);

        // With no number, the lookup is skipped and the unknown-contact texts show.
        ycrmBaseBean member = phoneNumber == null ? null : architeSysYcrm.getYcrmBeanByPhone(phoneNumber);
        if (member != null) {
            binding.memberName.setText(member.getName());
            binding.memberCompany.setText(member.getCompany());
        } else {
            binding.memberName.setText("未知联系人");
            binding.memberCompany.setText("未知工作单位");
        }

        phoneCallManager = new PhoneCallManager(this);
        // The call is captured once; a later call placed in PhoneCallManager.call is not tracked
        // by this screen.
        call = PhoneCallManager.call;
        if (call != null) {
            call.registerCallback(callback);
        }
        binding.tvPhonePickUp.setOnClickListener(v -> phoneCallManager.answer());
        binding.tvPhoneHangUp.setOnClickListener(v -> {
            phoneCallManager.disconnect();
            // With no tracked call the callback never fires, so the screen closes itself here.
            if (call == null) {
                finish();
            }
        });
        // Each press toggles against the current speaker state.
        binding.tvPhoneSpeak.setOnClickListener(v -> phoneCallManager.openSpeaker(!phoneCallManager.isSpeakerphoneOn()));
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same captured call, so the callback no longer reaches a destroyed
        // activity.
        if (call != null) {
            call.unregisterCallback(callback);
        }
        super.onDestroy();
    }
}
