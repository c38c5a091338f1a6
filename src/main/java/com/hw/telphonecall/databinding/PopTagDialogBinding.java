/*
 * Holds typed references to the views of the tag pop-up dialog layout: two EditTexts, a
 * MultiAutoCompleteTextView, a RadioGroup, four RadioButtons, two buttons and title texts. inflate
 * creates the layout and passes its root to bind. bind finds each child by id in a fixed order and
 * throws at the first one missing. The root itself is exposed both through getRoot and as
 * createUserDialogView.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class PopTagDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancleBtn;

  /**
   * Not a child: bind assigns the root view itself here, so this refers to the whole dialog layout
   * and is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout createUserDialogView;

  @NonNull
  public final EditText editFollowup;

  @NonNull
  public final EditText editMember;

  @NonNull
  public final MultiAutoCompleteTextView editTags;

  @NonNull
  public final RadioGroup radioGroupType;

  @NonNull
  public final RadioButton radioTypeA;

  @NonNull
  public final RadioButton radioTypeB;

  @NonNull
  public final RadioButton radioTypeC;

  @NonNull
  public final RadioButton radioTypeD;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView titleEdit;

  @NonNull
  public final TextView titleFollowup;

  @NonNull
  public final TextView titleHelp;

  @NonNull
  public final TextView titleMember;

  @NonNull
  public final TextView titleTag;

  /**
   * Private and reached only from bind after all fifteen lookups succeed; the references are
   * stored unchecked.
   */
  private PopTagDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancleBtn,
      @NonNull LinearLayout createUserDialogView, @NonNull EditText editFollowup,
      @NonNull EditText editMember, @NonNull MultiAutoCompleteTextView editTags,
      @NonNull RadioGroup radioGroupType, @NonNull RadioButton radioTypeA,
      @NonNull RadioButton radioTypeB, @NonNull RadioButton radioTypeC,
      @NonNull RadioButton radioTypeD, @NonNull Button submitBtn, @NonNull TextView titleEdit,
      @NonNull TextView titleFollowup, @NonNull TextView titleHelp, @NonNull TextView titleMember,
      @NonNull TextView titleTag) {
    this.rootView = rootView;
    this.cancleBtn = cancleBtn;
    this.createUserDialogView = createUserDialogView;
    this.editFollowup = editFollowup;
    this.editMember = editMember;
    this.editTags = editTags;
    this.radioGroupType = radioGroupType;
    this.radioTypeA = radioTypeA;
    this.radioTypeB = radioTypeB;
    this.radioTypeC = radioTypeC;
    this.radioTypeD = radioTypeD;
    this.submitBtn = submitBtn;
    this.titleEdit = titleEdit;
    this.titleFollowup = titleFollowup;
    this.titleHelp = titleHelp;
    this.titleMember = titleMember;
    this.titleTag = titleTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTagDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTagDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, addView below adds it, so
    // parent must then be non-null; parent otherwise only supplies layout parameters.
    View root = inflater.inflate(R.layout.pop_tag_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTagDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the view that failed. A view
    // with the right id but another class throws ClassCastException at the assignment.
    missingId: {
      id = R.id.cancleBtn;
      Button cancleBtn = rootView.findViewById(id);
      if (cancleBtn == null) {
        break missingId;
      }

      // The root is cast after only the cancleBtn lookup. So a root that is not a LinearLayout
      // throws ClassCastException here, unless cancleBtn is already missing, in which case the
      // NullPointerException below comes first.
      LinearLayout createUserDialogView = (LinearLayout) rootView;

      id = R.id.editFollowup;
      EditText editFollowup = rootView.findViewById(id);
      if (editFollowup == null) {
        break missingId;
      }

      id = R.id.editMember;
      EditText editMember = rootView.findViewById(id);
      if (editMember == null) {
        break missingId;
      }

      id = R.id.editTags;
      MultiAutoCompleteTextView editTags = rootView.findViewById(id);
      if (editTags == null) {
        break missingId;
      }

      // The group and each radio button are looked up separately from the root. bind therefore
      // does not check that the four buttons sit inside this group; it only requires each id to
      // exist somewhere in the hierarchy.
      id = R.id.radioGroupType;
      RadioGroup radioGroupType = rootView.findViewById(id);
      if (radioGroupType == null) {
        break missingId;
      }

      id = R.id.radioTypeA;
      RadioButton radioTypeA = rootView.findViewById(id);
      if (radioTypeA == null) {
        break missingId;
      }

      id = R.id.radioTypeB;
      RadioButton radioTypeB = rootView.findViewById(id);
      if (radioTypeB == null) {
        break missingId;
      }

      id = R.id.radioTypeC;
      RadioButton radioTypeC = rootView.findViewById(id);
      if (radioTypeC == null) {
        break missingId;
      }

      id = R.id.radioTypeD;
      RadioButton radioTypeD = rootView.findViewById(id);
      if (radioTypeD == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.titleEdit;
      TextView titleEdit = rootView.findViewById(id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.titleFollowup;
      TextView titleFollowup = rootView.findViewById(id);
      if (titleFollowup == null) {
        break missingId;
      }

      id = R.id.titleHelp;
      TextView titleHelp = rootView.findViewById(id);
      if (titleHelp == null) {
        break missingId;
      }

      id = R.id.titleMember;
      TextView titleMember = rootView.findViewById(id);
      if (titleMember == null) {
        break missingId;
      }

      id = R.id.titleTag;
      TextView titleTag = rootView.findViewById(id);
      if (titleTag == null) {
        break missingId;
      }

      return new PopTagDialogBinding((LinearLayout) rootView, cancleBtn, createUserDialogView,
          editFollowup, editMember, editTags, radioGroupType, radioTypeA, radioTypeB, radioTypeC,
          radioTypeD, submitBtn, titleEdit, titleFollowup, titleHelp, titleMember, titleTag);
    }
    // For example, if radioTypeA and radioTypeB are found but radioTypeC is not, id holds
    // R.id.radioTypeC, radioTypeD and the later views are never searched, and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
