/*
 * Builds one read-only row per tokerReportBean, filling a date line and six labelled fields from
 * that entry. Positions map straight onto the list given to the constructor, and the item id is
 * the position. Each value is appended to a fixed label prefix, so a row is plain text with no
 * listeners.
 */
package com.hw.telphonecall.mainfragment.aboutme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hw.telphonecall.R;
import com.hw.telphonecall.hsData.tokerReportBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class dayReportAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so the caller's later edits are what the rows show.
     */
    private List<tokerReportBean> tokerReportBeanInst;
    private LayoutInflater Inflater;
    private Context mContext;

    public dayReportAdapter(List<tokerReportBean> datas, Context mContext) {
        this.tokerReportBeanInst = datas;
        Inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return tokerReportBeanInst.size();
    }

    @Override
    public Object getItem(int position) {
        return tokerReportBeanInst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh on every call, ignoring convertView, so no text from a previously shown
        // row can remain.
        convertView = Inflater.inflate(R.layout.view_dayreport_adapter, null);

        TextView tokerDate = convertView.findViewById(R.id.tokerDate);
        // Only a present date is formatted; a null date clears the field entirely, label included,
        // instead of showing a prefix with nothing after it.
        if (tokerReportBeanInst.get(position).getWdate() != null) {
            // The pattern gives a four-digit year, two-digit month and two-digit day joined by
            // hyphens, in the device's default time zone, so the same instant can show a different
            // day in another zone.
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(tokerReportBeanInst.get(position).getWdate());
            tokerDate.setText("日报起始：" + dateStr);
        } else {
            tokerDate.setText(null);
        }

        TextView tokerEmployeeName = convertView.findViewById(R.id.tokerEmployeeName);
        // The remaining fields are not null-checked; string concatenation turns a null value into
        // the text "null" after the label instead of throwing.
        tokerEmployeeName.setText("员工姓名：" + tokerReportBeanInst.get(position).getEmployeeName());

        TextView cycle = convertView.findViewById(R.id.cycle);
        cycle.setText("周期类型：" + tokerReportBeanInst.get(position).getCycle());

        TextView outgoingHangupNum = convertView.findViewById(R.id.outgoingHangupNum);
        outgoingHangupNum.setText("去电挂断：" + tokerReportBeanInst.get(position).getOutgoingHangupNum());

        TextView outgoingLessthanNum = convertView.findViewById(R.id.outgoingLessthanNum);
        outgoingLessthanNum.setText("去电短时：" + tokerReportBeanInst.get(position).getOutgoingLessthanNum());

        TextView outgoingGreaterNum = convertView.findViewById(R.id.outgoingGreaterNum);
        outgoingGreaterNum.setText("去电长时：" + tokerReportBeanInst.get(position).getOutgoingGreaterNum());

        TextView incomingIncomingNum = convertView.findViewById(R.id.incomingIncomingNum);
        incomingIncomingNum.setText("来电挂断：" + tokerReportBeanInst.get(position).getIncomingIncomingNum());

        TextView incomingMissedNum = convertView.findViewById(R.id.incomingMissedNum);
        incomingMissedNum.setText("未接来电：" + tokerReportBeanInst.get(position).getIncomingMissedNum());

        return convertView;
    }
}
