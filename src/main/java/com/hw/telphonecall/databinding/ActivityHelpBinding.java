/*
 * Binds the activity_help layout, which is a LinearLayout root with a CheckBox, a Button, a
 * TextView and an inner LinearLayout. inflate creates the tree and passes its root to bind. bind
 * looks up all four children by id and throws a NullPointerException naming the first absent one.
 * No field can be null in a returned binding.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.accept_terms. Underscores in ids become camel case in the field names.
   */
  @NonNull
  public final CheckBox acceptTerms;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final LinearLayout txtLinearLayout;

  /**
   * Private, so instances come only through bind, after all four lookups have succeeded.
   */
  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull CheckBox acceptTerms,
      @NonNull Button btnAccept, @NonNull TextView termsText,
      @NonNull LinearLayout txtLinearLayout) {
    this.rootView = rootView;
    this.acceptTerms = acceptTerms;
    this.btnAccept = btnAccept;
    this.termsText = termsText;
    this.txtLinearLayout = txtLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The explicit addView below does that, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run from accept_terms to txtLinearLayout. Only the first absent id in that order is
    // reported.
    missingId: {
      id = R.id.accept_terms;
      CheckBox acceptTerms = rootView.findViewById(id);
      if (acceptTerms == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      Button btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.txtLinearLayout;
      LinearLayout txtLinearLayout = rootView.findViewById(id);
      if (txtLinearLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityHelpBinding((LinearLayout) rootView, acceptTerms, btnAccept, termsText,
          txtLinearLayout);
    }
    // id holds the id whose lookup returned null, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
