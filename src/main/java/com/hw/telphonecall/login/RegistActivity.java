/*
 * Registration screen that takes a phone number and a password typed twice, and lets the register
 * button work only after the user accepts the user agreement and privacy policy. A valid click
 * stores the phone and password in the "hwSecure" shared preferences and closes the screen.
 * Acceptance is kept as the "userAgreements" boolean in the same preferences. Unticking the
 * checkbox clears it, while ticking it calls agreeUser, which either shows a dialog built around a
 * bundled HTML page or, if acceptance is already stored, enables registration at once. The two
 * inline document links only broadcast BROADCAST_COM_SYSTEM with a message naming the document.
 */
package com.hw.telphonecall.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.hwarchitelib.utils.utilsPhone;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;

    /**
     *	登录注册
     */
    public class RegistActivity extends AppCompatActivity {

        private final String TAG="注册页";
        private EditText userPhone = null;
        private EditText userPassword = null;
        private EditText userPasswordR = null;
        TextView termsBtn = null; //协议
        CheckBox checkBoxAccept = null;
        Dialog dialog = null;  //用户协议与同意添加 确认

        Button RegistBtn = null;
        /**
         * Handles BROADCAST_INTER_REGIST results. On success it toasts, unregisters itself from
         * the shared local broadcast manager, saves the typed phone and password the same way the
         * button does, and finishes; otherwise it logs and toasts the shared failure text.
         */
        private BroadcastReceiver RECEIVER_INTER_REGIST = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action=intent.getAction();
                intent.getStringExtra("msg"); //消息

                //广播结果显示
                if (action.equals(commDefine.BROADCAST_INTER_REGIST)){
                    // The outcome is read from the shared commDefine.MESSAGE_BASE_FLAGE, not from
                    // the intent, so the sender must set that flag (and MESSAGE_BASE_MESSAGE on
                    // failure) before broadcasting. The flag is reset to false right after, so the
                    // next result starts out as a failure.
                    if (commDefine.MESSAGE_BASE_FLAGE){
                        Toast.makeText(commDefine.CURR_CONTEXT_INST,"注册成功",Toast.LENGTH_SHORT).show();
                        //初始化re陈设
                        commDefine.MESSAGE_BASE_FLAGE=false;
                        //注销广播
                        commDefine.localBroadcastManager.unregisterReceiver(RECEIVER_INTER_REGIST);

                        //获取手机号与密码出去
                        String phone =userPhone.getText().toString();
                        String password =userPassword.getText().toString();
                        // Same preference file and keys as the button handler, so both paths leave
                        // the phone under registPhone and the password under userPassword.
                        SharedPreferences sharedPreferences=getSharedPreferences("hwSecure",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("registPhone",phone);
                        editor.putString("userPassword",password);
                        editor.apply();
                        // apply() writes to disk in the background, but the in-memory preferences
                        // already hold the new values when finish() closes the screen.
                        finish();
                    }else{
                        Log.d(TAG,commDefine.MESSAGE_BASE_MESSAGE);
                        Toast.makeText(commDefine.CURR_CONTEXT_INST,commDefine.MESSAGE_BASE_MESSAGE,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            setContentView(R.layout.activity_regist);
            // Every toast in this class, including those raised by the receiver, uses this shared
            // context, so it must be set before any of them can fire.
            commDefine.CURR_CONTEXT_INST=this;

            userPhone=findViewById(R.id.userPhone);
            // Limits the soft keyboard to digits, matching the phone-number check done on click.
            userPhone.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

            userPassword=findViewById(R.id.userPassword);
            // The password variation masks the typed characters; the repeat field below is set up
            // the same way.
            userPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            userPasswordR=findViewById(R.id.userPasswordR);
            userPasswordR.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            //注册按钮
            RegistBtn=findViewById(R.id.RegistBtn);
            // Only the agreement flow in agreeUser enables this button, either through the
            // dialog's agree button or the already-agreed branch.
            RegistBtn.setEnabled(false);     //勾选同意协议后才可注册
            RegistBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //检测手机格式
                    String phone =userPhone.getText().toString();
                    // Checks run in order: phone format, then password length, then matching
                    // repeat. The first failure toasts and returns, so nothing is written to the
                    // preferences.
                    if (!utilsPhone.isMobile(phone)){
                        Toast.makeText(commDefine.CURR_CONTEXT_INST,"手机格式不合规则",Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    //检测密码位数大于6位
                    String password =userPassword.getText().toString();
                    // Only lengths below 6 are rejected. For example, "abc123" (length 6) passes
                    // and "abc12" (length 5) stops here.
                    if (password.length()<6){
                        Toast.makeText(commDefine.CURR_CONTEXT_INST,"密码长度应大于6位",Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    //与复制密码是否一至
                    String passwordR =userPasswordR.getText().toString();
                    // String.equals compares exactly, so a difference in letter case or a trailing
                    // space makes the two entries count as different.
                    if (!password.equals(passwordR)){
                        Toast.makeText(commDefine.CURR_CONTEXT_INST,"密码两次不一致",Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    //保存手机号与密码
                    SharedPreferences sharedPreferences=getSharedPreferences("hwSecure",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("registPhone",phone);
                    editor.putString("userPassword",password);
                    editor.apply();
                    finish();
                }
            });
            //用户注册前，勾选协议按钮
            termsBtn=findViewById(R.id.termsBtn);
            // Must run after termsBtn is looked up on the line above, since showAgress writes the
            // link text into it.
            showAgress();
            //注册前，是否已经 同意过协议，
            checkBoxAccept=findViewById(R.id.checkBoxAccept);

            // Overrides the checkbox's own toggle. Unticking clears the stored acceptance and
            // disables registration. Ticking forces the box back off and lets agreeUser tick it
            // again, so the box ends up checked only once acceptance is confirmed.
            checkBoxAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG,"--------  解决登录与授权 ----------");
                    //根据rebtn 是否取消
                    if (!checkBoxAccept.isChecked()){
                        //取消，，清空，
                        SharedPreferences sharedPreferences=getSharedPreferences("hwSecure", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("userAgreements",false);

                        RegistBtn.setEnabled(false);
                        checkBoxAccept.setChecked(false);//强制取消
                        editor.apply();
                    }else{
                        Log.d(TAG,"--------  权限0：初始化，先切还为取消状态 --------  ");
                        RegistBtn.setEnabled(false);
                        checkBoxAccept.setChecked(false);//强制取消
                        //是否已经同意了协议
                        agreeUser();

                    }
                }
            });
        }

        /**
         * Builds the sentence 请阅读《用户协议》与《隐私政策》并同意, in which each bracketed title is a coloured
         * clickable span. Clicking a title broadcasts BROADCAST_COM_SYSTEM with msg set to
         * gotoUserAgreement or gotoPrivacyAgreement.
         */
        public void showAgress(){
            //显示详细的协议新内容
            SpannableStringBuilder userBuilder = new SpannableStringBuilder("请阅读");
            SpannableString userPrivacy = new SpannableString("《用户协议》");
            userPrivacy.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Log.d(TAG,"gotoUserAgreement");
                    // Stores the app-wide local broadcast manager in commDefine. The intent itself
                    // is sent with the activity's sendBroadcast, a normal broadcast limited to
                    // this app's package by setPackage.
                    commDefine.localBroadcastManager= LocalBroadcastManager.getInstance(getApplicationContext());
                    Intent intent=new Intent();
                    intent.setPackage(getPackageName());
                    intent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                    intent.putExtra("msg","gotoUserAgreement");
                    sendBroadcast(intent);
                }            }, 0, userPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userPrivacy.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF66")),0,userPrivacy.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userBuilder.append(userPrivacy);
            userBuilder.append("与");
            SpannableString privacyPolicy = new SpannableString("《隐私政策》");
            privacyPolicy.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Log.d(TAG,"gotoPrivacyAgreement");
                    commDefine.localBroadcastManager= LocalBroadcastManager.getInstance(getApplicationContext());
                    Intent intent=new Intent();
                    intent.setPackage(getPackageName());
                    intent.setAction(commDefine.BROADCAST_COM_SYSTEM);
                    intent.putExtra("msg","gotoPrivacyAgreement");
                    sendBroadcast(intent);
                }
            }, 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF66")),0,privacyPolicy.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userBuilder.append(privacyPolicy);
            userBuilder.append("并同意");

            // Without LinkMovementMethod the TextView passes no touches to its ClickableSpans, so
            // neither link would respond.
            termsBtn.setMovementMethod(LinkMovementMethod.getInstance());
            termsBtn.setText(userBuilder);
        }
        //用户同意协议，
        public void agreeUser(){
            SharedPreferences sharedPreferences=getSharedPreferences("hwSecure", Context.MODE_PRIVATE);
            // Defaults to false when the key is missing, so a first-time user always gets the
            // dialog.
            boolean agreeFlag=sharedPreferences.getBoolean("userAgreements",false);
            if (!agreeFlag){
                // The dialog has a custom title and an empty vertical layout. The WebView and hint
                // line are added only in onPageFinished, which also shows the dialog, so it
                // appears only once the page has loaded.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                TextView title = new TextView(this );
                title.setText(Html.fromHtml("<font color='#008b8b'>用户协议和隐私政策</font>"));
                title.setPadding(10, 30, 10, 15);
                title.setGravity(Gravity.CENTER);
                title.setTextSize(18);
                title.setTextColor(Color.BLACK);

                LinearLayout linearLayoutInst=new LinearLayout(this);
                linearLayoutInst.setOrientation(LinearLayout.VERTICAL);
                linearLayoutInst.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                );

                WebView webViewInst = new WebView(this);

                // Loads a page bundled in the app's assets, so showing the dialog needs no
                // network.
                webViewInst.loadUrl("file:///android_asset/userPrivacyAgreement.html");     //离线加载本地文件

//设置webview布局参数
                LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 0.85f);

                TextView webLine = new TextView(this );
                webLine.setText(Html.fromHtml("<font color='#008b8b' size='20'>   请您在使用前仔细阅读条款，同意后开启我们的服务</font>"));
                //设置提示文字布局参数
                LinearLayout.LayoutParams webLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);

                /*dialog白色圆角背景*/
                GradientDrawable gd = new GradientDrawable();    //创建drawable
                gd.setShape(GradientDrawable.RECTANGLE);
                // The radius is in pixels. This white rounded drawable becomes the dialog window's
                // background after create().
                gd.setCornerRadius(30);
                gd.setColor(Color.parseColor("#ffffff"));

                // onPageFinished uses the dialog field, which builder.create() below assigns. The
                // WebView reports the finished page through the main thread only after agreeUser
                // has returned, so the field is set by then.
                webViewInst.setWebViewClient(new WebViewClient() {
                    //主要作用是处理各种通知和请求事件。
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        Log.d(TAG,"webViewInst onPageFinished 加载完成："+url);
                        webViewInst.setLayoutParams(webParams);
                        webLine.setLayoutParams(webLineParams);
                        linearLayoutInst.addView(webViewInst);
                        linearLayoutInst.addView(webLine);
                        dialog.show();   //网页加载完后再显示dialog
                    }
                });


                // Because the dialog cannot be cancelled, back and outside taps do nothing, and
                // the user must choose agree or disagree to close it.
                builder.setCustomTitle(title)
                        .setView(linearLayoutInst)
                        .setCancelable(false)
                        .setPositiveButton("同意", (dialogInterface, which) -> {
                            //更新share
                            SharedPreferences sharedPreferences1=getSharedPreferences("hwSecure", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences1.edit();
                            // Storing true means the next tick of the checkbox skips the dialog
                            // and goes straight to the already-agreed branch.
                            editor.putBoolean("userAgreements",true);
                            editor.apply();
                            dialog.dismiss();
                            //开通可点击状态
                            RegistBtn.setEnabled(true);
                            checkBoxAccept.setChecked(true);
                        })
                        .setNeutralButton("不同意", (dialogInterface, which) -> {
                            //设置不可注册  ，与协议未选中状状
                            RegistBtn.setEnabled(false);
                            // Disagreeing leaves the stored flag untouched (still false), so the
                            // next tick shows the dialog again.
                            checkBoxAccept.setChecked(false);
                            dialog.dismiss();
                        });

                //创建alertdialog
                dialog = builder.create();
                //设置dialog背景
                dialog.getWindow().setBackgroundDrawable(gd);
                //设置dialog显示大小
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            }else{
                // Rewrites the already-true flag, then enables registration and ticks the box
                // without asking again.
                SharedPreferences sharedPreferences1=getSharedPreferences("hwSecure", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("userAgreements",true);
                editor.apply();
                //已同意过协议，开通可点击状态
                RegistBtn.setEnabled(true);
                checkBoxAccept.setChecked(true);

                //关闭对话框，
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // dialog is null if no dialog has been built yet, for example when
                        // acceptance was already stored on the first tick. Otherwise it still
                        // holds the dialog from an earlier call, which is dismissed 2000 ms later
                        // on the main thread.
                        if (dialog != null) {
                            dialog.dismiss(); //使用handler延长2秒后关闭
                        }
                    }
                }, 2000);
            }

        }


        /**
         * Adds nothing beyond the base behaviour; CURR_CONTEXT_INST is set only in onCreate, not
         * again when the screen resumes.
         */
        @Override
        protected void onResume() {
            super.onResume();
        }
    }
