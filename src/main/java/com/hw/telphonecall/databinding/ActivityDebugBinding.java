/*
 * Binds the activity_debug layout, exposing one Button and one inner LinearLayout under a
 * LinearLayout root. inflate builds the tree first and then defers to bind. bind looks up both
 * children by id and throws a NullPointerException naming the first one missing.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDebug01;

  @NonNull
  public final LinearLayout txtLinearLayout;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnDebug01,
      @NonNull LinearLayout txtLinearLayout) {
    this.rootView = rootView;
    this.btnDebug01 = btnDebug01;
    this.txtLinearLayout = txtLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // R.id.btn_debug_01 becomes the field btnDebug01, with underscores dropped and the following
      // letters capitalised.
      id = R.id.btn_debug_01;
      Button btnDebug01 = rootView.findViewById(id);
      if (btnDebug01 == null) {
        break missingId;
      }

      id = R.id.txtLinearLayout;
      LinearLayout txtLinearLayout = rootView.findViewById(id);
      if (txtLinearLayout == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new ActivityDebugBinding((LinearLayout) rootView, btnDebug01, txtLinearLayout);
    }
    // id still holds the failed lookup's id, so the message names it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
