/*
 * Wraps the activity_member_detail layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree from the layout and
 * hands the root to bind. bind finds all twenty-seven child views by id in a fixed order and
 * passes them, with the root cast to LinearLayout, to the private constructor. It stops at the
 * first id it cannot find and throws a NullPointerException naming that id, so a binding that is
 * returned has every field non-null. Instances share no state; each holds references into the one
 * tree it was bound to.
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

/**
 * The fields are final and assigned once in the constructor, so each binding keeps pointing at the
 * views of the tree it was created from.
 */
public final class ActivityMemberDetailBinding implements ViewBinding {
  /**
   * Private and never looked up by id: it is the very view passed to bind, and getRoot is the only
   * way out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editAge;

  @NonNull
  public final EditText editBirthday;

  @NonNull
  public final EditText editCert;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editCompany;

  @NonNull
  public final EditText editName;

  /**
   * editTags is the one text input typed as MultiAutoCompleteTextView rather than EditText, so its
   * exact type must match the layout or bind fails on the cast.
   */
  @NonNull
  public final MultiAutoCompleteTextView editTags;

  /**
   * bind looks up the radio buttons from the root directly, not through their groups, so each
   * button field is found wherever it sits below the root.
   */
  @NonNull
  public final RadioGroup radioGroupSex;

  @NonNull
  public final RadioButton radioSexMan;

  @NonNull
  public final RadioButton radioSexUnkown;

  @NonNull
  public final RadioButton radioSexWoMan;

  @NonNull
  public final RadioGroup radioSource;

  @NonNull
  public final RadioButton radioSourceApp;

  @NonNull
  public final RadioButton radioSourceNative;

  @NonNull
  public final RadioButton radioSourceOffline;

  @NonNull
  public final RadioButton radioSourceWeix;

  @NonNull
  public final Button submitBtn;

  /**
   * Each title TextView is a required lookup like the inputs, so removing any of these ids from
   * the layout makes bind throw.
   */
  @NonNull
  public final TextView titleAge;

  @NonNull
  public final TextView titleBirthday;

  @NonNull
  public final TextView titleCert;

  @NonNull
  public final TextView titleCode;

  @NonNull
  public final TextView titleCompany;

  @NonNull
  public final TextView titleEdit;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleSex;

  @NonNull
  public final TextView titleSource;

  @NonNull
  public final TextView titleTag;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, after every
   * argument has been checked for null.
   */
  private ActivityMemberDetailBinding(@NonNull LinearLayout rootView, @NonNull EditText editAge,
      @NonNull EditText editBirthday, @NonNull EditText editCert, @NonNull EditText editCode,
      @NonNull EditText editCompany, @NonNull EditText editName,
      @NonNull MultiAutoCompleteTextView editTags, @NonNull RadioGroup radioGroupSex,
      @NonNull RadioButton radioSexMan, @NonNull RadioButton radioSexUnkown,
      @NonNull RadioButton radioSexWoMan, @NonNull RadioGroup radioSource,
      @NonNull RadioButton radioSourceApp, @NonNull RadioButton radioSourceNative,
      @NonNull RadioButton radioSourceOffline, @NonNull RadioButton radioSourceWeix,
      @NonNull Button submitBtn, @NonNull TextView titleAge, @NonNull TextView titleBirthday,
      @NonNull TextView titleCert, @NonNull TextView titleCode, @NonNull TextView titleCompany,
      @NonNull TextView titleEdit, @NonNull TextView titleName, @NonNull TextView titleSex,
      @NonNull TextView titleSource, @NonNull TextView titleTag) {
    this.rootView = rootView;
    this.editAge = editAge;
    this.editBirthday = editBirthday;
    this.editCert = editCert;
    this.editCode = editCode;
    this.editCompany = editCompany;
    this.editName = editName;
    this.editTags = editTags;
    this.radioGroupSex = radioGroupSex;
    this.radioSexMan = radioSexMan;
    this.radioSexUnkown = radioSexUnkown;
    this.radioSexWoMan = radioSexWoMan;
    this.radioSource = radioSource;
    this.radioSourceApp = radioSourceApp;
    this.radioSourceNative = radioSourceNative;
    this.radioSourceOffline = radioSourceOffline;
    this.radioSourceWeix = radioSourceWeix;
    this.submitBtn = submitBtn;
    this.titleAge = titleAge;
    this.titleBirthday = titleBirthday;
    this.titleCert = titleCert;
    this.titleCode = titleCode;
    this.titleCompany = titleCompany;
    this.titleEdit = titleEdit;
    this.titleName = titleName;
    this.titleSex = titleSex;
    this.titleSource = titleSource;
    this.titleTag = titleTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so all fields point at descendants of this
    // view or at the view itself.
    return rootView;
  }

  @NonNull
  public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even with a parent; the parent only supplies layout
    // params for the root. Attaching is done below, because inflating with attach set would return
    // the parent, and bind must receive the inflated root.
    View root = inflater.inflate(R.layout.activity_member_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after attaching, so if a lookup fails the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityMemberDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one shared error path. id always holds the
    // last id tried, so after a break it names the view that was not found.
    missingId: {
      // Lookups run in the order of the constructor's parameters, and only the first absent view
      // is reported. Example: if editAge and editBirthday are found but editCert is not, the break
      // leaves id equal to R.id.editCert.
      id = R.id.editAge;
      // findViewById searches rootView itself and all its descendants; the result is assigned to
      // the declared type without a check, so a view of another class under this id throws
      // ClassCastException here.
      EditText editAge = rootView.findViewById(id);
      if (editAge == null) {
        break missingId;
      }

      id = R.id.editBirthday;
      EditText editBirthday = rootView.findViewById(id);
      if (editBirthday == null) {
        break missingId;
      }

      id = R.id.editCert;
      EditText editCert = rootView.findViewById(id);
      if (editCert == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.editCompany;
      EditText editCompany = rootView.findViewById(id);
      if (editCompany == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editTags;
      MultiAutoCompleteTextView editTags = rootView.findViewById(id);
      if (editTags == null) {
        break missingId;
      }

      id = R.id.radioGroupSex;
      RadioGroup radioGroupSex = rootView.findViewById(id);
      if (radioGroupSex == null) {
        break missingId;
      }

      id = R.id.radioSexMan;
      RadioButton radioSexMan = rootView.findViewById(id);
      if (radioSexMan == null) {
        break missingId;
      }

      id = R.id.radioSexUnkown;
      RadioButton radioSexUnkown = rootView.findViewById(id);
      if (radioSexUnkown == null) {
        break missingId;
      }

      id = R.id.radioSexWoMan;
      RadioButton radioSexWoMan = rootView.findViewById(id);
      if (radioSexWoMan == null) {
        break missingId;
      }

      id = R.id.radioSource;
      RadioGroup radioSource = rootView.findViewById(id);
      if (radioSource == null) {
        break missingId;
      }

      id = R.id.radioSourceApp;
      RadioButton radioSourceApp = rootView.findViewById(id);
      if (radioSourceApp == null) {
        break missingId;
      }

      id = R.id.radioSourceNative;
      RadioButton radioSourceNative = rootView.findViewById(id);
      if (radioSourceNative == null) {
        break missingId;
      }

      id = R.id.radioSourceOffline;
      RadioButton radioSourceOffline = rootView.findViewById(id);
      if (radioSourceOffline == null) {
        break missingId;
      }

      id = R.id.radioSourceWeix;
      RadioButton radioSourceWeix = rootView.findViewById(id);
      if (radioSourceWeix == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.titleAge;
      TextView titleAge = rootView.findViewById(id);
      if (titleAge == null) {
        break missingId;
      }

      id = R.id.titleBirthday;
      TextView titleBirthday = rootView.findViewById(id);
      if (titleBirthday == null) {
        break missingId;
      }

      id = R.id.titleCert;
      TextView titleCert = rootView.findViewById(id);
      if (titleCert == null) {
        break missingId;
      }

      id = R.id.titleCode;
      TextView titleCode = rootView.findViewById(id);
      if (titleCode == null) {
        break missingId;
      }

      id = R.id.titleCompany;
      TextView titleCompany = rootView.findViewById(id);
      if (titleCompany == null) {
        break missingId;
      }

      id = R.id.titleEdit;
      TextView titleEdit = rootView.findViewById(id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.titleSex;
      TextView titleSex = rootView.findViewById(id);
      if (titleSex == null) {
        break missingId;
      }

      id = R.id.titleSource;
      TextView titleSource = rootView.findViewById(id);
      if (titleSource == null) {
        break missingId;
      }

      id = R.id.titleTag;
      TextView titleTag = rootView.findViewById(id);
      if (titleTag == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed; the cast requires the root to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead of the exception below.
      return new ActivityMemberDetailBinding((LinearLayout) rootView, editAge, editBirthday,
          editCert, editCode, editCompany, editName, editTags, radioGroupSex, radioSexMan,
          radioSexUnkown, radioSexWoMan, radioSource, radioSourceApp, radioSourceNative,
          radioSourceOffline, radioSourceWeix, submitBtn, titleAge, titleBirthday, titleCert,
          titleCode, titleCompany, titleEdit, titleName, titleSex, titleSource, titleTag);
    }
    // getResourceName turns the failed id into its full package:type/entry name, which for the
    // editCert example ends in id/editCert.
    String missingId = rootView.getResources().getResourceName(id);
    // This throw is the only way bind ends without a binding; it never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
