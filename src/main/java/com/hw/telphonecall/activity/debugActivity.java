/*
 * A manual test screen whose one button runs the data helpers in architeSysYcrm directly: it first
 * initialises the store through InitArchite with this activity as context, then inserts one fixed
 * sample record.
 */
package com.hw.telphonecall.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.hw.telphonecall.R;
import com.hw.telphonecall.hsData.architeSysYcrm;

/*****************************************************************************
 *****************************************************************************
 * Title	: 功能测试
****************************************************************************/
public class debugActivity extends AppCompatActivity {

    private final String TAG = "功能调试测试页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        // Looked up only after setContentView, because findViewById searches the inflated layout
        // and would return null before it.
        final Button btn_debug_01 = findViewById(R.id.btn_debug_01);
        btn_debug_01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //测试入口位置点
                Log.d(TAG,"++++ 初化数据库，会清除原有库，除了特别初始化外非必要 ++++++++++++++");
                // Both calls run on the main thread on every press, so each tap repeats the
                // initialisation that the log warns wipes the existing store, then adds the same
                // record again.
                architeSysYcrm.InitArchite(debugActivity.this);

                Log.d(TAG,"+++++++++++ 新增记录 ++++++++++++++");
                architeSysYcrm.insertRecArchite("001","我的名字","1398871","0","1",
                                             "企业1","C","01-02 10:11","标签1");

            }
        });

   }
}
