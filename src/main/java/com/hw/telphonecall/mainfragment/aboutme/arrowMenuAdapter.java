/*
 * Supplies one row per sysMenuBean for a list widget, showing the entry's image and title. A tap
 * on either the title or the right arrow becomes a broadcast built from that entry. Position i
 * maps to list index i for the count, the item and the item id. Both click handlers read the entry
 * again at tap time, so the broadcast follows whatever the list holds at that index when the tap
 * happens.
 */
package com.hw.telphonecall.mainfragment.aboutme;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.telphonecall.R;
import com.hw.telphonecall.hsData.sysMenuBean;

import java.util.List;

public class arrowMenuAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor, so later changes by the caller show up in getCount
     * and getView.
     */
    private List<sysMenuBean> sysMenuBeanInst;
    private LayoutInflater Inflater;
    private Context mContext;

    public arrowMenuAdapter(List<sysMenuBean> datas, Context mContext) {
        this.sysMenuBeanInst = datas;
        Inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return sysMenuBeanInst.size();
    }

    @Override
    public Object getItem(int position) {
        return sysMenuBeanInst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each returned view
        // carries its own freshly attached listeners.
        convertView = Inflater.inflate(R.layout.view_menu_adapter, null);
        ImageView imageView = convertView.findViewById(R.id.flageImage);
        TextView title = convertView.findViewById(R.id.title);

        imageView.setImageDrawable(sysMenuBeanInst.get(position).getFlageImage());
        title.setText(sysMenuBeanInst.get(position).getTitle());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("getView", "title.setOnClickListener:" + position);

                Context context = view.getContext();
                Intent intent = new Intent();

                // Limiting the intent to this app's package keeps the broadcast to receivers
                // inside the app; the action and the "msg" extra both come from the entry at this
                // position.
                intent.setPackage(context.getPackageName());
                intent.setAction(sysMenuBeanInst.get(position).getDoAction());
                intent.putExtra("msg", sysMenuBeanInst.get(position).getDoActionExtra());

                context.sendBroadcast(intent);
            }
        });

        ImageView rightGo = convertView.findViewById(R.id.rightGo);
        // Sends the same intent as the title tap, so the arrow and the title trigger the identical
        // action.
        rightGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("getView", "rightGo.setOnClickListener:" + position);

                Context context = view.getContext();
                Intent intent = new Intent();

                intent.setPackage(context.getPackageName());
                intent.setAction(sysMenuBeanInst.get(position).getDoAction());
                intent.putExtra("msg", sysMenuBeanInst.get(position).getDoActionExtra());

                context.sendBroadcast(intent);
            }
        });

        return convertView;
    }

    private void menuIntentEvent(Integer funCode) {
        switch (funCode) {

        }
    }
}
