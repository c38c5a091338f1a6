/*
 * Binds the activity_main layout, whose ConstraintLayout root doubles as the field container and
 * holds two BottomNavigationView children. inflate builds the tree and passes its root to bind.
 * bind casts the root, then looks up both navigation views by id and throws with the first missing
 * id's name.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hw.telphonecall.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since both come from casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView navViewEnterprise;

  @NonNull
  public final BottomNavigationView navViewPerson;

  /**
   * Private, so only bind creates instances, with non-null navigation views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView navViewEnterprise,
      @NonNull BottomNavigationView navViewPerson) {
    this.rootView = rootView;
    this.container = container;
    this.navViewEnterprise = navViewEnterprise;
    this.navViewPerson = navViewPerson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id stays unassigned until the first lookup. This compiles because no break can occur before
    // that assignment, so the error path always sees an assigned id.
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-child check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_view_enterprise;
      BottomNavigationView navViewEnterprise = rootView.findViewById(id);
      if (navViewEnterprise == null) {
        break missingId;
      }

      id = R.id.nav_view_person;
      BottomNavigationView navViewPerson = rootView.findViewById(id);
      if (navViewPerson == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, container, navViewEnterprise,
          navViewPerson);
    }
    // id is the navigation view id whose lookup returned null, expanded into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
