/*
 * Shows the signed-in user's account and licence details and a settings menu, all read from the
 * shared static state in commDefine, with buttons whose set depends on the product tier in
 * commDefine.BASE_PRODUCT_USER_CURRVER. Those buttons show today's call-log counts, upload them as
 * a daily report, choose the SIM slot mode, edit a tag string, or wipe the saved account, storing
 * choices in the "hwSecure" SharedPreferences. onCreateView binds the views and listeners, then
 * calls initBaseState, initBtnMenu and initBarMenu, and onResume calls them again. Call-log
 * buttons without READ_CALL_LOG ask for it with a request code, and onRequestPermissionsResult
 * repeats the matching action once it is granted.
 */
package com.hw.telphonecall.mainfragment.aboutme;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.hw.telphonecall.databinding.FragmentAboutmeBinding;
import com.hw.telphonecall.hsData.architeSysYcrm;
import com.hw.telphonecall.hsData.hwArchiteProviderYcrm;
import com.hw.telphonecall.hsData.sysMenuBean;
import com.hw.telphonecall.noData.PhoneCallManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class AboutMeFragment extends Fragment {
    /**
     * Log tag for every Log.d call in this fragment.
     */
    private final String TAG="主业务页---我的页";
    private FragmentAboutmeBinding binding;

    private View rootView;
    private ListView adapterListView;
    private arrowMenuAdapter arrowMenuAdapterInst;
    /**
     * Kept as fields so initBaseState and initBtnMenu can relabel and show or hide them after
     * onCreateView has looked them up.
     */
    TextView nameMch = null, titleShop = null, nameShop = null, titleEmployee = null, nameEmployee = null;
    TextView getLogcallBtn = null, submitBtn = null, cardSelBtn = null, memberTagBtn = null,cleanPayBtn=null;
    /**
     * A single builder is reused for every SIM-slot dialog, so each click must set title, icon,
     * items and button again before create().
     */
    AlertDialog.Builder builder = null;
    /**
     * The two request codes tell onRequestPermissionsResult which button asked for READ_CALL_LOG,
     * so it can resume either the summary dialog (1) or the upload (2).
     */
    private static final int REQUEST_QUERYCALLLOG = 1;
    private static final int REQUEST_UPDATECALLLOG = 2;

    /**
     * The order is significant: an entry's index is what gets stored as useCardModel and
     * dualSimModel, and it is also passed back as the checked item.
     */
    String[] items = {"双卡轮换", "仅用卡一", "仅用卡二"};
    /**
     * Runs when a slot mode is picked: the dialog closes at once, and the picked index is saved
     * and copied into the shared dual-SIM state.
     */
    DialogInterface.OnClickListener onCardModelClicked = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            String otherChoice = items[which];
            Log.d(TAG, "请选择使用卡槽");

            SharedPreferences hwSecure = getActivity().getSharedPreferences("hwSecure", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = hwSecure.edit();
            // apply() writes asynchronously, so the next cardSelBtn click reads this value back
            // from the in-memory preferences.
            editor.putInt("useCardModel", which);
            editor.apply();

            // dualSimState is set to true here as well, though the dialog that calls this is only
            // opened when it is already true.
            commDefine.dualSimState = true;
            commDefine.dualSimModel = which;
        }
    };

    /**
     * Listens for the result of the daily-report upload that submitBtn starts; it reads the
     * outcome from commDefine.MESSAGE_BASE_FLAGE and MESSAGE_BASE_MESSAGE, which this fragment
     * only resets.
     */
    private BroadcastReceiver BROADCAST_INTER_ABOUT_DAYREPORT= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        { String action = intent.getAction();
            String msg = intent.getStringExtra("msg");
            // The filter registered with this receiver holds only this action, so the check passes
            // for every delivery that arrives through that registration.
            if (action.equals(commDefine.BROADCAST_INTER_ABOUT_DAYREPORT))
            {
                // On success it shows a toast, clears the shared flag so a later report starts
                // unset, and unregisters itself, so it must be registered again before the next
                // upload.
                if (commDefine.MESSAGE_BASE_FLAGE==true){
                    Toast.makeText(commDefine.CURR_CONTEXT_INST,"上报成功",Toast.LENGTH_SHORT).show();
                    commDefine.MESSAGE_BASE_FLAGE=false;
                    commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_ABOUT_DAYREPORT);
                }else{
                    // On failure it shows the shared message and stays registered.
                    Toast.makeText(commDefine.CURR_CONTEXT_INST,commDefine.MESSAGE_BASE_MESSAGE,Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel text is observed into the three name fields; the setText calls after each
        // observe fill them directly from commDefine.employeeBeanInst.
        AboutMeViewModel aboutMeViewModel =
                new ViewModelProvider(this).get(AboutMeViewModel.class);

        binding = FragmentAboutmeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        //组件初始化
        rootView = binding.getRoot().findViewById(R.id.rootView);
        nameMch = binding.nameMch;
        final TextView nameMchText = binding.nameMch;
        aboutMeViewModel.getText().observe(getViewLifecycleOwner(), nameMchText::setText);
        nameMch.setText(commDefine.employeeBeanInst.getMchName());
        nameShop = binding.nameShop;
        final TextView nameShopText = binding.nameShop;
        aboutMeViewModel.getText().observe(getViewLifecycleOwner(), nameShopText::setText);
        nameShop.setText(commDefine.employeeBeanInst.getShopName());
        nameEmployee = binding.nameEmployee;
        final TextView nameEmployeeText = binding.nameEmployee;
        aboutMeViewModel.getText().observe(getViewLifecycleOwner(), nameEmployeeText::setText);
        // A null or empty saler name gives "name phone"; otherwise it becomes "name(saler) phone".
        if (commDefine.employeeBeanInst.getSalerName() == null || "".equals(commDefine.employeeBeanInst.getSalerName())) {
            nameEmployee.setText(commDefine.employeeBeanInst.getName() + " " + commDefine.employeeBeanInst.getPhone());
        }
        else{
            nameEmployee.setText(commDefine.employeeBeanInst.getName() + "("+ commDefine.employeeBeanInst.getSalerName()+") " + commDefine.employeeBeanInst.getPhone());
        }
        adapterListView = root.findViewById(R.id.listView);
        // The adapter is given commDefine.sysMenuBeanInstList itself, the same list that
        // initBarMenu clears and refills in place.
        arrowMenuAdapterInst = new arrowMenuAdapter(commDefine.sysMenuBeanInstList,
                getActivity().getApplicationContext()
        );
        adapterListView.setAdapter(arrowMenuAdapterInst);
        // Taps are handled by ItemClickListener, which maps the position back to that shared list.
        adapterListView.setOnItemClickListener(new ItemClickListener());

        titleShop = root.findViewById(R.id.titleShop);
        titleEmployee = root.findViewById(R.id.titleEmployee);
        getLogcallBtn = root.findViewById(R.id.getLogcallBtn);
        Drawable drawableRight = getResources().getDrawable(R.drawable.new_order_status_fukuan);
        // The size is two thirds of the intrinsic size, with the integer division done first: a
        // width of 100 gives 100/3 = 33, then 33*2 = 66.
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth() / 3 * 2, drawableRight.getIntrinsicHeight() / 3 * 2);
        getLogcallBtn.setCompoundDrawables(null, drawableRight, null, null);
        getLogcallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only checked exception here is ParseException, and it can only come from
                // getCallLogByDate, since SimpleDateFormat.format does not throw it.
                try {
                    //判断是否有读取日志的权限
                    if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                        // Without the permission nothing is shown now; the dialog only appears
                        // later, from onRequestPermissionsResult with REQUEST_QUERYCALLLOG.
                        ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.READ_CALL_LOG}, REQUEST_QUERYCALLLOG);
                    } else {
                        // The digits and colons in these patterns are copied through as literal
                        // text, so for day D the range is "D 00:00:00" to "D 23:59:59", which
                        // covers the whole of today.
                        SimpleDateFormat sdf01 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                        String begin = sdf01.format(new Date());
                        sdf01 = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
                        String end = sdf01.format(new Date());
                        Map<String, String> callLogList = PhoneCallManager.getCallLogByDate(root.getContext(), begin, end);
                        // A null map shows no dialog, so the tap has no visible effect.
                        if (callLogList != null) {
                            String message = "";
                            // The message has five lines, each a count from the map followed by
                            // "次". A key that is missing from the map shows as "null".
                            message = "去电挂断: " + callLogList.get("OUTGOING_hangUp_Num") + "次";
                            message = message + "\n去电短时: " + callLogList.get("OUTGOING_lessthan_Num") + "次";
                            message = message + "\n去电长时: " + callLogList.get("OUTGOING_greater_Num") + "次";
                            message = message + "\n---------------";
                            message = message + "\n来电挂断: " + callLogList.get("INCOMING_Incoming_Num") + "次";
                            message = message + "\n未接来电: " + callLogList.get("INCOMING_MISSED_Num") + "次";

                            AlertDialog dialog = new AlertDialog.Builder(root.getContext())
                                    .setTitle("日报")
                                    .setMessage(message)
                                    .setIcon(R.mipmap.ic_launcher)
                                    .create();
                            dialog.show();

                            //下面这条语句一定要在dialog.show()之后调用
                            dialog.getWindow().setLayout(600, 700);
                        }
                    }
                } catch (ParseException e) {
                    // The ParseException is wrapped unchecked, so it ends the click handler rather
                    // than being reported to the user.
                    throw new RuntimeException(e);
                }

            }
        });

        submitBtn = root.findViewById(R.id.submitBtn);
        Drawable drawableRight1 = getResources().getDrawable(R.drawable.new_order_status_fahuo);
        // The bounds use drawableRight's intrinsic size rather than drawableRight1's, so every
        // button icon gets the same box.
        drawableRight1.setBounds(0, 0, drawableRight.getIntrinsicWidth() / 3 * 2, drawableRight.getIntrinsicHeight() / 3 * 2);
        submitBtn.setCompoundDrawables(null, drawableRight1, null, null);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //判断是否有读取日志的权限
                    if (ContextCompat.checkSelfPermission(commDefine.CURR_CONTEXT_INST, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                        // A missing permission here leads into the REQUEST_UPDATECALLLOG branch of
                        // onRequestPermissionsResult, which performs the same upload.
                        ActivityCompat.requestPermissions(commDefine.CURR_ACTIVITY_INST, new String[]{Manifest.permission.READ_CALL_LOG}, REQUEST_UPDATECALLLOG);
                    } else {
                        SimpleDateFormat sdf01 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                        String begin = sdf01.format(new Date());
                        sdf01 = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
                        String end = sdf01.format(new Date());
                        Map<String, String> callLogList = PhoneCallManager.getCallLogByDate(root.getContext(), begin, end);
                        // Each count is parsed with Integer.valueOf and turned back into text
                        // below. A value that is not a decimal integer throws
                        // NumberFormatException, which the ParseException catch does not handle.
                        Integer INCOMING_Incoming_Num=Integer.valueOf(callLogList.get("INCOMING_Incoming_Num"));
                        Integer INCOMING_MISSED_Num= Integer.valueOf(callLogList.get("INCOMING_MISSED_Num"));
                        Integer OUTGOING_hangUp_Num= Integer.valueOf(callLogList.get("OUTGOING_hangUp_Num"));
                        Integer OUTGOING_lessthan_Num= Integer.valueOf(callLogList.get("OUTGOING_lessthan_Num"));
                        Integer OUTGOING_greater_Num= Integer.valueOf(callLogList.get("OUTGOING_greater_Num"));
                        // The manager is rebuilt and the receiver registered on every submit,
                        // before the upload call is made, so its answer is not missed.
                        commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(root.getContext());
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(commDefine.BROADCAST_INTER_ABOUT_DAYREPORT);
                        commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_ABOUT_DAYREPORT, intentFilter);
                        // The date is today's date at midnight, using the same pattern trick as
                        // above. After "D", the counts are passed in outgoing-then-incoming order,
                        // which is not the order they were parsed in.
                        commHttp.postHttpCreateDayReportByEmployee(new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date()),
                                "D",
                                String.valueOf(OUTGOING_hangUp_Num),  String.valueOf(OUTGOING_lessthan_Num),  String.valueOf(OUTGOING_greater_Num),
                                String.valueOf(INCOMING_Incoming_Num),  String.valueOf(INCOMING_MISSED_Num));


                    }
                    } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        });


        //设置选择界面
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择使用卡槽");

        cardSelBtn = root.findViewById(R.id.cardSelBtn);
        Drawable drawableRight2 = getResources().getDrawable(R.drawable.new_order_status_fahuo);
        drawableRight2.setBounds(0, 0, drawableRight.getIntrinsicWidth() / 3 * 2, drawableRight.getIntrinsicHeight() / 3 * 2);
        cardSelBtn.setCompoundDrawables(null, drawableRight2, null, null);
        cardSelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When dualSimState is false no dialog opens, because there is nothing to choose
                // between.
                if (commDefine.dualSimState == false) {
                    Log.d(TAG, "单卡模式");
                    Toast toast = Toast.makeText(getContext().getApplicationContext(), "未有可用多卡，不支持切换或选择", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    // Re-reads the saved slot mode so the dialog pre-checks it; with nothing saved
                    // the default 1 selects items[1].
                    commDefine.dualSimModel = getActivity().getSharedPreferences("hwSecure", Context.MODE_PRIVATE).getInt("useCardModel", 1);
                    builder.setIcon(null);
                    builder.setTitle("请选择使用卡槽");
                    builder.setSingleChoiceItems(items, commDefine.dualSimModel, onCardModelClicked);
                    // The cancel button is set on the shared builder before create(), so every
                    // dialog shown has it.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // A new dialog is created from the reconfigured builder on every click.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            }
        });

        memberTagBtn = root.findViewById(R.id.memberTagBtn);
        Drawable drawableRight3 = getResources().getDrawable(R.drawable.new_order_status_fahuo);
        drawableRight3.setBounds(0, 0, drawableRight.getIntrinsicWidth() / 3 * 2, drawableRight.getIntrinsicHeight() / 3 * 2);
        memberTagBtn.setCompoundDrawables(null, drawableRight3, null, null);
        memberTagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The EditText is created for this one dialog and prefilled with the saved
                // "useTags" value, or "" if none is saved.
                final EditText et = new EditText(AboutMeFragment.this.getContext());
                String oldStr = getActivity().getSharedPreferences("hwSecure", Context.MODE_PRIVATE).getString("useTags", "");
                et.setText(oldStr);
                new AlertDialog.Builder(AboutMeFragment.this.getContext()).setTitle("请输入标签").setIcon(android.R.drawable.sym_def_app_icon).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button saves, and it stores whatever text is there,
                        // including an empty string; "取消" passes a null listener, so it just
                        // closes.
                        String inputText = et.getText().toString();
                        SharedPreferences hwSecure = getActivity().getSharedPreferences("hwSecure", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = hwSecure.edit();
                        editor.putString("useTags", inputText);
                        editor.apply();
                    }
                }).setNegativeButton("取消", null).show();

            }
        });

        cleanPayBtn = root.findViewById(R.id.cleanPayBtn);
        Drawable drawableRight4 = getResources().getDrawable(R.drawable.new_order_status_fahuo);
        drawableRight4.setBounds(0, 0, drawableRight.getIntrinsicWidth() / 3 * 2, drawableRight.getIntrinsicHeight() / 3 * 2);
        cleanPayBtn.setCompoundDrawables(null, drawableRight4, null, null);
        cleanPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every edit below is buffered in the editor and written by the single apply() at
                // the end, so the table reset runs before any of the preference changes take
                // effect.
                SharedPreferences hwSecure = getActivity().getSharedPreferences("hwSecure", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = hwSecure.edit();
                // Resets the stored date to today ("yyyy-MM-dd") and zeroes the three usage
                // counters kept with it.
                editor.putString("useCurrDate", EB_DateTime.getCurDateTime("yyyy-MM-dd"));
                editor.putInt("useOcrCurrNum", 0);
                editor.putInt("useFreeToDayNum", 0);
                editor.putInt("useFreeTotalNum", 0);
                hwArchiteProviderYcrm.deleteTable(null);
                architeSysYcrm.InitArchite(getActivity());       //重建空表，客户列表与保存照常可用
                // On Android, putString with null removes the key, so the saved phone and password
                // are deleted rather than stored as empty.
                editor.putString("registPhone", null);
                editor.putString("userPassword", null);
                editor.apply();
                Toast.makeText(commDefine.CURR_CONTEXT_INST,"清除账号 完成",Toast.LENGTH_SHORT).show();
            }
        });

        // These also run in onResume, so on first display each runs twice; each one overwrites
        // rather than accumulates, so the repeat does no harm.
        initBaseState();
        initBtnMenu();
        initBarMenu();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在 Fragment 显示时重新加载用户信息
        initBaseState();
        initBtnMenu();
        initBarMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is released; the view fields above still point at the old views until
        // the next onCreateView.
        binding = null;
    }

    /**
     * Rewrites the header labels for the current tier. If no tier string matches, the values set
     * in onCreateView remain.
     */
    private void initBaseState() {
        //组件初始化
        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_FREE")) {
            nameMch.setText("电销版集成商");
            titleShop.setText("开放");
            nameShop.setText("免费");
            titleEmployee.setText("用户");
            nameEmployee.setText("个人");
        }
        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_PERSON")) {
            nameMch.setText("电销版集成商");
            titleShop.setText("开放");
            titleEmployee.setText("用户");
            // For the person tier, state "sL" shows a lifetime licence and "sS" shows the range
            // "vbegin至vend". Any other state leaves nameShop and nameEmployee unchanged.
            if (commDefine.userRegistBeanInst.getState().equals("sL")) {
                nameShop.setText("授权终身");
                nameEmployee.setText("无限使用");
            }
            if (commDefine.userRegistBeanInst.getState().equals("sS")) {
                titleShop.setText("授权");
                nameShop.setText(commDefine.userRegistBeanInst.getVbegin()+"至"+commDefine.userRegistBeanInst.getVend());
                nameEmployee.setText("限期使用");
            }
        }
        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")) {
            nameMch.setText(commDefine.employeeBeanInst.getMchName());
            titleShop.setText("授权");
            // The shop name is joined directly to the start time, with no separator, followed by
            // "至" and the end time.
            nameShop.setText(commDefine.employeeBeanInst.getShopName()+commDefine.employeeBeanInst.getBeginTime()+"至"+commDefine.employeeBeanInst.getEndTime());
            nameEmployee.setText(commDefine.employeeBeanInst.getName());
        }
    }
    /**
     * Hides the tier-specific buttons first so that a repeated call reflects the current tier. The
     * enterprise tier then gets the log, submit and tag buttons, the person tier gets only the log
     * button, and the free tier gets only cardSelBtn.
     */
    private void initBtnMenu() {
        //组件初始化
        getLogcallBtn.setVisibility(View.GONE);
        submitBtn.setVisibility(View.GONE);
        // cardSelBtn is shown for every tier; cleanPayBtn is never touched here, so it keeps the
        // visibility set by the layout.
        cardSelBtn.setVisibility(View.VISIBLE);
        memberTagBtn.setVisibility(View.GONE);//默认不显示，只在企业版显示
        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")) {
            getLogcallBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);
            memberTagBtn.setVisibility(View.VISIBLE);
        }
        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_PERSON")) {
            getLogcallBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Clears and refills the shared menu list in place, so the adapter built from it in
     * onCreateView keeps the same list object.
     */
    private void initBarMenu() {
        commDefine.sysMenuBeanInstList.clear();

        // Each entry carries the BROADCAST_COM_SYSTEM action plus an extra string naming the
        // request. ItemClickListener here only logs the title of the tapped entry.
        sysMenuBean sysMenuBeanTemp=new sysMenuBean();
        sysMenuBeanTemp.setTitle("关于最新版本");
        sysMenuBeanTemp.setFlageImage(getResources().getDrawable(R.drawable.menu_ver));
        sysMenuBeanTemp.setDoAction(commDefine.BROADCAST_COM_SYSTEM);
        sysMenuBeanTemp.setDoActionExtra("aboutVersion");
        commDefine.sysMenuBeanInstList.add(sysMenuBeanTemp);

        sysMenuBeanTemp=new sysMenuBean();
        sysMenuBeanTemp.setTitle("使用帮助指南");
        sysMenuBeanTemp.setFlageImage(getResources().getDrawable(R.drawable.menu_help));
        sysMenuBeanTemp.setDoAction(commDefine.BROADCAST_COM_SYSTEM);
        sysMenuBeanTemp.setDoActionExtra("help");
        commDefine.sysMenuBeanInstList.add(sysMenuBeanTemp);

        sysMenuBeanTemp=new sysMenuBean();
        sysMenuBeanTemp.setTitle("隐私协议");
        sysMenuBeanTemp.setFlageImage(getResources().getDrawable(R.drawable.menu_help));
        sysMenuBeanTemp.setDoAction(commDefine.BROADCAST_COM_SYSTEM);
        sysMenuBeanTemp.setDoActionExtra("gotoPrivacyAgreement");
        commDefine.sysMenuBeanInstList.add(sysMenuBeanTemp);

        sysMenuBeanTemp=new sysMenuBean();
        sysMenuBeanTemp.setTitle("用户协议");
        sysMenuBeanTemp.setFlageImage(getResources().getDrawable(R.drawable.menu_help));
        sysMenuBeanTemp.setDoAction(commDefine.BROADCAST_COM_SYSTEM);
        sysMenuBeanTemp.setDoActionExtra("gotoUserAgreement");
        commDefine.sysMenuBeanInstList.add(sysMenuBeanTemp);

        sysMenuBeanTemp=new sysMenuBean();
        sysMenuBeanTemp.setTitle("意见反馈");
        sysMenuBeanTemp.setFlageImage(getResources().getDrawable(R.drawable.menu_help));
        sysMenuBeanTemp.setDoAction(commDefine.BROADCAST_COM_SYSTEM);
        sysMenuBeanTemp.setDoActionExtra("submitQAsk");
        commDefine.sysMenuBeanInstList.add(sysMenuBeanTemp);

        // The five common entries are followed by at most one tier entry: the employee
        // daily-report review for the enterprise tier, or an upgrade entry for the free tier. The
        // person tier adds none.
        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")) {
            sysMenuBeanTemp=new sysMenuBean();
            sysMenuBeanTemp.setTitle("督查员工日报");
            sysMenuBeanTemp.setFlageImage(getResources().getDrawable(R.drawable.menu_day));
            sysMenuBeanTemp.setDoAction(commDefine.BROADCAST_COM_SYSTEM);
            sysMenuBeanTemp.setDoActionExtra("dayReportEmployees");
            commDefine.sysMenuBeanInstList.add(sysMenuBeanTemp);
        }

        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_FREE")) {
            sysMenuBeanTemp=new sysMenuBean();
            sysMenuBeanTemp.setTitle("升级到个人版");
            sysMenuBeanTemp.setFlageImage(getResources().getDrawable(R.drawable.menu_day));
            sysMenuBeanTemp.setDoAction(commDefine.BROADCAST_COM_SYSTEM);
            sysMenuBeanTemp.setDoActionExtra("payToPersVer");
            commDefine.sysMenuBeanInstList.add(sysMenuBeanTemp);
        }

    }

    /**
     * Maps a tapped row back to its menu entry and logs only that entry's title.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
            // The position indexes commDefine.sysMenuBeanInstList directly, which lines up only
            // while the adapter shows that same list.
            String str = commDefine.sysMenuBeanInstList.get(position).getTitle();
            Log.d(TAG, str);
        }
    }
    /**
     * Handles results delivered to this fragment for the two codes used by the buttons.
     * grantResults[0] is the single READ_CALL_LOG permission that was requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_QUERYCALLLOG) {
            // An empty result array, which is how a cancelled request arrives, is treated like a
            // denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    SimpleDateFormat sdf01 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                    String begin = sdf01.format(new Date());
                    sdf01 = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
                    String end = sdf01.format(new Date());
                    // Repeats the getLogcallBtn work, but uses commDefine.CURR_CONTEXT_INST
                    // instead of root's context, because root is not in scope here.
                    Map<String, String> callLogList = PhoneCallManager.getCallLogByDate(commDefine.CURR_CONTEXT_INST, begin, end);
                    if (callLogList != null) {
                        String message = "";
                        message = "去电挂断: " + callLogList.get("OUTGOING_hangUp_Num") + "次";
                        message = message + "\n去电短时: " + callLogList.get("OUTGOING_lessthan_Num") + "次";
                        message = message + "\n去电长时: " + callLogList.get("OUTGOING_greater_Num") + "次";
                        message = message + "\n---------------";
                        message = message + "\n来电挂断: " + callLogList.get("INCOMING_Incoming_Num") + "次";
                        message = message + "\n未接来电: " + callLogList.get("INCOMING_MISSED_Num") + "次";

                        AlertDialog dialog = new AlertDialog.Builder(commDefine.CURR_CONTEXT_INST)
                                .setTitle("日报")
                                .setMessage(message)
                                .setIcon(R.mipmap.ic_launcher)
                                .create();
                        dialog.show();

                        //下面这条语句一定要在dialog.show()之后调用
                        dialog.getWindow().setLayout(600, 700);
                    }
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }

            } else {
                Toast.makeText(commDefine.CURR_CONTEXT_INST, "需要读取通知日志权限", Toast.LENGTH_SHORT).show();
            }
        }
        // Repeats the submitBtn upload, including registering the receiver before the HTTP call so
        // the result broadcast reaches it.
        if (requestCode == REQUEST_UPDATECALLLOG) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    SimpleDateFormat sdf01 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                    String begin = sdf01.format(new Date());
                    sdf01 = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
                    String end = sdf01.format(new Date());
                    Map<String, String> callLogList = PhoneCallManager.getCallLogByDate(commDefine.CURR_CONTEXT_INST, begin, end);
                    Integer INCOMING_Incoming_Num=Integer.valueOf(callLogList.get("INCOMING_Incoming_Num"));
                    Integer INCOMING_MISSED_Num= Integer.valueOf(callLogList.get("INCOMING_MISSED_Num"));
                    Integer OUTGOING_hangUp_Num= Integer.valueOf(callLogList.get("OUTGOING_hangUp_Num"));
                    Integer OUTGOING_lessthan_Num= Integer.valueOf(callLogList.get("OUTGOING_lessthan_Num"));
                    Integer OUTGOING_greater_Num= Integer.valueOf(callLogList.get("OUTGOING_greater_Num"));
                    commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(commDefine.CURR_CONTEXT_INST);
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(commDefine.BROADCAST_INTER_ABOUT_DAYREPORT);
                    commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_ABOUT_DAYREPORT, intentFilter);
                    commHttp.postHttpCreateDayReportByEmployee(new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date()),
                            "D",
                            String.valueOf(OUTGOING_hangUp_Num),  String.valueOf(OUTGOING_lessthan_Num),  String.valueOf(OUTGOING_greater_Num),
                            String.valueOf(INCOMING_Incoming_Num),  String.valueOf(INCOMING_MISSED_Num));
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            } else {
                Toast.makeText(commDefine.CURR_CONTEXT_INST, "需要读取通知日志权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
