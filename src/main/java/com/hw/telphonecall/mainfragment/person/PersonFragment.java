/*
 * Shows and edits a list of contact records for outbound calling, where the list is the shared
 * commDefine.ycrmBaseBeanInstList and every refresh builds a new ycrmMemberInforAdapter over it.
 * Buttons dial, save or search a typed number and run filter or delete queries through
 * architeSysYcrm, and a local broadcast lets other code ask for the same refresh. Camera and
 * gallery images pass a per-day quota, then a worker thread sends them to OCR, stores each
 * recognised word as a phone record and posts the beans to handler, which swaps them into the
 * list. A Timer ticks every second to show the time since the first resume and to copy the status
 * string taskInforStr, written by clicks and workers, into its view.
 */
package com.hw.telphonecall.mainfragment.person;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hw.hwarchitelib.baidu.baiduOcr;
import com.hw.hwarchitelib.utils.EB_Base64Util;
import com.hw.hwarchitelib.utils.EB_DateTime;
import com.hw.hwarchitelib.utils.EB_FileUtils;
import com.hw.hwarchitelib.utils.utilsPhone;
import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;
import com.hw.telphonecall.databinding.FragmentPersonBinding;
import com.hw.telphonecall.hsData.architeSysYcrm;
import com.hw.telphonecall.hsData.ycrmBaseBean;
import com.hw.telphonecall.mainfragment.ycrmMemberInforAdapter;
import com.xuexiang.xutil.XUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PersonFragment extends Fragment {
    private final String TAG="个人业务页---拓客页";
    private FragmentPersonBinding binding;
    private ListView adapterListView;
    /**
     * REQUEST_PERMISSIONS is reused for every storage and camera request, so a result under this
     * code does not say by itself which button asked; the two image codes are matched in
     * onActivityResult, and REQUEST_CODE_PHONE_CALL goes only to the dial request.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int REQUEST_IMAGE_PICK = 3;
    private static final int REQUEST_CODE_PHONE_CALL = 4;
    private ycrmMemberInforAdapter ycrmMemberInforAdapterInst;
    /**
     * Path of the picked image, written on the main thread in onActivityResult and read by
     * baiduOcrByGallery on the worker thread started right after; it is null when the provider
     * gives no file path.
     */
    private String imageFilePath="";
    /**
     * Made anew in each onCreateView, scheduled in onResume and cancelled by stopTimer in
     * onDestroyView; a cancelled Timer cannot take new tasks, so each view needs its own.
     */
    private Timer onGoingCallTimer;
    private TextView idleTimeText;
    /**
     * Start of the idle clock in milliseconds; set only at the first onResume of this fragment
     * instance, so later resumes keep counting from that moment. endTime is overwritten on every
     * tick by getIdleTimeToMins.
     */
    private Long beingTime;
    private Long endTime;
    private EditText handPhoneInput=null;
    private Button handPhoneDailBtn=null;
    private Button handPhoneSaveBtn=null;
    private Button handPhoneQueryBtn=null;
    private static final int ocrBaidu_LEVEL=1;
    private static final String ocrModel="B";  //B:批量 P:插入
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        PersonViewModel personViewModel =
                new ViewModelProvider(this).get(PersonViewModel.class);

        binding = FragmentPersonBinding.inflate(inflater, container, false);
        // The camera app may run long enough for this screen to be recreated; restoring the Uri
        // saved in onSaveInstanceState lets onActivityResult fall back to it when the result
        // carries no data.
        if (savedInstanceState != null) {
            defCaptureUri = savedInstanceState.getParcelable("defCaptureUri");
        }

        // Most views are looked up inside rootView, while the list and the idle-time text are
        // looked up from this root.
        View root = binding.getRoot();

        // 获取rootView
        rootView=binding.getRoot().findViewById(R.id.rootView);

        //手动拨号输入号码
        handPhoneInput=rootView.findViewById(R.id.handPhoneInput);
        handPhoneDailBtn=rootView.findViewById(R.id.handPhoneDailBtn);
        handPhoneDailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call at once instead of opening the dialer. It needs the
                // CALL_PHONE permission, which is asked for first when missing.
                if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // After asking, the handler returns without dialling, so the first tap only
                    // shows the prompt and the user taps again once the permission is granted.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, PersonFragment.REQUEST_CODE_PHONE_CALL);
                    return;
                }
                Intent intent=new Intent(Intent.ACTION_CALL);
                String currPhone=handPhoneInput.getText().toString();
                Uri data=Uri.parse("tel:"+currPhone);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(data);
                // The shared current-record slot is replaced with a fresh bean holding just the
                // typed number and a placeholder name, with tags, company and type set to null.
                commDefine.ycrmBaseBeanInstCurrt=new ycrmBaseBean();
                commDefine.ycrmBaseBeanInstCurrt.setName("临时号码");
                commDefine.ycrmBaseBeanInstCurrt.setPhone(currPhone);
                commDefine.ycrmBaseBeanInstCurrt.setTags(null);
                commDefine.ycrmBaseBeanInstCurrt.setCompany(null);
                commDefine.ycrmBaseBeanInstCurrt.setType(null);
                startActivity(intent);
            }
        });
        handPhoneSaveBtn=rootView.findViewById(R.id.handPhoneSaveBtn);
        handPhoneSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a bean of type "C" with sex "2" from the typed number and stores it
                // through insertRecArchiteNoRepeat; code, age and shortDateTime are passed as the
                // new bean holds them, since no setter fills them here. The argument order is
                // code, name, phone, sex, age, company, type, shortDateTime, tags.
                String currPhone=handPhoneInput.getText().toString();
                commDefine.ycrmBaseBeanInstCurrt=new ycrmBaseBean();
                commDefine.ycrmBaseBeanInstCurrt.setName(null);
                commDefine.ycrmBaseBeanInstCurrt.setPhone(currPhone);
                commDefine.ycrmBaseBeanInstCurrt.setTags(null);
                commDefine.ycrmBaseBeanInstCurrt.setSex("2");
                commDefine.ycrmBaseBeanInstCurrt.setCompany(null);
                commDefine.ycrmBaseBeanInstCurrt.setType("C");
                /* 插入数据库
                 */
                architeSysYcrm.insertRecArchiteNoRepeat(commDefine.ycrmBaseBeanInstCurrt.getCode(),commDefine.ycrmBaseBeanInstCurrt.getName(),commDefine.ycrmBaseBeanInstCurrt.getPhone(),
                        commDefine.ycrmBaseBeanInstCurrt.getSex(),commDefine.ycrmBaseBeanInstCurrt.getAge(),commDefine.ycrmBaseBeanInstCurrt.getCompany(),
                        commDefine.ycrmBaseBeanInstCurrt.getType(),commDefine.ycrmBaseBeanInstCurrt.getShortDateTime(),
                        commDefine.ycrmBaseBeanInstCurrt.getTags());

                // The bean is appended to the shared list after the insert, and the adapter is
                // rebuilt so the new row shows at once.
                commDefine.ycrmBaseBeanInstList.add(commDefine.ycrmBaseBeanInstCurrt);

                //更新拓客页显示
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                // Every refresh in this class swaps in a new adapter over the same shared list
                // instead of notifying the old one.
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);
                rootView.requestLayout();

            }
        });
        handPhoneQueryBtn=rootView.findViewById(R.id.handPhoneQueryBtn);
        handPhoneQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is wrapped in % for a SQL LIKE substring match and bound as a
                // parameter, not spliced into the SQL; "1380" becomes "%1380%" and matches
                // "13800000001", while empty input gives "%%", which matches every non-null phone.
                String currPhone="%"+handPhoneInput.getText().toString()+"%";
                // The shared list is cleared before the query and then handed to a new adapter;
                // the query's return value is not kept.
                commDefine.ycrmBaseBeanInstList.clear();
                architeSysYcrm.getYcrmBeanByCondition(" phone like ? ", new String[]{currPhone});

                //更新拓客页显示
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);
                rootView.requestLayout();
            }
        });

        //每次启动时，提取双卡设置
        if (commDefine.telPhoneCount<=1) {
            // With one SIM or none, dual-SIM handling is switched off; otherwise the saved card
            // mode (default 0) is read from the "hwSecure" preferences and the current card index
            // is reset to 0 on every view creation.
            commDefine.dualSimState=false;
        } else {
            commDefine.dualSimState=true;
            SharedPreferences secureSharedPreferences=getActivity().getSharedPreferences("hwSecure",Context.MODE_PRIVATE);
            commDefine.dualSimModel = secureSharedPreferences.getInt("useCardModel", 0);
            /*
             * 获取本机号码
             */
            if (!utilsPhone.getLine1Phone().equals("")) {
               // Only a non-empty line number overwrites TelecomLinePhoneNum, so an empty result
               // keeps whatever value it had.
               commDefine.TelecomLinePhoneNum=utilsPhone.getLine1Phone();
            }
            commDefine.dualSimCurrt=0;
        }

        // Looked up here so the timer started in onResume and the handler can write status text
        // into it.
        taskInfor=rootView.findViewById(R.id.taskInfor);

        // 获取图片
        Button takepersonbtn = rootView.findViewById(R.id.capturePersonDataBtn);
        // Permissions are checked one at a time: each tap requests at most one missing permission
        // and returns, so the quota check and camera launch run only on a tap where storage and
        // camera are both granted. frequencyUseCheckByDay counts the use before the camera opens,
        // so a cancelled capture still takes one from the day's quota.
        takepersonbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查并请求外部存储的权限
                // 拍摄功能：启动相机，拍摄图像，进行 base64 转换
                if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 请求写入外部存储的权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PersonFragment.REQUEST_PERMISSIONS);
                } else if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // 缺少相机权限，请求权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PersonFragment.REQUEST_PERMISSIONS);
                } else {
                    // 检查当日"图形识别"的使用次数是否超限
                    if (!frequencyUseCheckByDay()) {
                        //完全使用当日配额，则返回
                        return;
                    }
                        /*
                         * 启动手机相机拍摄功能，返回图片，进行识别
                         */
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // 由相机应用处理拍照，写入以时间命名的媒体记录后返回
                        String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                        // An empty image row, titled with the current time, is inserted first; its
                        // Uri goes to the camera as EXTRA_OUTPUT so the full-size photo is written
                        // there, and it is kept in defCaptureUri because the returned Intent may
                        // be null or carry no Uri.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, timestamp);
                        defCaptureUri = getContext().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // 调用相机活动
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, defCaptureUri);

                    // When no installed app handles ACTION_IMAGE_CAPTURE, nothing starts and no
                    // result arrives.
                    if (captureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivityForResult(captureIntent, PersonFragment.REQUEST_IMAGE_CAPTURE);
                    }
                }
            }
        });

        // 选择图片
        Button selectpersonbtn = rootView.findViewById(R.id.galleryPersonDataBtn);
        // Same one-permission-per-tap chain as the capture button, with read storage in place of
        // camera, then the daily quota, then the system picker; its result comes back under
        // REQUEST_IMAGE_PICK.
        selectpersonbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查并请求外部存储的权限
                if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 请求写入外部存储的权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PersonFragment.REQUEST_PERMISSIONS);
                } else if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PersonFragment.REQUEST_PERMISSIONS);
                } else {
                    // 检查当日"图形识别"的使用次数是否超限
                    if (!frequencyUseCheckByDay()) {
                        return;
                    }
                        // 启动图像选择活动
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, PersonFragment.REQUEST_IMAGE_PICK);
                }
            }
        });

        // Deletes records of type "D", then reloads only rows whose type is NULL, which includes
        // the rows the OCR workers insert with a null type. telPhoneCallListIndex goes back to 0
        // so onResume scrolls the new list to its top.
        Button handBatCleanBtn = rootView.findViewById(R.id.tempPersonDataBtn);
        handBatCleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commDefine.ycrmBaseBeanInstList.clear();
                architeSysYcrm.deleteArchite(" type=? ", new String[]{"D"});
                architeSysYcrm.getYcrmBeanByCondition(" type is null ", new String[]{});

                commDefine.telPhoneCallListIndex = 0;

                //更新拓客页显示
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);
                rootView.requestLayout();
                // taskInforStr is not shown here; the next timer tick copies it into taskInfor,
                // within about a second.
                taskInforStr="功能模式："+"拓待"+" 状态";
            }
        });

        TextView followupPersonBtn = rootView.findViewById(R.id.followupPersonBtn);
        followupPersonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commDefine.ycrmBaseBeanInstList.clear();
                // In SQL, NULL != '' is unknown rather than true, so this loads rows whose type is
                // set and non-empty: type "C" matches, while NULL and empty types do not.
                architeSysYcrm.getYcrmBeanByCondition(" type!=? ", new String[]{""});
                commDefine.telPhoneCallListIndex = 0;

                //更新拓客页显示
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);
                rootView.requestLayout();
                taskInforStr="功能模式："+"跟进"+" 状态";
            }
        });

        TextView followupPersonDateBtn = rootView.findViewById(R.id.followupPersonDateBtn);
        followupPersonDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commDefine.ycrmBaseBeanInstList.clear();
                // Same rule on shortDateTime: only rows with a non-null, non-empty date are
                // loaded.
                architeSysYcrm.getYcrmBeanByCondition(" shortDateTime!=? ", new String[]{""});
                taskInforStr="功能模式："+"约访"+" 状态";
                commDefine.telPhoneCallListIndex = 0;

                //更新拓客页显示
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);
                rootView.requestLayout();

            }
        });

        TextView handBatCleanBtnContacted = rootView.findViewById(R.id.handBatCleanBtn);
        handBatCleanBtnContacted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commDefine.ycrmBaseBeanInstList.clear();
                // Deletes every row whose type is NULL, which covers the records the OCR workers
                // store, then shows the remaining typed rows.
                architeSysYcrm.deleteArchite(" type is null ", new String[]{});
                architeSysYcrm.getYcrmBeanByCondition(" type is not null ", new String[]{});
                taskInforStr="功能模式："+"清除"+" 未拓";
                commDefine.telPhoneCallListIndex = 0;

                //更新拓客页显示
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);
                rootView.requestLayout();
            }
        });

        // Assigned after the click listeners are set; they read it only when clicked, by which
        // time it is set.
        adapterListView=root.findViewById(R.id.listView);


        idleTimeText=root.findViewById(R.id.idleTime);
        onGoingCallTimer=new Timer();

        // 实例化 commDefine.localBroadcastManager
        commDefine.localBroadcastManager=LocalBroadcastManager.getInstance(root.getContext());
        // 创建一个过滤器
        IntentFilter filter = new IntentFilter();
        // The manager is kept in the shared commDefine field and this receiver is registered for
        // one action; onDestroyView unregisters it, so a destroyed view gets no refresh.
        filter.addAction(commDefine.BROADCAST_INTER_FRAGMENT_PERSON);
        // 注册广播接收器
        commDefine.localBroadcastManager.registerReceiver(BROADCAST_INTER_FRAGMENT_PERSON, filter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新显示
        ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
        // The shared list may have been changed elsewhere while this screen was hidden, so a new
        // adapter is built on every resume, and setSelection scrolls to the stored call index.
        adapterListView.setAdapter(ycrmMemberInforAdapterInst);
        adapterListView.setSelection(commDefine.telPhoneCallListIndex);

        Log.d(TAG, "onResume");

        //标记页面停留时间
        if (this.beingTime==null) {
            this.beingTime = new Date().getTime();
        }

        // Runs every 1000 ms, starting at once, on the Timer's own thread, so view writes are
        // posted to the UI thread. Each tick refreshes the mm:ss idle text and copies taskInforStr
        // into taskInfor, which is how status set by workers and buttons reaches the screen.
        onGoingCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                XUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        idleTimeText.setText("休息："+getIdleTimeToMins());
                        taskInfor.setText(taskInforStr);
                    }
                });
            }
        },0,1000);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending capture Uri across recreation; it is read back in onCreateView.
        outState.putParcelable("defCaptureUri", defCaptureUri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Cancelling stops further ticks, which would otherwise keep writing into views of a
        // destroyed layout.
        stopTimer();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(BROADCAST_INTER_FRAGMENT_PERSON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is read, matching the single permission each
        // request asks for; on success nothing runs, and the user taps the button again to
        // continue.
        if (requestCode == PersonFragment.REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 请求权限成功
            } else {
                // 请求权限失败
                Toast.makeText(getContext(), "需要读取存储权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is turned into a file path through the DATA column of the returned Uri;
        // recognition reads from that path.
        if (requestCode == PersonFragment.REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK && data != null) {
            // 获取选择的图片路径
            Uri selectedImageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor;
            cursor = getActivity().getContentResolver().query(selectedImageUri,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // A negative column index means the provider has no such column, which gives a null
            // path.
            imageFilePath = (columnIndex < 0) ? null : cursor.getString(columnIndex);
            cursor.close();
            // 新版系统可能不提供文件路径，此时无图可识别
            if (imageFilePath == null) {
                return;
            }
            Log.d("最后的文件是： ", imageFilePath);
            // 创建一个新的线程
            Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // 在后台线程执行识别
                baiduOcrByGallery();
            }
            };
            // Recognition runs on its own thread, off the main thread; its results come back
            // through handler.
            Thread myThread = new Thread(myRunnable);
            myThread.start();
        }else if (requestCode == PersonFragment.REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The camera may return a null Intent or one without a Uri; either way the Uri made
            // before launch, held in defCaptureUri, is used.
            Log.d(TAG,"处理拍照结果:");
                Uri imageUri;
                if (data!=null) {
                    Bundle extras = data.getExtras();
                    imageUri = data.getData();
                    // 处理思路，如果返回的imageUri是空，则使用之前的imageUri
                    if (imageUri == null) {
                        Log.d(TAG,"Invalid imageUri reset null, to:"+defCaptureUri);
                        imageUri = defCaptureUri;
                    }
                } else {
                    Log.d(TAG,"data is null:");
                    imageUri = defCaptureUri;
                }
                    // 根据Uri读取图片
                    Bitmap imageBitmap = null;
                    try {
                        Log.d(TAG,"imageUri Load:"+imageUri);
                        // Loads the full-size image; an IOException is rethrown unchecked.
                        imageBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);
                        Log.d(TAG,"抓取原始尺寸，mW:"+imageBitmap.getWidth()+",mH:"+imageBitmap.getHeight());
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    Log.d(TAG,"取出原始图结束");
                    int mW=imageBitmap.getWidth();
                    int mH=imageBitmap.getHeight();
                    Log.d(TAG,"抓取原始尺寸，mW:"+mW+",mH:"+mH);
                    // 将图像长边缩放到1080
                    // 缩放比例
                    int desWH=1080;
                    // maxWH is a float so desWH/maxWH divides in floating point; with ints, any
                    // long side above 1080 would give 0.
                    float maxWH=0;
                    if (mW>=mH) {
                        maxWH=mW;
                    } else {
                        maxWH = mH;
                    }
                    // The long side is scaled to 1080 either way: 4000x3000 gives scale 0.27 and
                    // 1080x810, and 800x600 gives scale 1.35, enlarging it to 1080x810.
                    float scale =desWH/maxWH;
                    // 创建缩放矩阵
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    // 执行图片的缩放操作
                    Bitmap _imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, mW, mH, matrix, false);
                    Log.d(TAG,"缩小尺寸，mW:"+_imageBitmap.getWidth()+",mH:"+_imageBitmap.getHeight());
                    // 将 Bitmap 转换为 Base64 编码的字符串
                    String imgData=EB_Base64Util.encode(EB_FileUtils.bitmapToByteArray(_imageBitmap));

                // 创建一个新的线程
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        baiduOcrByCapture(imgData); // 传递 Base64 编码的字符串作为参数
                    }
                };
                    // The Base64 text is built on the main thread above and captured by the
                    // Runnable, so the worker only passes it to recognition.
                    Thread myThread = new Thread(myRunnable);
                    myThread.start();
        }
    }

    /**
     * Returns the time since beingTime as mm:ss with zero padding: 65 s gives "01:05" and 754 s
     * gives "12:34". Minutes are not capped at 59, so 3700 s gives "61:40". beingTime is set in
     * onResume before the timer is scheduled, so it is non-null on every tick.
     */
    private String getIdleTimeToMins() {
        this.endTime=new Date().getTime();
        Long timeL=(endTime-beingTime)/1000;
        Long mins=timeL/60;
        Long secs=timeL%60;
        return ((mins<10)?"0"+mins:mins)+":"+((secs<10)?"0"+secs:secs);
    }

    // 停止定时器
    private void stopTimer() {
        if (onGoingCallTimer != null) {
            onGoingCallTimer.cancel();
        }

    }

    /**
     * Allows one image recognition and counts it, per calendar day. The count and its date live in
     * the "hwSecure" preferences; the date defaults to today, so a first-ever use takes the
     * same-day branch with count 0. The limit depends on whether the version string is the free
     * one. With a limit of 3, calls find counts 0, 1 and 2, allow them and store 3, and the fourth
     * call is refused with a toast. On a new date the count restarts at 1 for this use and
     * useFreeToDayNum is reset to 0.
     */
    private boolean  frequencyUseCheckByDay() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("hwSecure", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        int useOcrCurrNum=sharedPreferences.getInt("useOcrCurrNum",0);
        String useCurrDate=sharedPreferences.getString("useCurrDate",EB_DateTime.getCurDateTime("yyyy-MM-dd"));
        int dayLimitet=commDefine.BASE_PRODUCT_LIMITE_OCR_PERSON_NUM;
        Log.d(TAG,"免费版限制 :"+useOcrCurrNum+","+"useCurrDate:"+useCurrDate);
        if (commDefine.BASE_PRODUCT_USER_CURRVER.equals("BASE_PRODUCT_USER_FREE")) {
            dayLimitet=commDefine.BASE_PRODUCT_LIMITE_OCR_FREE_NUM;
        } else {
            dayLimitet=commDefine.BASE_PRODUCT_LIMITE_OCR_PERSON_NUM;
        }

        // 首先判断日期是否为当日日期
        if (useCurrDate.equals(EB_DateTime.getCurDateTime("yyyy-MM-dd"))) {
              Log.d(TAG,"更新当日:"+useOcrCurrNum+"/"+dayLimitet);
            // 为当日，可以判断使用次数是否超限
            if (useOcrCurrNum<dayLimitet) {
                useOcrCurrNum++;
                editor.putInt("useOcrCurrNum",useOcrCurrNum);
                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the new count for the next call.
                editor.apply();
                return (true);
            } else {
                // 提示已达上限，并返回false
                Toast.makeText(getContext().getApplicationContext(),"当日拍摄或相册数达上限",Toast.LENGTH_LONG).show();
                return (false);
            }
        } else {
            // 更新日期
            editor.putString("useCurrDate",EB_DateTime.getCurDateTime("yyyy-MM-dd"));
            // 更新次数
            useOcrCurrNum=1;
            editor.putInt("useOcrCurrNum",useOcrCurrNum);
            editor.putInt("useFreeToDayNum",0);     //同一日期，当日拨打次数也重新开始
            editor.apply();
            Log.d(TAG,"初始化到当日:"+useOcrCurrNum);
            return(true);
        }
    }

    /**
     * Holds the Uri made when the capture button was pressed; it is null until the first capture.
     * It is kept in the saved state, so a screen recreated while the camera is open still has it.
     */
    private Uri defCaptureUri=null;
    /**
     * Fills the shared list with four sample records, some without a name or company, and shows
     * them in the list.
     */
    private void InitDemoData(){
        ycrmBaseBean ycrmBaseBeanInst0=new ycrmBaseBean();
        ycrmBaseBeanInst0.setName("测试甲");
        ycrmBaseBeanInst0.setSex("2");
        ycrmBaseBeanInst0.setPhone("13800000001");
        ycrmBaseBeanInst0.setCompany("示例科技有限公司");

        ycrmBaseBean ycrmBaseBeanInst1=new ycrmBaseBean();
        ycrmBaseBeanInst1.setName("测试乙");
        ycrmBaseBeanInst1.setSex("0");
        ycrmBaseBeanInst1.setPhone("13800000002");
        ycrmBaseBeanInst1.setCompany("示例公司");

        ycrmBaseBean ycrmBaseBeanInst2=new ycrmBaseBean();
        ycrmBaseBeanInst2.setName("测试丙");
        ycrmBaseBeanInst2.setSex("1");
        ycrmBaseBeanInst2.setPhone("13800000003");

        ycrmBaseBean ycrmBaseBeanInst3=new ycrmBaseBean();
        ycrmBaseBeanInst3.setSex("1");
        ycrmBaseBeanInst3.setPhone("13800000004");
        ycrmBaseBeanInst3.setCompany("示例单位");


        commDefine.ycrmBaseBeanInstList.clear();
        commDefine.ycrmBaseBeanInstList.add(ycrmBaseBeanInst0);
        commDefine.ycrmBaseBeanInstList.add(ycrmBaseBeanInst1);
        commDefine.ycrmBaseBeanInstList.add(ycrmBaseBeanInst2);
        commDefine.ycrmBaseBeanInstList.add(ycrmBaseBeanInst3);
        ycrmMemberInforAdapterInst=new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList,
                getActivity().getApplicationContext());
        adapterListView.setAdapter(ycrmMemberInforAdapterInst);
    }

    // 任务信息显示
    private TextView taskInfor=null;
    /**
     * Status text written by click handlers and the OCR workers; the timer tick copies it into
     * taskInfor each second.
     */
    private String taskInforStr="";

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment. Workers call Message.obtain(handler, what, arg1, arg2, obj) as (0,
     * 0, 2, beans) on success and (1, 1, 2, text) on failure, and the switch picks the case by
     * arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int Level = msg.arg1;
            int info = msg.arg2;
            int what = msg.what;
            Object obj = msg.obj;
            switch (Level) {
                case 0:
                    // 识别完成，更新列表显示（已离开页面则不再显示）
                    if (getActivity() == null) {
                        break;
                    }
                    //清空本次查找的图片列表，换为识别结果（列表只在主线程改动）
                    commDefine.ycrmBaseBeanInstList.clear();
                    // obj is the ArrayList<ycrmBaseBean> built by a worker; the shared list is
                    // replaced here, on the handler's thread, not in the worker.
                    commDefine.ycrmBaseBeanInstList.addAll((ArrayList<ycrmBaseBean>) obj);
                    taskInfor.setText("更新显示");
                    ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                    adapterListView.setAdapter(ycrmMemberInforAdapterInst);
                    rootView.requestLayout();
                    // The view is cleared here, and the next timer tick writes taskInforStr into
                    // it again.
                    taskInfor.setText("");
                    break;
                case 1:
                    // 识别失败，提示错误信息
                    taskInfor.setText("");
                    // The message text is the value baiduOcr.baidu_OCR_ResultMessage holds after
                    // the failed call.
                    Toast.makeText(commDefine.CURR_ACTIVITY_INST,"识别错误:"+baiduOcr.baidu_OCR_ResultMessage,Toast.LENGTH_SHORT).show();
                    break;
           }
               }
    };
    // 接收刷新拓客页显示的本地广播
    private BroadcastReceiver BROADCAST_INTER_FRAGMENT_PERSON = new BroadcastReceiver() {
        // On the shared action, rebuilds the adapter over the shared list, so code that changed
        // the list can refresh this screen by sending that broadcast through
        // commDefine.localBroadcastManager.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(commDefine.BROADCAST_INTER_FRAGMENT_PERSON)) {
                //更新拓客页显示
                ycrmMemberInforAdapterInst = new ycrmMemberInforAdapter(commDefine.ycrmBaseBeanInstList, getActivity().getApplicationContext());
                adapterListView.setAdapter(ycrmMemberInforAdapterInst);
                rootView.requestLayout();
            }
        }
    };

    // 增加 OCR图像识别的功能
    private void baiduOcrByGallery(){
        // Runs on a worker thread. Each stage writes taskInforStr, which the timer shows; the
        // token and the outcome of every call are read from static fields on baiduOcr, and
        // baidu_OCR_ResultState is checked after each call.
        taskInforStr="任务：相册识别"+" 正在授权";
        // 获取权限
        baiduOcr.baidu_OCR_AccessToken=baiduOcr.getAccessToken();
        // On an authorisation failure no message is sent. The list stays as it was and taskInforStr
        // keeps its "正在授权" text until something else changes it.
        if (!baiduOcr.baidu_OCR_ResultState) {
            // 验证授权是否失败
            Log.d(TAG,"获取授权:"+baiduOcr.baidu_OCR_ResultMessage);
            return;
        }
        /* 调用资源识别
         */
        taskInforStr="任务：相册识别"+" 正在识别";
        // Gallery recognition passes the file path and a null Base64 argument; the capture method
        // passes the reverse.
        String mResult = baiduOcr.generalRecognition(ocrBaidu_LEVEL,imageFilePath,null);
        if (!baiduOcr.baidu_OCR_ResultState) {
            // 返回识别的消息失败
            Log.d(TAG,"任务：相册识别"+" 识别文字:"+baiduOcr.baidu_OCR_ResultMessage);
            taskInforStr="任务：相册识别错误"+baiduOcr.baidu_OCR_ResultMessage;
            // arg1 of 1 selects the error case in handler.
            Message msg = Message.obtain(handler, 1, 1, 2, "myMessage");
            msg.sendToTarget();
            return;
        }
        taskInforStr="任务：相册识别"+" 修正数据";
        // 得到OCR分析结果
        ArrayList<String> ocrWords =new ArrayList<>();
        // Each word returned by getOcrWords is treated as one phone number.
        ocrWords=baiduOcr.getOcrWords(mResult);
        // 重新映射到ycrmBaseBean中
        int size = ocrWords.size();
        taskInforStr="任务：相册识别 同步手机 到临时数据";
        ycrmBaseBean ycrmBaseBeanInst=null;
        ArrayList<ycrmBaseBean> ocrBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
             ycrmBaseBeanInst = new ycrmBaseBean();
             ycrmBaseBeanInst.setPhone(ocrWords.get(i));
            // 未设置默认设置姓名
             ycrmBaseBeanInst.setName("(暂未设置)");
             ycrmBaseBeanInst.setSex("2");
             // Each word is stored with code, placeholder name, phone, sex "2", age "0", empty
             // company, null type, null date and empty tags, in the save button's argument order.
             // The code comes from getCurDateTime with a pattern ending in a random number from
             // 10000 to 99999, and %4d leaves those five digits unchanged. The null type puts
             // these rows under the "type is null" filter and delete.
             ocrBeans.add(ycrmBaseBeanInst);
             // 提交数据库存储
             architeSysYcrm.insertRecArchiteNoRepeat(
                     EB_DateTime.getCurDateTime("yyyyMMddHHmmss"+String.format("%4d",(int)((Math.random()*9+1)*10000))),"(暂未设置)",ocrWords.get(i),"2","0","",null,null,"");
        }

        // 触发UI更新，运行于主线程
        taskInforStr="任务：相册识别"+" 更新"+size+"个";
        // arg1 of 0 selects the success case, which puts ocrBeans into the shared list on the
        // handler's thread; when size is 0 the list becomes empty.
        Message msg = Message.obtain(handler, 0, 0, 2, ocrBeans);
        msg.sendToTarget();
    }
    // 增加 OCR图像摄像头采集识别的功能
    private void baiduOcrByCapture(String imgData){
        // Same stages as baiduOcrByGallery, but with the scaled Base64 image instead of a file
        // path; the beans also get a null company, and the stored records use the same arguments
        // as on the gallery path.
        taskInforStr="任务：拍摄识别"+" 获取授权";
        // 获取权限
        baiduOcr.baidu_OCR_AccessToken=baiduOcr.getAccessToken();
        if (!baiduOcr.baidu_OCR_ResultState) {
            // 验证授权是否失败
            Log.d(TAG,"获取授权:"+baiduOcr.baidu_OCR_ResultMessage);
            return;
        }
        /* 调用资源识别
         */
        taskInforStr="任务：拍摄识别"+" 正在识别";
        String mResult = baiduOcr.generalRecognition(ocrBaidu_LEVEL,null,imgData);
        if (!baiduOcr.baidu_OCR_ResultState) {
            // 返回识别的消息失败
            Log.d(TAG,"任务：拍摄识别文字:"+baiduOcr.baidu_OCR_ResultMessage);
            taskInforStr="任务：拍摄识别错误"+baiduOcr.baidu_OCR_ResultMessage;
            Message msg = Message.obtain(handler, 1, 1, 2, "myMessage");
            msg.sendToTarget();
            return;
        }
        taskInforStr="任务：拍摄识别"+" 修正数据";
        // 得到OCR分析结果
        ArrayList<String> ocrWords =new ArrayList<>();
        ocrWords=baiduOcr.getOcrWords(mResult);
        Log.d(TAG,"getOcrWords computed");
        // 重新映射到ycrmBaseBean中
        int size = ocrWords.size();
        taskInforStr="任务：拍摄识别 同步手机";
        ycrmBaseBean ycrmBaseBeanInst=null;
        ArrayList<ycrmBaseBean> ocrBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
             ycrmBaseBeanInst = new ycrmBaseBean();
             ycrmBaseBeanInst.setPhone(ocrWords.get(i));
            // 未设置默认设置姓名
             ycrmBaseBeanInst.setName("(暂未设置)");
             ycrmBaseBeanInst.setSex("2");
             ycrmBaseBeanInst.setCompany(null);
             ocrBeans.add(ycrmBaseBeanInst);
             // 提交数据库存储
             architeSysYcrm.insertRecArchiteNoRepeat(
                     EB_DateTime.getCurDateTime("yyyyMMddHHmmss"+String.format("%4d",(int)((Math.random()*9+1)*10000))),"(暂未设置)",ocrWords.get(i),"2","0","",null,null,"");
            Log.d(TAG,"存储数据到手机:"+i+",phone:"+ocrWords.get(i));
        }

        // 触发UI更新，运行于主线程
        taskInforStr="任务：拍摄识别"+" 更新"+size+"个";
        Message msg = Message.obtain(handler, 0, 0, 2, ocrBeans);
        msg.sendToTarget();
    }
}
