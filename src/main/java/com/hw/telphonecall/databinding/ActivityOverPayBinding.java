/*
 * Binds the activity_over_pay layout. inflate creates the tree, attaches it to a parent only on
 * request and passes the root to bind. bind finds eleven views by id, stores them in final fields
 * and casts the root to LinearLayout. A lookup that returns null ends bind with a
 * NullPointerException naming that id, so any binding returned has all fields non-null.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityOverPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyOrderId;

  @NonNull
  public final Button enterBackBtn;

  @NonNull
  public final TextView limite;

  @NonNull
  public final TextView menoyOrder;

  /**
   * Looked up by id like the text views; it is a separate field from rootView, which bind takes
   * from its argument without any lookup.
   */
  @NonNull
  public final LinearLayout payEndLinearLayout;

  @NonNull
  public final TextView payMode;

  @NonNull
  public final TextView payOrderId;

  @NonNull
  public final TextView proMemo;

  @NonNull
  public final TextView regPhone;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView timeOrder;

  private ActivityOverPayBinding(@NonNull LinearLayout rootView, @NonNull TextView buyOrderId,
      @NonNull Button enterBackBtn, @NonNull TextView limite, @NonNull TextView menoyOrder,
      @NonNull LinearLayout payEndLinearLayout, @NonNull TextView payMode,
      @NonNull TextView payOrderId, @NonNull TextView proMemo, @NonNull TextView regPhone,
      @NonNull TextView state, @NonNull TextView timeOrder) {
    this.rootView = rootView;
    this.buyOrderId = buyOrderId;
    this.enterBackBtn = enterBackBtn;
    this.limite = limite;
    this.menoyOrder = menoyOrder;
    this.payEndLinearLayout = payEndLinearLayout;
    this.payMode = payMode;
    this.payOrderId = payOrderId;
    this.proMemo = proMemo;
    this.regPhone = regPhone;
    this.state = state;
    this.timeOrder = timeOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOverPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done separately so that
    // bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_over_pay, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOverPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed,
    // for the error path after the block.
    missingId: {
      id = R.id.buyOrderId;
      TextView buyOrderId = rootView.findViewById(id);
      if (buyOrderId == null) {
        break missingId;
      }

      id = R.id.enterBackBtn;
      Button enterBackBtn = rootView.findViewById(id);
      if (enterBackBtn == null) {
        break missingId;
      }

      id = R.id.limite;
      TextView limite = rootView.findViewById(id);
      if (limite == null) {
        break missingId;
      }

      id = R.id.menoyOrder;
      TextView menoyOrder = rootView.findViewById(id);
      if (menoyOrder == null) {
        break missingId;
      }

      id = R.id.payEndLinearLayout;
      // Assigned as LinearLayout, so a view of another container type under this id throws
      // ClassCastException rather than the NullPointerException.
      LinearLayout payEndLinearLayout = rootView.findViewById(id);
      if (payEndLinearLayout == null) {
        break missingId;
      }

      id = R.id.payMode;
      TextView payMode = rootView.findViewById(id);
      if (payMode == null) {
        break missingId;
      }

      id = R.id.payOrderId;
      TextView payOrderId = rootView.findViewById(id);
      if (payOrderId == null) {
        break missingId;
      }

      id = R.id.proMemo;
      TextView proMemo = rootView.findViewById(id);
      if (proMemo == null) {
        break missingId;
      }

      id = R.id.regPhone;
      TextView regPhone = rootView.findViewById(id);
      if (regPhone == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.timeOrder;
      TextView timeOrder = rootView.findViewById(id);
      if (timeOrder == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must itself be a LinearLayout for
      // this cast to pass.
      return new ActivityOverPayBinding((LinearLayout) rootView, buyOrderId, enterBackBtn, limite,
          menoyOrder, payEndLinearLayout, payMode, payOrderId, proMemo, regPhone, state, timeOrder);
    }
    // Example: if only timeOrder is absent, the ten earlier lookups pass, id stays R.id.timeOrder,
    // and the message ends in id/timeOrder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
