/*
 * Holds typed references to a small layout with a LinearLayout root, one EditText and one
 * TextView. inflate creates the layout and passes its root to bind, which finds both children by
 * id and throws a NullPointerException naming the first one absent.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class TaginputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  /**
   * Typed as TextView, so the view with this id may be a TextView or any subclass of it, such as
   * EditText.
   */
  @NonNull
  public final TextView etUsername;

  private TaginputLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword,
      @NonNull TextView etUsername) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaginputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaginputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.taginput_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaginputLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      TextView etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another class throws
      // ClassCastException here rather than the missing-view error.
      return new TaginputLayoutBinding((LinearLayout) rootView, etPassword, etUsername);
    }
    // For example, if et_password is found but et_username is not, id still holds R.id.et_username
    // and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
