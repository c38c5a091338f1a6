/*
 * Holds typed references to the views of the about-me fragment layout. Either inflate overload
 * builds the layout and hands its root to bind. bind looks up each required child by id in a fixed
 * order and throws at the first one that is absent, so a returned binding never holds a null view.
 * bind can also be called on a view inflated elsewhere.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class FragmentAboutmeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cardSelBtn;

  @NonNull
  public final TextView cleanPayBtn;

  @NonNull
  public final TextView getLogcallBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView memberTagBtn;

  @NonNull
  public final TextView nameEmployee;

  @NonNull
  public final TextView nameMch;

  @NonNull
  public final TextView nameShop;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView titleEmployee;

  @NonNull
  public final TextView titleShop;

  /**
   * Private, so an instance only comes from bind after every lookup has succeeded; the arguments
   * are stored without any check.
   */
  private FragmentAboutmeBinding(@NonNull LinearLayout root, @NonNull TextView cardSelBtn,
      @NonNull TextView cleanPayBtn, @NonNull TextView getLogcallBtn, @NonNull ImageView imageView,
      @NonNull ListView listView, @NonNull TextView memberTagBtn, @NonNull TextView nameEmployee,
      @NonNull TextView nameMch, @NonNull TextView nameShop, @NonNull LinearLayout rootView,
      @NonNull TextView submitBtn, @NonNull TextView titleEmployee, @NonNull TextView titleShop) {
    this.root = root;
    this.cardSelBtn = cardSelBtn;
    this.cleanPayBtn = cleanPayBtn;
    this.getLogcallBtn = getLogcallBtn;
    this.imageView = imageView;
    this.listView = listView;
    this.memberTagBtn = memberTagBtn;
    this.nameEmployee = nameEmployee;
    this.nameMch = nameMch;
    this.nameShop = nameShop;
    this.rootView = rootView;
    this.submitBtn = submitBtn;
    this.titleEmployee = titleEmployee;
    this.titleShop = titleShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAboutmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view in the next step, while parent still
    // supplies layout parameters. With attachToParent true, parent must be non-null or addView
    // throws a NullPointerException; inflate(inflater) always passes null and false.
    View root = inflater.inflate(R.layout.fragment_aboutme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutmeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the missing
    // view, and views after it are not searched. findViewById casts its result to the declared
    // type, so a view with the right id but the wrong class throws ClassCastException.
    missingId: {
      id = R.id.cardSelBtn;
      TextView cardSelBtn = rootView.findViewById(id);
      if (cardSelBtn == null) {
        break missingId;
      }

      id = R.id.cleanPayBtn;
      TextView cleanPayBtn = rootView.findViewById(id);
      if (cleanPayBtn == null) {
        break missingId;
      }

      id = R.id.getLogcallBtn;
      TextView getLogcallBtn = rootView.findViewById(id);
      if (getLogcallBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.memberTagBtn;
      TextView memberTagBtn = rootView.findViewById(id);
      if (memberTagBtn == null) {
        break missingId;
      }

      id = R.id.nameEmployee;
      TextView nameEmployee = rootView.findViewById(id);
      if (nameEmployee == null) {
        break missingId;
      }

      id = R.id.nameMch;
      TextView nameMch = rootView.findViewById(id);
      if (nameMch == null) {
        break missingId;
      }

      id = R.id.nameShop;
      TextView nameShop = rootView.findViewById(id);
      if (nameShop == null) {
        break missingId;
      }

      // The root is cast only after nine lookups, so a root that is not a LinearLayout throws
      // ClassCastException here only when those views all exist; a missing earlier view gives the
      // NullPointerException below first.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.submitBtn;
      TextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.titleEmployee;
      TextView titleEmployee = rootView.findViewById(id);
      if (titleEmployee == null) {
        break missingId;
      }

      id = R.id.titleShop;
      TextView titleShop = rootView.findViewById(id);
      if (titleShop == null) {
        break missingId;
      }

      return new FragmentAboutmeBinding((LinearLayout) rootView, cardSelBtn, cleanPayBtn,
          getLogcallBtn, imageView, listView, memberTagBtn, nameEmployee, nameMch, nameShop,
          rootView2, submitBtn, titleEmployee, titleShop);
    }
    // Reached only through a break. For example, if cardSelBtn is found but cleanPayBtn is not, id
    // holds R.id.cleanPayBtn and the message ends with that id's full resource name, of the form
    // package:id/cleanPayBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
