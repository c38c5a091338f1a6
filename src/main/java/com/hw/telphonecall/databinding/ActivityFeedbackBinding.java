/*
 * Binds the activity_feedback layout, which is a LinearLayout root with an EditText, a Button and
 * a TextView. inflate turns the layout resource into a view tree and hands its root to bind. bind
 * finds the three children by id and returns a binding only if all are present, and otherwise
 * throws with the missing id's name.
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
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextTextMultiLine;

  @NonNull
  public final Button submitBtns;

  @NonNull
  public final TextView textView;

  /**
   * Private, so only bind constructs instances, after every lookup has returned non-null.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextTextMultiLine, @NonNull Button submitBtns,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.editTextTextMultiLine = editTextTextMultiLine;
    this.submitBtns = submitBtns;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Attaching happens in the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Three lookups run in the order editTextTextMultiLine, submitBtns, textView. A null result
    // from any of them breaks to the error path.
    missingId: {
      id = R.id.editTextTextMultiLine;
      EditText editTextTextMultiLine = rootView.findViewById(id);
      if (editTextTextMultiLine == null) {
        break missingId;
      }

      id = R.id.submitBtns;
      Button submitBtns = rootView.findViewById(id);
      if (submitBtns == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view of the bound tree is not a
      // LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, editTextTextMultiLine, submitBtns,
          textView);
    }
    // After a break, id is the id that was not found, and getResourceName expands it into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
