/*
 * Popup dialog that edits the entry at commDefine.ycrmBaseBeanIndex in the shared
 * commDefine.ycrmBaseBeanInstList: its name, a type from A to D, a follow-up time and
 * comma-separated tags. onCreate sizes the window, fills the widgets from that entry and registers
 * a local receiver for the SETTAGS action. The save button checks the input and writes it back
 * into the entry. It then either posts it to the server (enterprise build) or stores or deletes it
 * on the phone and sends SETTAGS itself. The receiver copies the final widget values into the
 * entry, notifies the person or develop fragment and dismisses the dialog.
 */
package com.hw.telphonecall.mainfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.comm.commHttp;
import com.hw.telphonecall.hsData.architeSysYcrm;

public class createPopTagDialog extends Dialog {

	private final String TAG = "快速标签---提交页";
    Activity context;
    
    private TextView titleMember = null;
    private EditText tveditMember = null;
    
    private TextView titleFollowup = null;
    private EditText tveditFollowup = null;
    
    private RadioGroup radioGroupType=null;
    private RadioButton radioTypeA = null;
    private RadioButton radioTypeB = null;
    private RadioButton radioTypeC = null;
    private RadioButton radioTypeD = null;
    
    private MultiAutoCompleteTextView tvMemberTags = null;
  
    private Button btn_save;
    private Button btn_cancle;
    
    private TextView titleHelp = null;

    /**
     * Working copies of the entry's fields, loaded at the end of onCreate; if no radio button is
     * checked at save, currType keeps the loaded type.
     */
    private String currType=null;
    private String currTags=null;
    private String currDate=null;
    private String currName=null;
    
    private View.OnClickListener mClickListener;

	private int touch_flag = 0;
	
	/**
	 * Each constructor casts the context to Activity, so passing a non-Activity context throws
	 * ClassCastException; onCreate needs the Activity for its WindowManager.
	 */
	public createPopTagDialog(Context context) {
		super(context);
        this.context = (Activity) context;
	}

	public createPopTagDialog(Context context, int themeResId) {
		super(context, themeResId);
        this.context = (Activity) context;
	}

	protected createPopTagDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
        this.context = (Activity) context;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pop_tag_dialog);

        //获取当前Activity所在的窗体
        Window dialogWindow = this.getWindow();

        //获得窗体的屏幕
        Display dis = context.getWindowManager().getDefaultDisplay();
        //获得窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口高度为屏幕高度的0.58
        lp.height = (int) (dis.getHeight() * 0.58);
        //设置窗口宽度为屏幕的0.85
        lp.width = (int) (dis.getWidth() * 0.85);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        
		// The adapter offers names from commDefine.tagBeanNameInstList, and the comma tokenizer
		// completes only the text after the last comma, so in "vip, ne" only "ne" is matched
		// against the list.
		tvMemberTags = findViewById(R.id.editTags);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,commDefine.tagBeanNameInstList);  
		tvMemberTags.setAdapter(adapter);
		// 用","分割
		tvMemberTags.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        titleMember = findViewById(R.id.titleMember);
        tveditMember = findViewById(R.id.editMember);

        // Tapping the member title clears the name field; the entry itself only changes on save.
        titleMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tveditMember.setText("");
            }
        });

        tveditFollowup = findViewById(R.id.editFollowup);

        titleFollowup = findViewById(R.id.titleFollowup);

        // Tapping the follow-up title toggles the field: a non-empty field is cleared, and an
        // empty one gets the current time in the "MM-dd HH:mm" form the save check expects.
        titleFollowup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currDate = tveditFollowup.getText().toString();
                if(currDate!=null && !currDate.equals("")) {
                    tveditFollowup.setText(null);
                }else{
                    tveditFollowup.setText(EB_DateTime.getCurDateTime("MM-dd HH:mm"));
                }
            }
        });

        titleHelp = findViewById(R.id.titleHelp);

        radioGroupType = findViewById(R.id.radioGroupSex);
        radioTypeA = findViewById(R.id.radioTypeA);
        radioTypeB = findViewById(R.id.radioTypeB);
        radioTypeC = findViewById(R.id.radioTypeC);
        radioTypeD = findViewById(R.id.radioTypeD);

        btn_save = findViewById(R.id.submitBtn);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name is written into the shared entry before any check, so it stays changed
                // even when the type or date check below stops the save.
                currName = tveditMember.getText().toString();
                System.out.println("处理名字 currName:"+currName);
                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setName(currName);

                if(radioTypeA.isChecked()) currType = "A";
                if(radioTypeB.isChecked()) currType = "B";
                if(radioTypeC.isChecked()) currType = "C";
                if(radioTypeD.isChecked()) currType = "D";

                // currType is null here only when no button is checked and the entry had no type
                // when the dialog opened.
                if(currType==null){
                    titleHelp.setText("类型必须选择");
                    return;
                }else{
                    commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setType(currType);
                }

                // An empty field skips the check and leaves ShortDateTime as "". A non-empty one
                // must pass verificationShortDateTimeByPre, which returns null on bad input and
                // stops the save.
                currDate = tveditFollowup.getText().toString();//MM-dd HH:mm
                Log.d(TAG,"处理日期:"+currDate);
                String ShortDateTime = "";
                if(!(currDate == null) &&!(currDate.equals(""))) {
                    Log.d(TAG, currDate);
                    ShortDateTime = EB_DateTime.verificationShortDateTimeByPre(currDate);
                    Log.d(TAG, "" + ShortDateTime);
                    if(ShortDateTime == null){
                        titleHelp.setText("日期时间格式或内容错误");
                        return;
                    }
                }
                // The entry keeps the raw field text, while only the server call below gets the
                // verified ShortDateTime value.
                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setShortDateTime(currDate);


                currTags = tvMemberTags.getText().toString();
                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setTags(currTags);

                // In the enterprise build this handler sends no SETTAGS broadcast itself, so the
                // dialog stays open until that action reaches the receiver registered in onCreate.
                if(commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")){
                    commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    //提交后台
                    commHttp.postHttpTagsSetByMemberId(currType,currTags,ShortDateTime,"");
                }else {
                    /** 手机端手机本保存 */
                    if(currType.equals("D")){//删除
                    	System.out.println("手机端删除 开始:"+commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getName());
                    	String currPhone = commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getPhone();
                        // Type "D" means delete: the local row is matched by phone, and the entry
                        // leaves the in-memory list once the receiver below has run.
                        architeSysYcrm.deleteArchite(" phone = ? ",new String[]{currPhone});
                    	System.out.println("手机端删除 结束:"+currPhone);
                    }
                    else {
                    	System.out.println("本地存储到手机端 开始:"+currDate);
                        // All arguments are read back from the entry after the name, type, date
                        // and tags were set above, so the stored row matches the edited values.
                        architeSysYcrm.insertRecArchiteNoRepeat(commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getCode(),
                                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getName(),
                                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getPhone(),
                                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getSex(),
                                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getAge(),
                                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getCompany(),
                                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getType(),
                                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getShortDateTime(),
                                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getTags());
                    	System.out.println("本地存储到手机端 完成:"+commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getPhone());
                    }

                    //应归集通知
                    commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    // LocalBroadcastManager.sendBroadcast queues the intent for the main thread,
                    // so the receiver runs after this click handler has returned.
                    Intent localIntent = new Intent();
                    localIntent.setAction(commDefine.BROADCAST_INTER_FRAGMENT_SETTAGS);
                    commDefine.localBroadcastManager.sendBroadcast(localIntent);
                }
            }
        });

        // Cancel closes without writing the type, date or tags, and dismissing leads to onStop.
        btn_cancle = findViewById(R.id.cancleBtn);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The fields are filled only after every listener is set, from the same shared entry that
        // save writes to.
        currName = commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getName();
        tveditMember.setText(currName);

        // A type other than A to D, or null, leaves no radio button checked.
        currType = commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getType();
        if(currType!=null) {
            if (currType.equals("A")) radioTypeA.setChecked(true);
            if (currType.equals("B")) radioTypeB.setChecked(true);
            if (currType.equals("C")) radioTypeC.setChecked(true);
            if (currType.equals("D")) radioTypeD.setChecked(true);
        }

        currTags = commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getTags();
        tvMemberTags.setText(currTags);

        currDate = commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getShortDateTime();
        tveditFollowup.setText(currDate);

        // The manager is stored in commDefine, so onStop and the receiver unregister through the
        // same shared instance.
        commDefine.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(commDefine.BROADCAST_INTER_FRAGMENT_SETTAGS);
        //注册广播
        commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_FRAGMENT_SETTAGS, intentFilter);
    }

    // 关闭（含取消、返回）时注销广播，未保存的对话框不留接收器
    @Override
    protected void onStop() {
        super.onStop();
        commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_FRAGMENT_SETTAGS);
    }

    /**
     * Handles the SETTAGS action, whether the save handler sent it or it arrived from elsewhere in
     * the enterprise build. It finishes the edit: it updates the entry, forwards a refresh to the
     * matching fragment and closes the dialog.
     */
    private BroadcastReceiver BROADCAST_INTER_FRAGMENT_SETTAGS = new BroadcastReceiver() {
        @Override
        public void onReceive(Context content, Intent mIntent) {
            if(mIntent.getAction().equals(commDefine.BROADCAST_INTER_FRAGMENT_SETTAGS)){
                Log.d(TAG,"BROADCAST_INTER_FRAGMENT_SETTAGS Ok");

                // Unregistering before doing any work means a second SETTAGS broadcast does not
                // apply the update twice.
                commDefine.localBroadcastManager.unregisterReceiver(BROADCAST_INTER_FRAGMENT_SETTAGS);

                // Values are read from the widgets again, so tags and date reflect what is on
                // screen when the broadcast arrives, not only what save stored.
                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setTags(tvMemberTags.getText().toString());
                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setType(currType);
                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setShortDateTime(tveditFollowup.getText().toString());
                // setFlage(true) is called on every entry that passes through this receiver.
                commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setFlage(true);

                // A null name, or the literal text "null", is replaced by an empty string so the
                // list does not show "null".
                if(commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getName()==null
                        || commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).getName().equals("null"))
                    commDefine.ycrmBaseBeanInstList.get(commDefine.ycrmBaseBeanIndex).setName("");

                Intent localIntent = new Intent();
                if(commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_ENTERPRISE")){
                    localIntent.setAction(commDefine.BROADCAST_INTER_FRAGMENT_DEVELOP);
                }
                else {
                    localIntent.setAction(commDefine.BROADCAST_INTER_FRAGMENT_PERSON);
                    // The entry is removed only in the phone build and only for type "D", after
                    // its fields were updated above. The (int) cast makes List.remove take the
                    // index overload instead of remove(Object).
                    if("D".equals(currType)) commDefine.ycrmBaseBeanInstList.remove((int) commDefine.ycrmBaseBeanIndex);
                }
                // The enterprise build notifies the develop fragment and the phone build notifies
                // the person fragment.
                commDefine.localBroadcastManager.sendBroadcast(localIntent);

                // dismiss leads to onStop, which unregisters the receiver once more.
                dismiss();
            }
        }
    };

}
