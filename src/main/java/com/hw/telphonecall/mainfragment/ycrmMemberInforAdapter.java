/*
 * Binds a list of member records to list rows, showing name, phone, company, time, a call mark and
 * a sex icon, with masking and button access that depend on commDefine.BASE_PRODUCT_USER_CURRVER.
 * The row's buttons and body do not act themselves: they store the chosen record and index in
 * commDefine static fields and send a broadcast limited to this app's package, with action
 * commDefine.BROADCAST_COM_ADAPTER and a "msg" extra naming the request. Tapping the row body
 * marks the record as called and asks for a call to its phone number. For the free edition,
 * frequencyUseCheckByDay first enforces total and per-day quotas kept in SharedPreferences. The
 * list is kept as given, so the adapter and its caller share the same record objects.
 */
package com.hw.telphonecall.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.hwarchitelib.utils.EB_StrUtils;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.hsData.ycrmBaseBean;

import java.util.List;

/**
 * ClassName:    ycrmMemberInforAdapter
 * Package:      com.hw.telphonecall.mainfragment
 * Description:   会员基础信息适配器
 */
public class ycrmMemberInforAdapter extends BaseAdapter {

    private final String TAG="会员模型适配器";

    /**
     * The caller's list, not a copy; getView reads rows from it by position and the row click
     * changes its elements through setCalled.
     */
    private List<ycrmBaseBean> ycrmBaseBeanInst;
    private Context mContext;

    private LayoutInflater Inflater;
    public ycrmMemberInforAdapter(List<ycrmBaseBean> datas,Context mContext){ // datas用来接值
        this.ycrmBaseBeanInst=datas;
        Inflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return ycrmBaseBeanInst.size();
    }

    @Override
    public Object getItem(int position) {
        return ycrmBaseBeanInst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are only stable while the list order is
        // unchanged.
        return position;
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "单击事件 onClickListener.setOnClickListener:" );
        }
    };

    public View getView(int position, View convertView, ViewGroup parent) {

        View view=Inflater.inflate(R.layout.view_ycrmbase_adapter,null);

        ImageView sexImageView=view.findViewById(R.id.sexImage);
        TextView nameView = view.findViewById(R.id.name);
        TextView phoneView= view.findViewById(R.id.phone);
        TextView companyView= view.findViewById(R.id.company);
        TextView eventTimeView= view.findViewById(R.id.eventTime);
        TextView callCheckedView= view.findViewById(R.id.callChecked);
        LinearLayout setFunWin=view.findViewById(R.id.setFunWin);

        // 颜色设置
        if(position%2==0)
        {
            // Even positions use colorBackgrounK and odd ones colorBackground, so adjacent rows
            // alternate.
            view.setBackground(commDefine.CURR_ACTIVITY_INST.getResources().getDrawable(R.color.colorBackgrounK));
        }else
        {
            view.setBackground(commDefine.CURR_ACTIVITY_INST.getResources().getDrawable(R.color.colorBackground));
        }

        // 显示信息设置
        String nameShow=ycrmBaseBeanInst.get(position).getName();
        // A missing name or the placeholder text is shown as an empty string rather than the raw
        // value.
        if(nameShow==null || nameShow.equals("(暂未设置)"))
        {
            nameShow="";
        }
        if(commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE"))
        {
            // Masking is applied before the type and tag suffixes are added, so those suffixes
            // stay readable.
            nameShow= EB_StrUtils.getMaskSecure(nameShow,true,1,"*");
        }


        // 类型设置
        if(ycrmBaseBeanInst.get(position).getType() != null)
        {
            if(!ycrmBaseBeanInst.get(position).getType().equals(""))
            {
                // For example, name "Wang" with type "A" becomes "Wang  (A类)", and a non-empty tag
                // value then appends " [已标签]".
                nameShow=nameShow+"  ("+ycrmBaseBeanInst.get(position).getType().toString()+"类)";
            }

        }

        // 标签设置
        if(ycrmBaseBeanInst.get(position).getTags() != null)
        {
            if(!ycrmBaseBeanInst.get(position).getTags().equals(""))
            {
                nameShow=nameShow+" [已标签]";
            }
        }

        // 时间设置
        eventTimeView.setText( ycrmBaseBeanInst.get(position).getShortDateTime() );
        // 姓名显示
        nameView.setText(nameShow);
        // 号码显示
        phoneView.setText(ycrmBaseBeanInst.get(position).getPhone());

        // 公司名设置
        String company = ycrmBaseBeanInst.get(position).getCompany();
        // The literal text "null" is treated like a real null, so neither is displayed.
        if(company==null || company.equals("null"))
        {
            company="";
        }
        if(commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE"))
        {
            company  = EB_StrUtils.getMaskSecure( company ,false,4,"*");
        }
        companyView.setText(company);


        // 拨打成功显示
        if(ycrmBaseBeanInst.get(position).getCalled())
        {
            // Only a called record sets the mark; otherwise the text keeps whatever the layout
            // defines.
            callCheckedView.setText(" √ ");
        }


        // 设置显示图像
        if( commDefine.CURR_ACTIVITY_INST != null)
        {
            // 未知为2
            if ( ycrmBaseBeanInst.get(position).getSex().equals("2") )//0 表示女,1表示男 未知为2
            {
                // The three checks are independent; a sex value other than "0", "1" or "2" leaves
                // the layout's default image.
                sexImageView.setImageDrawable(commDefine.CURR_ACTIVITY_INST.getResources().getDrawable(R.drawable.sex_unkown));
            }

            // 男
            if ( ycrmBaseBeanInst.get(position).getSex().equals("1") )//<-0 表示女,1表示男
            {
                sexImageView.setImageDrawable(commDefine.CURR_ACTIVITY_INST.getResources().getDrawable(R.drawable.sex_man));
            }

            //女
            if ( ycrmBaseBeanInst.get(position).getSex().equals("0") )//<-0 表示女,1表示男
            {
                sexImageView.setImageDrawable(commDefine.CURR_ACTIVITY_INST.getResources().getDrawable(R.drawable.sex_woman));
            }
        }
        else
        {
            Log.d(TAG, "CURR_ACTIVITY_INST is null");
        }



        // Captured as final so the click listeners created below can use it when they later send
        // their broadcasts.
        final  Context context=view.getContext();

        //--------按钮详情
        // 这个是根据id 获这个按钮的引用
        Button btnDetailed = view.findViewById(R.id.btnDetailed);
        btnDetailed.setOnClickListener(new View.OnClickListener() {
            //View参数传入了整个点击的控件
            @Override
            public void onClick(View view) {

                Log.d(TAG, "详情.setOnClickListener:"+position );

                // 仅企业版通过广播打开详情页
                if(commDefine.BASE_PRODUCT_USER_CURRVER.equals( "BASE_PRODUCT_USER_FREE" )) {
                    Log.d(TAG, "详情，免费版不支持设置");
                } else if(commDefine.BASE_PRODUCT_USER_CURRVER.equals( "BASE_PRODUCT_USER_PERSON" )) {
                    Log.d(TAG, "详情，个人版不支持设置");
                }else if(commDefine.BASE_PRODUCT_USER_CURRVER.equals( "BASE_PRODUCT_USER_ENTERPRISE" )) {
                    Intent i = new Intent();
                    i.setPackage(context.getPackageName());
                    i.setAction(commDefine.BROADCAST_COM_ADAPTER);
                    i.putExtra("msg", "gotoMemberDeatilPage");
                    context.sendBroadcast(i);
                }
            }
        });

        // 做特权功能区分
        if(!commDefine.BASE_PRODUCT_USER_CURRVER.equals( "BASE_PRODUCT_USER_ENTERPRISE" )) {
            btnDetailed.setEnabled(false);
            btnDetailed.setTextColor(Color.parseColor("#888888"));
        }


        //----设置标签
        Button btnTag = view.findViewById(R.id.btnTag);
        btnTag.setOnClickListener(new View.OnClickListener() {
            //View参数传入了整个点击的控件
            @Override
            public void onClick(View view) {

                Log.d(TAG, "标签：setOnClickListener:"+position );
                // The broadcast carries only the message name, so the chosen record and its index
                // are passed through these shared fields, which must be set before sending.
                commDefine.ycrmBaseBeanInstCurrt = ycrmBaseBeanInst.get(position);
                commDefine.ycrmBaseBeanIndex = position;

                // 通过广播弹出标签设置窗
                Intent i = new Intent();
                i.setPackage(context.getPackageName());
                i.setAction(commDefine.BROADCAST_COM_ADAPTER);
                i.putExtra("msg", "popTagSetDialog");
                context.sendBroadcast(i);
                Log.d(TAG, "标签弹窗：" + commDefine.ycrmBaseBeanIndex);
            }
        });



        //----全块范围
        LinearLayout item =view.findViewById(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            //View参数传入了整个点击的控件
            @Override
            public void onClick(View view) {
                // 下面代码功能
                // 1、限制功能次数
                // 2、通过广播传递
                if( commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_FREE")) {
                    // A failed quota check ends the click here, so the record is not marked as
                    // called and no call broadcast is sent.
                    if( !frequencyUseCheckByDay() )
                        return;
                }

                Log.d(TAG, "拔打电话:" + position);
                commDefine.ycrmBaseBeanInstCurrt = ycrmBaseBeanInst.get(position);
                commDefine.ycrmBaseBeanIndex = position;
                // Marking the shared record means the tick appears the next time this row is
                // drawn.
                ycrmBaseBeanInst.get(position).setCalled(true);//设置标志

                commDefine.telPhoneCallListIndex = position;//记载拔打电话列表

                final Context context=view.getContext();

                Intent i = new Intent(); //写本一个广播
                i.setPackage(context.getPackageName());
                i.setAction(commDefine.BROADCAST_COM_ADAPTER);
                i.putExtra("msg", "gotoCallAction");
                // Unlike the other requests, the phone number also travels in the intent as
                // "phoneCode", alongside the shared fields set above.
                i.putExtra("phoneCode", ycrmBaseBeanInst.get(position).getPhone());
                context.sendBroadcast(i);
            }
        });

        return view;
    }
    // 当天次数使用统计判断
    private boolean frequencyUseCheckByDay()
    {
        SharedPreferences mSharedPreferences = commDefine.CURR_ACTIVITY_INST.getSharedPreferences(
                "hwSecure", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        int useFreeTotalNum=mSharedPreferences.getInt("useFreeTotalNum",0);
        int useFreeToDayNum=mSharedPreferences.getInt("useFreeToDayNum",0);
        // With no stored date the default is today, so the first call ever goes through the
        // same-day branch starting from a day count of 0.
        String useCurrDate=mSharedPreferences.getString("useCurrDate", EB_DateTime.getCurDateTime(  "yyyy-MM-dd" ));

        // 总次数拔打大于设定值，则提示 升级
        if(useFreeTotalNum >= commDefine.BASE_PRODUCT_LIMITE_CALLS_FREE_NUM )
        {
            Toast.makeText( commDefine.CURR_CONTEXT_INST.getApplicationContext(),"免费版已经使用最大数"+commDefine.BASE_PRODUCT_LIMITE_CALLS_FREE_NUM+"次",Toast.LENGTH_LONG).show();
            return false;
        }

        Log.d(TAG, "免费版限制 :"+useFreeToDayNum+"/"+useFreeTotalNum+",useCurrDate:"+useCurrDate);
        // 按天总次数拔打
        if( useCurrDate.equals(EB_DateTime.getCurDateTime(  "yyyy-MM-dd" )))
        {
            Log.d(TAG, "更新当日:"+useFreeToDayNum+"/"+ commDefine.BASE_PRODUCT_LIMITE_CALLS_FREE_NUM /commDefine.BASE_PRODUCT_LIMITE_CALLD_FREE_NUM );

            // The daily allowance is the total limit divided by the second constant using integer
            // division; with 30 and 3, the allowance is 10, so day counts 0 to 9 pass and the
            // eleventh call that day is refused.
            if( useFreeToDayNum < commDefine.BASE_PRODUCT_LIMITE_CALLS_FREE_NUM /commDefine.BASE_PRODUCT_LIMITE_CALLD_FREE_NUM )
            {
                // Both counters are raised together and written with apply, so the change is saved
                // in the background.
                editor.putInt("useFreeToDayNum", useFreeToDayNum+1);
                editor.putInt("useFreeTotalNum", useFreeTotalNum+1);
                editor.apply();
                return  true;
            }
            else
            {
                Toast.makeText( commDefine.CURR_CONTEXT_INST.getApplicationContext(),"免费版当日拔打电话达上限",Toast.LENGTH_LONG).show();
                return false;
            }

        }
        else
        {
            // On a new day the stored date is replaced and this call counts as the first of the
            // day, without a daily-limit check because the count starts over.
            editor.putString("useCurrDate", EB_DateTime.getCurDateTime(  "yyyy-MM-dd" ));//记录当日日期
            //---清理每日拔打记录
            editor.putInt("useFreeToDayNum", 1);//初始化每日的
            // The daily counter for "useOcrCurrNum" in the same preferences file is also reset to
            // 0 when the date changes.
            editor.putInt("useOcrCurrNum", 0);//同一日期，当日识别次数也重新开始
            editor.putInt("useFreeTotalNum", useFreeTotalNum+1);

            editor.apply();

            Log.d(TAG, "初始化到当日:"+useFreeToDayNum );

        }

        // Only the new-day path reaches here, so the first call of each day is allowed once the
        // total check has passed.
        return true;
    }
}
