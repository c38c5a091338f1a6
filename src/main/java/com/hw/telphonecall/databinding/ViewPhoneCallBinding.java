/*
 * Binds the phone-call view layout: a RelativeLayout root holding an open-app Button and a
 * TextView for the call number. inflate builds R.layout.view_phone_call and passes it to bind.
 * bind resolves btn_open_app and tv_call_number by id and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ViewPhoneCallBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnOpenApp;

    /**
     * Refers to the same object as rootView, so getRoot and rlUserInfo return one view.
     */
    @NonNull
    public final RelativeLayout rlUserInfo;

    @NonNull
    public final TextView tvCallNumber;

    private ViewPhoneCallBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOpenApp,
            @NonNull RelativeLayout rlUserInfo, @NonNull TextView tvCallNumber) {
        this.rootView = rootView;
        this.btnOpenApp = btnOpenApp;
        this.rlUserInfo = rlUserInfo;
        this.tvCallNumber = tvCallNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPhoneCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes the root's layout parameters here; attaching happens
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_phone_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPhoneCallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_open_app;
            Button btnOpenApp = rootView.findViewById(id);
            if (btnOpenApp == null) {
                break missingId;
            }

            // No lookup is needed because the root itself is this view; a root that is not a
            // RelativeLayout fails with a ClassCastException rather than the missing-id exception.
            RelativeLayout rlUserInfo = (RelativeLayout) rootView;

            id = R.id.tv_call_number;
            TextView tvCallNumber = rootView.findViewById(id);
            if (tvCallNumber == null) {
                break missingId;
            }

            return new ViewPhoneCallBinding((RelativeLayout) rootView, btnOpenApp, rlUserInfo,
                    tvCallNumber);
        }
        // id still holds the lookup that returned null, for example R.id.tv_call_number when only
        // the button was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
