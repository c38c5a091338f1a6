/*
 * Wraps the day-report row layout so callers get typed references to its root LinearLayout and
 * eight TextViews instead of repeated lookups. Both inflate overloads build the view tree from
 * R.layout.view_dayreport_adapter and pass it to bind. bind looks up each child by id in a fixed
 * order and stores them in final fields of a new instance. If a child is absent, bind stops at the
 * first one and throws a NullPointerException naming that id, so a partly filled binding is never
 * returned.
 */
package com.hw.telphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hw.telphonecall.R;

public final class ViewDayreportAdapterBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the same view that was passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cycle;

    @NonNull
    public final TextView incomingIncomingNum;

    @NonNull
    public final TextView incomingMissedNum;

    @NonNull
    public final TextView outgoingGreaterNum;

    @NonNull
    public final TextView outgoingHangupNum;

    @NonNull
    public final TextView outgoingLessthanNum;

    @NonNull
    public final TextView tokerDate;

    @NonNull
    public final TextView tokerEmployeeName;

    /**
     * Private, so every instance comes from bind, which has already checked that no argument is
     * null.
     */
    private ViewDayreportAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView cycle,
            @NonNull TextView incomingIncomingNum, @NonNull TextView incomingMissedNum,
            @NonNull TextView outgoingGreaterNum, @NonNull TextView outgoingHangupNum,
            @NonNull TextView outgoingLessthanNum, @NonNull TextView tokerDate,
            @NonNull TextView tokerEmployeeName) {
        this.rootView = rootView;
        this.cycle = cycle;
        this.incomingIncomingNum = incomingIncomingNum;
        this.incomingMissedNum = incomingMissedNum;
        this.outgoingGreaterNum = outgoingGreaterNum;
        this.outgoingHangupNum = outgoingHangupNum;
        this.outgoingLessthanNum = outgoingLessthanNum;
        this.tokerDate = tokerDate;
        this.tokerEmployeeName = tokerEmployeeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDayreportAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDayreportAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the parent, when given, only supplies layout parameters for the
        // root; attaching is done separately below.
        View root = inflater.inflate(R.layout.view_dayreport_adapter, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDayreportAdapterBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was not found.
        int id;
        missingId: {
            id = R.id.cycle;
            TextView cycle = rootView.findViewById(id);
            // For example, if cycle and incomingIncomingNum are found but incomingMissedNum is
            // not, the break leaves id at R.id.incomingMissedNum and the remaining lookups are
            // skipped.
            if (cycle == null) {
                break missingId;
            }

            id = R.id.incomingIncomingNum;
            TextView incomingIncomingNum = rootView.findViewById(id);
            if (incomingIncomingNum == null) {
                break missingId;
            }

            id = R.id.incomingMissedNum;
            TextView incomingMissedNum = rootView.findViewById(id);
            if (incomingMissedNum == null) {
                break missingId;
            }

            id = R.id.outgoingGreaterNum;
            TextView outgoingGreaterNum = rootView.findViewById(id);
            if (outgoingGreaterNum == null) {
                break missingId;
            }

            id = R.id.outgoingHangupNum;
            TextView outgoingHangupNum = rootView.findViewById(id);
            if (outgoingHangupNum == null) {
                break missingId;
            }

            id = R.id.outgoingLessthanNum;
            TextView outgoingLessthanNum = rootView.findViewById(id);
            if (outgoingLessthanNum == null) {
                break missingId;
            }

            id = R.id.tokerDate;
            TextView tokerDate = rootView.findViewById(id);
            if (tokerDate == null) {
                break missingId;
            }

            id = R.id.tokerEmployeeName;
            TextView tokerEmployeeName = rootView.findViewById(id);
            if (tokerEmployeeName == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new ViewDayreportAdapterBinding((LinearLayout) rootView, cycle,
                    incomingIncomingNum, incomingMissedNum, outgoingGreaterNum, outgoingHangupNum,
                    outgoingLessthanNum, tokerDate, tokerEmployeeName);
        }
        // Reached only by a break; the resource name of the missing id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
