/*
 * Holds typed references to the views of the develop fragment layout: buttons, an EditText, text
 * views and a ListView. inflate builds the layout and passes its root to bind. bind finds each
 * child by id in a fixed order and throws at the first one absent, so a returned binding never
 * holds a null view.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class FragmentDevelopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button followupBtn;

  @NonNull
  public final Button followupDateBtn;

  @NonNull
  public final EditText handPhoneInput;

  @NonNull
  public final Button handPhoneQueryBtn;

  @NonNull
  public final TextView idleTime;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button pullDataBtn;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView taskInfor;

  @NonNull
  public final Button tempDataBtn;

  /**
   * Only bind calls this, once every view has been found.
   */
  private FragmentDevelopBinding(@NonNull LinearLayout root, @NonNull Button followupBtn,
      @NonNull Button followupDateBtn, @NonNull EditText handPhoneInput,
      @NonNull Button handPhoneQueryBtn, @NonNull TextView idleTime, @NonNull ListView listView,
      @NonNull Button pullDataBtn, @NonNull LinearLayout rootView, @NonNull TextView taskInfor,
      @NonNull Button tempDataBtn) {
    this.root = root;
    this.followupBtn = followupBtn;
    this.followupDateBtn = followupDateBtn;
    this.handPhoneInput = handPhoneInput;
    this.handPhoneQueryBtn = handPhoneQueryBtn;
    this.idleTime = idleTime;
    this.listView = listView;
    this.pullDataBtn = pullDataBtn;
    this.rootView = rootView;
    this.taskInfor = taskInfor;
    this.tempDataBtn = tempDataBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, addView below adds
    // it, so parent must then be non-null. A null parent leaves the XML root's layout parameters
    // unresolved.
    View root = inflater.inflate(R.layout.fragment_develop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevelopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup sets id first, so after a break id still names the view that was missing. If
    // two views share one id, only the one findViewById returns is bound.
    missingId: {
      id = R.id.followupBtn;
      Button followupBtn = rootView.findViewById(id);
      if (followupBtn == null) {
        break missingId;
      }

      id = R.id.followupDateBtn;
      Button followupDateBtn = rootView.findViewById(id);
      if (followupDateBtn == null) {
        break missingId;
      }

      id = R.id.handPhoneInput;
      EditText handPhoneInput = rootView.findViewById(id);
      if (handPhoneInput == null) {
        break missingId;
      }

      id = R.id.handPhoneQueryBtn;
      Button handPhoneQueryBtn = rootView.findViewById(id);
      if (handPhoneQueryBtn == null) {
        break missingId;
      }

      id = R.id.idleTime;
      TextView idleTime = rootView.findViewById(id);
      if (idleTime == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.pullDataBtn;
      Button pullDataBtn = rootView.findViewById(id);
      if (pullDataBtn == null) {
        break missingId;
      }

      // Cast after seven lookups; a root of another class throws ClassCastException here, but only
      // if those seven views were all found.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.taskInfor;
      TextView taskInfor = rootView.findViewById(id);
      if (taskInfor == null) {
        break missingId;
      }

      id = R.id.tempDataBtn;
      Button tempDataBtn = rootView.findViewById(id);
      if (tempDataBtn == null) {
        break missingId;
      }

      return new FragmentDevelopBinding((LinearLayout) rootView, followupBtn, followupDateBtn,
          handPhoneInput, handPhoneQueryBtn, idleTime, listView, pullDataBtn, rootView2, taskInfor,
          tempDataBtn);
    }
    // For example, if listView is absent, the six lookups before it succeed, the break leaves id
    // at R.id.listView, and the message ends with that id's resource name, of the form
    // package:id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
