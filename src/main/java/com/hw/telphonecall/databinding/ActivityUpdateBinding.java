/*
 * Binds the activity_update layout, exposing a button, two text views and an image view as final
 * fields. inflate creates the tree, adds it to a parent only when asked and passes the root to
 * bind. bind finds the four views by id in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button checkLasteVer;

  @NonNull
  public final TextView currQrcode;

  @NonNull
  public final TextView currVersion;

  @NonNull
  public final ImageView imageView;

  private ActivityUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button checkLasteVer,
      @NonNull TextView currQrcode, @NonNull TextView currVersion, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.checkLasteVer = checkLasteVer;
    this.currQrcode = currQrcode;
    this.currVersion = currVersion;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached afterwards, so bind gets
    // the inflated root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so after a break id names the view that was not found; with
    // currQrcode absent, for instance, id is R.id.currQrcode and checkLasteVer was already found.
    missingId: {
      id = R.id.checkLasteVer;
      Button checkLasteVer = rootView.findViewById(id);
      if (checkLasteVer == null) {
        break missingId;
      }

      id = R.id.currQrcode;
      TextView currQrcode = rootView.findViewById(id);
      if (currQrcode == null) {
        break missingId;
      }

      id = R.id.currVersion;
      TextView currVersion = rootView.findViewById(id);
      if (currVersion == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires the root to be a LinearLayout.
      return new ActivityUpdateBinding((LinearLayout) rootView, checkLasteVer, currQrcode,
          currVersion, imageView);
    }
    // getResourceName gives the package:type/entry name of the failed id, which the exception
    // message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
