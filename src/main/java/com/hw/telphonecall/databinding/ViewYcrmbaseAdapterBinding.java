/*
 * Binds the row layout R.layout.view_ycrmbase_adapter, giving typed fields for its root
 * LinearLayout, two Buttons, five TextViews, two nested LinearLayouts and an ImageView. Callers
 * inflate through either overload, which hands the new tree to bind. bind resolves the ten
 * children by id in declaration order and constructs the binding only when all are present. The
 * first absent id ends bind with a NullPointerException carrying that id's resource name, and
 * later ids are not looked up.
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

public final class ViewYcrmbaseAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDetailed;

    @NonNull
    public final Button btnTag;

    @NonNull
    public final TextView callChecked;

    @NonNull
    public final TextView company;

    @NonNull
    public final TextView eventTime;

    /**
     * Looked up by id inside the root, unlike getRoot, which returns the inflated root itself.
     */
    @NonNull
    public final LinearLayout item;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phone;

    @NonNull
    public final LinearLayout setFunWin;

    @NonNull
    public final ImageView sexImage;

    /**
     * Private; the only caller is bind, after every argument has been checked for null.
     */
    private ViewYcrmbaseAdapterBinding(@NonNull LinearLayout rootView, @NonNull Button btnDetailed,
            @NonNull Button btnTag, @NonNull TextView callChecked, @NonNull TextView company,
            @NonNull TextView eventTime, @NonNull LinearLayout item, @NonNull TextView name,
            @NonNull TextView phone, @NonNull LinearLayout setFunWin, @NonNull ImageView sexImage) {
        this.rootView = rootView;
        this.btnDetailed = btnDetailed;
        this.btnTag = btnTag;
        this.callChecked = callChecked;
        this.company = company;
        this.eventTime = eventTime;
        this.item = item;
        this.name = name;
        this.phone = phone;
        this.setFunWin = setFunWin;
        this.sexImage = sexImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewYcrmbaseAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false), returning a detached row whose root has no
        // layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewYcrmbaseAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater, so attachment is decided only by attachToParent;
        // a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_ycrmbase_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewYcrmbaseAdapterBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; its value at a break is the one reported.
        int id;
        missingId: {
            id = R.id.btnDetailed;
            Button btnDetailed = rootView.findViewById(id);
            if (btnDetailed == null) {
                break missingId;
            }

            id = R.id.btnTag;
            Button btnTag = rootView.findViewById(id);
            if (btnTag == null) {
                break missingId;
            }

            id = R.id.callChecked;
            TextView callChecked = rootView.findViewById(id);
            if (callChecked == null) {
                break missingId;
            }

            id = R.id.company;
            TextView company = rootView.findViewById(id);
            if (company == null) {
                break missingId;
            }

            id = R.id.eventTime;
            TextView eventTime = rootView.findViewById(id);
            if (eventTime == null) {
                break missingId;
            }

            // Typed as LinearLayout, so a view with this id but of another class fails with a
            // ClassCastException instead of being treated as missing.
            id = R.id.item;
            LinearLayout item = rootView.findViewById(id);
            if (item == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = rootView.findViewById(id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.setFunWin;
            LinearLayout setFunWin = rootView.findViewById(id);
            if (setFunWin == null) {
                break missingId;
            }

            // Last check; for example, when only sexImage is missing, nine lookups succeed and the
            // message names the resource of R.id.sexImage.
            id = R.id.sexImage;
            ImageView sexImage = rootView.findViewById(id);
            if (sexImage == null) {
                break missingId;
            }

            // The root cast assumes a LinearLayout root, matching the type returned by getRoot.
            return new ViewYcrmbaseAdapterBinding((LinearLayout) rootView, btnDetailed, btnTag,
                    callChecked, company, eventTime, item, name, phone, setFunWin, sexImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
