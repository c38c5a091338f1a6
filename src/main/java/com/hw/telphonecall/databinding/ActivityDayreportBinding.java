/*
 * Binds the activity_dayreport layout, which is a LinearLayout root holding one ListView and five
 * Buttons. inflate creates the tree from the layout resource, and bind collects each child by id.
 * bind returns a complete binding or throws a NullPointerException that names the first missing
 * id.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityDayreportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ListView here, while the activity_app_pay binding maps the same R.id.listView to a
   * RecyclerView. Each lookup is scoped to its own tree, so the shared id causes no clash.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final Button monthDayBtn;

  @NonNull
  public final Button toDayBtn;

  @NonNull
  public final Button weekDayBtn;

  @NonNull
  public final Button weekPreDayBtn;

  @NonNull
  public final Button yesDayBtn;

  /**
   * Private, so bind is the only caller, and it passes non-null children only.
   */
  private ActivityDayreportBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull Button monthDayBtn, @NonNull Button toDayBtn, @NonNull Button weekDayBtn,
      @NonNull Button weekPreDayBtn, @NonNull Button yesDayBtn) {
    this.rootView = rootView;
    this.listView = listView;
    this.monthDayBtn = monthDayBtn;
    this.toDayBtn = toDayBtn;
    this.weekDayBtn = weekDayBtn;
    this.weekPreDayBtn = weekPreDayBtn;
    this.yesDayBtn = yesDayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayreportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the attach step below is explicit. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_dayreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDayreportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order from listView to yesDayBtn. If several views are absent, only
    // the first one in that order is reported.
    missingId: {
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.monthDayBtn;
      Button monthDayBtn = rootView.findViewById(id);
      if (monthDayBtn == null) {
        break missingId;
      }

      id = R.id.toDayBtn;
      Button toDayBtn = rootView.findViewById(id);
      if (toDayBtn == null) {
        break missingId;
      }

      id = R.id.weekDayBtn;
      Button weekDayBtn = rootView.findViewById(id);
      if (weekDayBtn == null) {
        break missingId;
      }

      id = R.id.weekPreDayBtn;
      Button weekPreDayBtn = rootView.findViewById(id);
      if (weekPreDayBtn == null) {
        break missingId;
      }

      id = R.id.yesDayBtn;
      Button yesDayBtn = rootView.findViewById(id);
      if (yesDayBtn == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new ActivityDayreportBinding((LinearLayout) rootView, listView, monthDayBtn, toDayBtn,
          weekDayBtn, weekPreDayBtn, yesDayBtn);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
