/*
 * Binds the activity_login layout, exposing nine looked-up child views plus the root itself as the
 * field login. inflate builds the tree and passes the root to bind. bind resolves the children by
 * id in a fixed order and throws a NullPointerException naming the first one missing. All fields
 * are final and set once, so the binding stays tied to the tree it was built from.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the ids' leading capitals, so R.id.LoginBtn becomes LoginBtn.
   */
  @NonNull
  public final Button LoginBtn;

  @NonNull
  public final TextView RegistBtn;

  @NonNull
  public final TextView ResetPasswordBtn;

  @NonNull
  public final CheckBox checkBoxAccept;

  @NonNull
  public final ImageView imageView;

  /**
   * The root view itself, not a separate child. bind assigns it from the cast rootView, so login
   * and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout login;

  @NonNull
  public final Button personBtn;

  @NonNull
  public final TextView termsBtn;

  @NonNull
  public final EditText userPassword;

  @NonNull
  public final EditText userPhone;

  /**
   * Private, so bind is the only caller. It passes rootView for both the root and login.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button LoginBtn,
      @NonNull TextView RegistBtn, @NonNull TextView ResetPasswordBtn,
      @NonNull CheckBox checkBoxAccept, @NonNull ImageView imageView, @NonNull LinearLayout login,
      @NonNull Button personBtn, @NonNull TextView termsBtn, @NonNull EditText userPassword,
      @NonNull EditText userPhone) {
    this.rootView = rootView;
    this.LoginBtn = LoginBtn;
    this.RegistBtn = RegistBtn;
    this.ResetPasswordBtn = ResetPasswordBtn;
    this.checkBoxAccept = checkBoxAccept;
    this.imageView = imageView;
    this.login = login;
    this.personBtn = personBtn;
    this.termsBtn = termsBtn;
    this.userPassword = userPassword;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView below does it instead, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow a fixed order in which the capitalised ids LoginBtn, RegistBtn and
    // ResetPasswordBtn come first. When several views are absent, only the first in this order is
    // reported.
    missingId: {
      id = R.id.LoginBtn;
      Button LoginBtn = rootView.findViewById(id);
      if (LoginBtn == null) {
        break missingId;
      }

      id = R.id.RegistBtn;
      TextView RegistBtn = rootView.findViewById(id);
      if (RegistBtn == null) {
        break missingId;
      }

      id = R.id.ResetPasswordBtn;
      TextView ResetPasswordBtn = rootView.findViewById(id);
      if (ResetPasswordBtn == null) {
        break missingId;
      }

      id = R.id.checkBoxAccept;
      CheckBox checkBoxAccept = rootView.findViewById(id);
      if (checkBoxAccept == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Takes no lookup or null check, because rootView is already non-null and is the view this
      // field stands for. The cast comes after five lookups, so a root that is not a LinearLayout
      // raises ClassCastException only if those five children exist.
      LinearLayout login = (LinearLayout) rootView;

      id = R.id.personBtn;
      Button personBtn = rootView.findViewById(id);
      if (personBtn == null) {
        break missingId;
      }

      id = R.id.termsBtn;
      TextView termsBtn = rootView.findViewById(id);
      if (termsBtn == null) {
        break missingId;
      }

      id = R.id.userPassword;
      EditText userPassword = rootView.findViewById(id);
      if (userPassword == null) {
        break missingId;
      }

      id = R.id.userPhone;
      EditText userPhone = rootView.findViewById(id);
      if (userPhone == null) {
        break missingId;
      }

      // The second cast of rootView repeats the one above and cannot fail once that one has
      // passed.
      return new ActivityLoginBinding((LinearLayout) rootView, LoginBtn, RegistBtn,
          ResetPasswordBtn, checkBoxAccept, imageView, login, personBtn, termsBtn, userPassword,
          userPhone);
    }
    // Reached only by a break, so id is the failed lookup's id, expanded to its package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
