/*
 * Gives typed access to the twelve required child views of the activity_call_ui layout, plus its
 * LinearLayout root. inflate turns the layout resource into a view tree and passes the root to
 * bind. bind resolves each child by id in a fixed order and stops at the first one missing,
 * throwing with that id's resource name, so it never returns a binding with a null field. The
 * fields are final and the constructor is private, so an instance can only be obtained through
 * inflate or bind.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityCallUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.id_memoTextView. The field name drops the underscores and camel-cases the id,
   * so the id to search for in resources differs from the field name.
   */
  @NonNull
  public final MultiAutoCompleteTextView idMemoTextView;

  @NonNull
  public final MultiAutoCompleteTextView idTagTextView;

  @NonNull
  public final TextView memberCompany;

  @NonNull
  public final TextView memberName;

  /**
   * Bound from R.id.rl_user_info and typed as LinearLayout. The assignment from findViewById casts
   * without checking first, so a different widget class under this id would fail with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rlUserInfo;

  @NonNull
  public final Spinner spinnerClassBtn;

  @NonNull
  public final TextView tvCallNumber;

  @NonNull
  public final TextView tvCallNumberLabel;

  @NonNull
  public final TextView tvPhoneCallingTime;

  @NonNull
  public final TextView tvPhoneHangUp;

  @NonNull
  public final TextView tvPhonePickUp;

  @NonNull
  public final TextView tvPhoneSpeak;

  /**
   * Takes the root and all twelve children in the same order bind resolves them. Because it is
   * private, callers cannot hand it nulls directly.
   */
  private ActivityCallUiBinding(@NonNull LinearLayout rootView,
      @NonNull MultiAutoCompleteTextView idMemoTextView,
      @NonNull MultiAutoCompleteTextView idTagTextView, @NonNull TextView memberCompany,
      @NonNull TextView memberName, @NonNull LinearLayout rlUserInfo,
      @NonNull Spinner spinnerClassBtn, @NonNull TextView tvCallNumber,
      @NonNull TextView tvCallNumberLabel, @NonNull TextView tvPhoneCallingTime,
      @NonNull TextView tvPhoneHangUp, @NonNull TextView tvPhonePickUp,
      @NonNull TextView tvPhoneSpeak) {
    this.rootView = rootView;
    this.idMemoTextView = idMemoTextView;
    this.idTagTextView = idTagTextView;
    this.memberCompany = memberCompany;
    this.memberName = memberName;
    this.rlUserInfo = rlUserInfo;
    this.spinnerClassBtn = spinnerClassBtn;
    this.tvCallNumber = tvCallNumber;
    this.tvCallNumberLabel = tvCallNumberLabel;
    this.tvPhoneCallingTime = tvPhoneCallingTime;
    this.tvPhoneHangUp = tvPhoneHangUp;
    this.tvPhonePickUp = tvPhonePickUp;
    this.tvPhoneSpeak = tvPhoneSpeak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated without container layout parameters and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. The explicit addView below does that instead, which
    // means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_call_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallUiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error path below
    // with a single break.
    missingId: {
      id = R.id.id_memoTextView;
      MultiAutoCompleteTextView idMemoTextView = rootView.findViewById(id);
      if (idMemoTextView == null) {
        break missingId;
      }

      id = R.id.id_tagTextView;
      MultiAutoCompleteTextView idTagTextView = rootView.findViewById(id);
      if (idTagTextView == null) {
        break missingId;
      }

      id = R.id.memberCompany;
      TextView memberCompany = rootView.findViewById(id);
      if (memberCompany == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextView memberName = rootView.findViewById(id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      LinearLayout rlUserInfo = rootView.findViewById(id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.spinnerClassBtn;
      Spinner spinnerClassBtn = rootView.findViewById(id);
      if (spinnerClassBtn == null) {
        break missingId;
      }

      id = R.id.tv_call_number;
      TextView tvCallNumber = rootView.findViewById(id);
      if (tvCallNumber == null) {
        break missingId;
      }

      id = R.id.tv_call_number_label;
      TextView tvCallNumberLabel = rootView.findViewById(id);
      if (tvCallNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_phone_calling_time;
      TextView tvPhoneCallingTime = rootView.findViewById(id);
      if (tvPhoneCallingTime == null) {
        break missingId;
      }

      id = R.id.tv_phone_hang_up;
      TextView tvPhoneHangUp = rootView.findViewById(id);
      if (tvPhoneHangUp == null) {
        break missingId;
      }

      id = R.id.tv_phone_pick_up;
      TextView tvPhonePickUp = rootView.findViewById(id);
      if (tvPhonePickUp == null) {
        break missingId;
      }

      id = R.id.tv_phone_speak;
      TextView tvPhoneSpeak = rootView.findViewById(id);
      if (tvPhoneSpeak == null) {
        break missingId;
      }

      // Reachable only once all twelve lookups returned non-null. The root cast fails with
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityCallUiBinding((LinearLayout) rootView, idMemoTextView, idTagTextView,
          memberCompany, memberName, rlUserInfo, spinnerClassBtn, tvCallNumber, tvCallNumberLabel,
          tvPhoneCallingTime, tvPhoneHangUp, tvPhonePickUp, tvPhoneSpeak);
    }
    // id names the lookup that failed. For example, if tv_phone_speak is absent after the other
    // eleven succeed, the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
