/*
 * Binds the sale-package row layout, exposing its root LinearLayout, an ImageView, three TextViews
 * and a CheckBox as typed fields. Both inflate overloads build R.layout.view_salepackage_adapter
 * and go through bind. bind looks up each child in a fixed order and builds the instance only
 * after every lookup succeeds. A missing child ends bind with a NullPointerException naming that
 * id.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ViewSalepackageAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; it is taken from the root rather than looked up by id.
     */
    @NonNull
    public final LinearLayout adpFrame;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView packgeMemo;

    @NonNull
    public final TextView packgeName;

    @NonNull
    public final TextView packgePrice;

    @NonNull
    public final CheckBox selCheck;

    private ViewSalepackageAdapterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adpFrame, @NonNull ImageView imageView,
            @NonNull TextView packgeMemo, @NonNull TextView packgeName,
            @NonNull TextView packgePrice, @NonNull CheckBox selCheck) {
        this.rootView = rootView;
        this.adpFrame = adpFrame;
        this.imageView = imageView;
        this.packgeMemo = packgeMemo;
        this.packgeName = packgeName;
        this.packgePrice = packgePrice;
        this.selCheck = selCheck;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSalepackageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the row is created detached and
        // without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSalepackageAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_salepackage_adapter, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSalepackageAdapterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No id is set yet, but every break below comes after an assignment to id, so the
            // error path always has one to report; a root that is not a LinearLayout fails this
            // cast with a ClassCastException.
            LinearLayout adpFrame = (LinearLayout) rootView;

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.packgeMemo;
            TextView packgeMemo = rootView.findViewById(id);
            if (packgeMemo == null) {
                break missingId;
            }

            id = R.id.packgeName;
            TextView packgeName = rootView.findViewById(id);
            if (packgeName == null) {
                break missingId;
            }

            id = R.id.packgePrice;
            TextView packgePrice = rootView.findViewById(id);
            if (packgePrice == null) {
                break missingId;
            }

            // Checked last, so a missing selCheck is reported only when the image and all three
            // text views were found.
            id = R.id.selCheck;
            CheckBox selCheck = rootView.findViewById(id);
            if (selCheck == null) {
                break missingId;
            }

            return new ViewSalepackageAdapterBinding((LinearLayout) rootView, adpFrame, imageView,
                    packgeMemo, packgeName, packgePrice, selCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
