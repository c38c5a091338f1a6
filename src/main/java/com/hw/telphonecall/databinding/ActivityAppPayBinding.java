/*
 * Holds typed references to the views of the activity_app_pay layout, so an activity can reach
 * them without doing its own lookups. The two inflate methods build the view tree from that layout
 * and pass its root to bind. bind finds each required child by id, then either returns a filled
 * binding or throws an error that names the first id it could not find. All references are final
 * and set once, so an instance is tied to exactly one inflated tree.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityAppPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currPackName;

  @NonNull
  public final EditText currPhoneNum;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout payEndLinearLayout;

  @NonNull
  public final LinearLayout txtLinearLayout;

  @NonNull
  public final Button wxAliBtn;

  @NonNull
  public final Button wxPayBtn;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private ActivityAppPayBinding(@NonNull LinearLayout rootView, @NonNull TextView currPackName,
      @NonNull EditText currPhoneNum, @NonNull RecyclerView listView,
      @NonNull LinearLayout payEndLinearLayout, @NonNull LinearLayout txtLinearLayout,
      @NonNull Button wxAliBtn, @NonNull Button wxPayBtn) {
    this.rootView = rootView;
    this.currPackName = currPackName;
    this.currPhoneNum = currPhoneNum;
    this.listView = listView;
    this.payEndLinearLayout = payEndLinearLayout;
    this.txtLinearLayout = txtLinearLayout;
    this.wxAliBtn = wxAliBtn;
    this.wxPayBtn = wxPayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout parameters from a
    // container and stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to the addView below, so a caller that passes true for attachToParent must
    // also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.currPackName;
      TextView currPackName = rootView.findViewById(id);
      if (currPackName == null) {
        break missingId;
      }

      id = R.id.currPhoneNum;
      EditText currPhoneNum = rootView.findViewById(id);
      if (currPhoneNum == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.payEndLinearLayout;
      LinearLayout payEndLinearLayout = rootView.findViewById(id);
      if (payEndLinearLayout == null) {
        break missingId;
      }

      id = R.id.txtLinearLayout;
      LinearLayout txtLinearLayout = rootView.findViewById(id);
      if (txtLinearLayout == null) {
        break missingId;
      }

      id = R.id.wxAliBtn;
      Button wxAliBtn = rootView.findViewById(id);
      if (wxAliBtn == null) {
        break missingId;
      }

      id = R.id.wxPayBtn;
      Button wxPayBtn = rootView.findViewById(id);
      if (wxPayBtn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the bound
      // root is not a LinearLayout.
      return new ActivityAppPayBinding((LinearLayout) rootView, currPackName, currPhoneNum,
          listView, payEndLinearLayout, txtLinearLayout, wxAliBtn, wxPayBtn);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    // getResourceName expands it to the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
