/*
 * Binds the menu row layout, giving typed access to its root LinearLayout, two ImageViews and a
 * TextView. Inflation goes through R.layout.view_menu_adapter and then bind. bind checks
 * flageImage, rightGo and title in that order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ViewMenuAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView flageImage;

    @NonNull
    public final ImageView rightGo;

    @NonNull
    public final TextView title;

    private ViewMenuAdapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView flageImage,
            @NonNull ImageView rightGo, @NonNull TextView title) {
        this.rootView = rootView;
        this.flageImage = flageImage;
        this.rightGo = rightGo;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMenuAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMenuAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater; when requested it is done by the addView
        // below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_menu_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMenuAdapterBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path can report which id broke the chain.
        int id;
        missingId: {
            id = R.id.flageImage;
            ImageView flageImage = rootView.findViewById(id);
            if (flageImage == null) {
                break missingId;
            }

            id = R.id.rightGo;
            ImageView rightGo = rootView.findViewById(id);
            if (rightGo == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; rootView must be a LinearLayout or the
            // cast throws.
            return new ViewMenuAdapterBinding((LinearLayout) rootView, flageImage, rightGo, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
