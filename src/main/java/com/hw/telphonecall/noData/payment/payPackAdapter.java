/*
 * Shows a list of packageBean items as rows with a name, price, memo and checkbox, and keeps a
 * single selected row. A click on the row frame, image, checkbox or whole item goes to comOnClick,
 * which records the new position and refreshes the old and new rows. Each refreshed row is bound
 * again and sets its checkbox from mSelectedPos. The registered listener then receives the
 * position and package name.
 */
package com.hw.telphonecall.noData.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.telphonecall.R;
import com.hw.telphonecall.hsData.packageBean;

import java.util.List;

public class payPackAdapter extends RecyclerView.Adapter<payPackAdapter.ViewHolder>{

    private final String TAG="支付模型适配器";
    /**
     * The caller's list is held directly, so the caller can change it and then call updateData to
     * redraw.
     */
    private List<packageBean> packageBeanInst = null;
    private LayoutInflater Inflater;
    public OnItemClickListener itemClickListener;
    private Context mContext;
    /**
     * Stays at NO_POSITION until the first click, which is what lets onBindViewHolder leave
     * checkboxes alone before any choice is made.
     */
    private int mSelectedPos = RecyclerView.NO_POSITION;

    public payPackAdapter(List<packageBean> datas, Context context) {
        packageBeanInst = datas;
        Inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String type);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_salepackage_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.name.setText(packageBeanInst.get(position).getName());
        // The price is wrapped as "¥ value 元"; a price of 30 shows as "¥ 30 元".
        holder.price.setText("¥ "+ packageBeanInst.get(position).getPrice().toString() +" 元");
        holder.packgeMemo.setText(packageBeanInst.get(position).getMemo().toString());

        // After a selection exists, every bound row sets its checkbox, so only the row at
        // mSelectedPos shows as checked.
        if (mSelectedPos != RecyclerView.NO_POSITION) {
            holder.selCheck.setChecked(mSelectedPos == position);
        }

        // The position is captured at bind time for all four listeners; comOnClick's
        // notifyItemChanged rebinds the row, which captures it again.
        int post = holder.getLayoutPosition();

        holder.adpFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comOnClick(post);
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comOnClick(post);
            }
        });

        holder.selCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comOnClick(post);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comOnClick(post);
            }
        });


    }

    private void comOnClick(int position){
        packageBeanInst.get(position).setIsChecked(true);
        // Selecting row 2 and then row 5 notifies both 2 and 5, so row 2 is rebound unchecked and
        // row 5 checked; a second click on row 5 notifies it only once.
        int previousPos = mSelectedPos;
        mSelectedPos = position;
        // 刷新之前选中的条目，使其取消勾选
        if (previousPos != RecyclerView.NO_POSITION && previousPos != position) {
            notifyItemChanged(previousPos, 0);
        }
        notifyItemChanged(position, 0);
        // The listener is optional; without one, clicks only change the selection.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, packageBeanInst.get(position).getName());
        }
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return packageBeanInst.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an item's id changes whenever the list order changes.
        return position;
    }

    public void updateData() {
        notifyDataSetChanged();
    }

    /**
     * Holds the six row views found once per inflated row, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adpFrame;
        public TextView name;
        public TextView price;
        public CheckBox selCheck;
        public ImageView imageView;
        public TextView packgeMemo;



        public ViewHolder(View itemView) {

            super(itemView);

            adpFrame = itemView.findViewById(R.id.adpFrame);
            name = itemView.findViewById(R.id.packgeName);
            price = itemView.findViewById(R.id.packgePrice);
            selCheck = itemView.findViewById(R.id.selCheck);
            imageView = itemView.findViewById(R.id.imageView);
            packgeMemo = itemView.findViewById(R.id.packgeMemo);

        }

    }


}
