/*
 * Holds typed references to the person fragment layout's views: ten buttons, an EditText, two text
 * views and a ListView. inflate creates the layout and hands the root to bind. bind checks
 * fourteen child ids in a fixed order and throws a NullPointerException naming the first one it
 * cannot find, so no field of a returned binding is null.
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

public final class FragmentPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button capturePersonDataBtn;

  @NonNull
  public final Button followupPersonBtn;

  @NonNull
  public final Button followupPersonDateBtn;

  @NonNull
  public final Button galleryPersonDataBtn;

  @NonNull
  public final Button handBatCleanBtn;

  @NonNull
  public final Button handPhoneDailBtn;

  @NonNull
  public final EditText handPhoneInput;

  @NonNull
  public final Button handPhoneQueryBtn;

  @NonNull
  public final Button handPhoneSaveBtn;

  @NonNull
  public final TextView idleTime;

  @NonNull
  public final Button importExcelDataBtn;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView taskInfor;

  @NonNull
  public final Button tempPersonDataBtn;

  /**
   * Private and called only from bind; it stores sixteen references in the order bind passes them,
   * with no checks.
   */
  private FragmentPersonBinding(@NonNull LinearLayout root, @NonNull Button capturePersonDataBtn,
      @NonNull Button followupPersonBtn, @NonNull Button followupPersonDateBtn,
      @NonNull Button galleryPersonDataBtn, @NonNull Button handBatCleanBtn,
      @NonNull Button handPhoneDailBtn, @NonNull EditText handPhoneInput,
      @NonNull Button handPhoneQueryBtn, @NonNull Button handPhoneSaveBtn,
      @NonNull TextView idleTime, @NonNull Button importExcelDataBtn, @NonNull ListView listView,
      @NonNull LinearLayout rootView, @NonNull TextView taskInfor, @NonNull Button tempPersonDataBtn) {
    this.root = root;
    this.capturePersonDataBtn = capturePersonDataBtn;
    this.followupPersonBtn = followupPersonBtn;
    this.followupPersonDateBtn = followupPersonDateBtn;
    this.galleryPersonDataBtn = galleryPersonDataBtn;
    this.handBatCleanBtn = handBatCleanBtn;
    this.handPhoneDailBtn = handPhoneDailBtn;
    this.handPhoneInput = handPhoneInput;
    this.handPhoneQueryBtn = handPhoneQueryBtn;
    this.handPhoneSaveBtn = handPhoneSaveBtn;
    this.idleTime = idleTime;
    this.importExcelDataBtn = importExcelDataBtn;
    this.listView = listView;
    this.rootView = rootView;
    this.taskInfor = taskInfor;
    this.tempPersonDataBtn = tempPersonDataBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added with addView only when attachToParent is true, which then requires a
    // non-null parent; the inflater itself never attaches it.
    View root = inflater.inflate(R.layout.fragment_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. A view
    // found under an id but of another class throws ClassCastException at the assignment instead.
    missingId: {
      id = R.id.capturePersonDataBtn;
      Button capturePersonDataBtn = rootView.findViewById(id);
      if (capturePersonDataBtn == null) {
        break missingId;
      }

      id = R.id.followupPersonBtn;
      Button followupPersonBtn = rootView.findViewById(id);
      if (followupPersonBtn == null) {
        break missingId;
      }

      id = R.id.followupPersonDateBtn;
      Button followupPersonDateBtn = rootView.findViewById(id);
      if (followupPersonDateBtn == null) {
        break missingId;
      }

      id = R.id.galleryPersonDataBtn;
      Button galleryPersonDataBtn = rootView.findViewById(id);
      if (galleryPersonDataBtn == null) {
        break missingId;
      }

      id = R.id.handBatCleanBtn;
      Button handBatCleanBtn = rootView.findViewById(id);
      if (handBatCleanBtn == null) {
        break missingId;
      }

      id = R.id.handPhoneDailBtn;
      Button handPhoneDailBtn = rootView.findViewById(id);
      if (handPhoneDailBtn == null) {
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

      id = R.id.handPhoneSaveBtn;
      Button handPhoneSaveBtn = rootView.findViewById(id);
      if (handPhoneSaveBtn == null) {
        break missingId;
      }

      id = R.id.idleTime;
      TextView idleTime = rootView.findViewById(id);
      if (idleTime == null) {
        break missingId;
      }

      id = R.id.importExcelDataBtn;
      Button importExcelDataBtn = rootView.findViewById(id);
      if (importExcelDataBtn == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // Cast after twelve lookups, so a root that is not a LinearLayout throws ClassCastException
      // here only if those twelve views were all found.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.taskInfor;
      TextView taskInfor = rootView.findViewById(id);
      if (taskInfor == null) {
        break missingId;
      }

      id = R.id.tempPersonDataBtn;
      Button tempPersonDataBtn = rootView.findViewById(id);
      if (tempPersonDataBtn == null) {
        break missingId;
      }

      return new FragmentPersonBinding((LinearLayout) rootView, capturePersonDataBtn,
          followupPersonBtn, followupPersonDateBtn, galleryPersonDataBtn, handBatCleanBtn,
          handPhoneDailBtn, handPhoneInput, handPhoneQueryBtn, handPhoneSaveBtn, idleTime,
          importExcelDataBtn, listView, rootView2, taskInfor, tempPersonDataBtn);
    }
    // Only the first absent view is reported. For example, if the layout lacked both
    // handPhoneInput and listView, the break happens at handPhoneInput, so id holds
    // R.id.handPhoneInput and listView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
