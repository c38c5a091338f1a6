/*
 * Binds the activity_regist layout. inflate builds the tree, optionally adds it to a parent and
 * calls bind, which looks up seven views by id and reuses the root itself for the login field.
 * Lookups run in field order and stop at the first id not found, throwing a NullPointerException
 * with that id's resource name.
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

public final class ActivityRegistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button RegistBtn;

  @NonNull
  public final CheckBox checkBoxAccept;

  @NonNull
  public final ImageView imageView;

  /**
   * Not a separate child view: bind assigns the root itself here, so login and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout login;

  @NonNull
  public final TextView termsBtn;

  @NonNull
  public final EditText userPassword;

  @NonNull
  public final EditText userPasswordR;

  @NonNull
  public final EditText userPhone;

  private ActivityRegistBinding(@NonNull LinearLayout rootView, @NonNull Button RegistBtn,
      @NonNull CheckBox checkBoxAccept, @NonNull ImageView imageView, @NonNull LinearLayout login,
      @NonNull TextView termsBtn, @NonNull EditText userPassword, @NonNull EditText userPasswordR,
      @NonNull EditText userPhone) {
    this.rootView = rootView;
    this.RegistBtn = RegistBtn;
    this.checkBoxAccept = checkBoxAccept;
    this.imageView = imageView;
    this.login = login;
    this.termsBtn = termsBtn;
    this.userPassword = userPassword;
    this.userPasswordR = userPasswordR;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and passed to
    // bind; a true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_regist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the last id tried, so a break from any check below reports exactly the view that
    // was not found.
    missingId: {
      id = R.id.RegistBtn;
      Button RegistBtn = rootView.findViewById(id);
      if (RegistBtn == null) {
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

      // No lookup is made for login: the root is cast directly. The cast runs after the first
      // three lookups and before termsBtn, so a root that is not a LinearLayout throws
      // ClassCastException here even if later views are absent.
      LinearLayout login = (LinearLayout) rootView;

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

      id = R.id.userPasswordR;
      EditText userPasswordR = rootView.findViewById(id);
      if (userPasswordR == null) {
        break missingId;
      }

      id = R.id.userPhone;
      EditText userPhone = rootView.findViewById(id);
      if (userPhone == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as login.
      return new ActivityRegistBinding((LinearLayout) rootView, RegistBtn, checkBoxAccept,
          imageView, login, termsBtn, userPassword, userPasswordR, userPhone);
    }
    // Example: with userPhone absent and all earlier lookups passing, id is R.id.userPhone and the
    // message ends in id/userPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
