/*
 * Form screen where a member's name, sex, age, birthday, company and tags are entered. Sex comes
 * from a radio group mapped to numeric codes, the birthday only from a date picker, and tags from
 * a comma-separated auto-complete field. On submit, each field is read into the matching data
 * field and written to the debug log.
 */
package com.hw.telphonecall.mainfragment.develop;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.appcompat.app.AppCompatActivity;

import com.hw.telphonecall.R;

import java.util.Calendar;

public class memberDetailActivity extends AppCompatActivity {

    private final String TAG = "会员详细---提交页";

    // Data
    private String  memberName = null;
    /**
     * -1 until a radio button is chosen; the listener then stores 1 for man, 0 for woman and 2 for
     * unknown.
     */
    private Integer memberSex = -1;
    /**
     * Set to null on submit when the age text is empty or not a number.
     */
    private Integer memberAge = null;
    private String memberBirthday = null;
    private String  memberCompany = null;
    private String  memberTags = null;

    // UI define
    private EditText tvMemberName = null;
    private RadioGroup tvMemberSex = null;
    private RadioButton tvMemberSexMan = null;
    private RadioButton tvMemberSexWoMan = null;
    private RadioButton tvMemberSexUnkown = null;
    private EditText tvMemberAge = null;
    private EditText tvMemberBirthday = null;
    private EditText tvMemberCompany = null;
    private MultiAutoCompleteTextView tvMemberTags = null;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private Calendar calendar;

    TabHost mTabHost;
    private TabWidget tabWidget;

    /**
     * These are the suggestions for the tag field. With the comma tokenizer, each suggestion
     * matches the text after the last comma, so several tags can be chained.
     */
    private String[] tagList = {"北京","上海","昆明市区","郊区县","已婚","有公积金","多次查询"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_member_detail);

        tvMemberName = findViewById(R.id.editName);
        tvMemberAge = findViewById(R.id.editAge);
        tvMemberBirthday = findViewById(R.id.editBirthday);
        // With no key listener and no focus, the text can only change through the date picker
        // opened on click.
        tvMemberBirthday.setKeyListener(null);// 禁止键盘输入
        tvMemberBirthday.setFocusable(false);
        tvMemberCompany = findViewById(R.id.editCompany);
        tvMemberTags = findViewById(R.id.editTags);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, tagList);
        //设置内容适配器 MultiAutoCompleteTextView
        tvMemberTags.setAdapter(adapter);
        //设置分隔符：逗号
        tvMemberTags.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        tvMemberSex = findViewById(R.id.radioGroupSex);
        tvMemberSexMan = findViewById(R.id.radioSexMan);
        tvMemberSexWoMan = findViewById(R.id.radioSexWoMan);
        tvMemberSexUnkown = findViewById(R.id.radioSexUnkown);

        // 监听事件
        tvMemberSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
               @Override
               public void onCheckedChanged(RadioGroup radioGroup, int i) {
                   Log.d(TAG, "click: " + i);

                   // The three checks compare the checked id. An id matching none of them, such as
                   // -1 when the group is cleared, leaves memberSex unchanged.
                   if( i == tvMemberSexMan.getId())
                   {
                       memberSex = 1;
                   }

                   if(i==tvMemberSexWoMan.getId())
                   {
                       memberSex = 0;
                   }
                   if(i==tvMemberSexUnkown.getId())
                   {
                       memberSex = 2;
                   }
               }
            });

        tvMemberBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is 0-based, hence +1. Picking 5 March 1990 gives
                        // monthOfYear=2 and the text "1990-03-05".
                        tvMemberBirthday.setText(year+"-"+String.format("%02d", monthOfYear+1)+"-"+String.format("%02d", dayOfMonth));
                    }
                };
                // The dialog always opens at 1 January 2000 (month index 0), not at the date
                // already in the field.
                DatePickerDialog dialog=new DatePickerDialog(memberDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT, listener, 2000, 0, 1);
                dialog.show();
            }
        });

        // 提交按钮
        Button submitBtn = findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // name
                memberName = tvMemberName.getText().toString();
                try {
                    // Integer.valueOf throws NumberFormatException for "", "abc", text with spaces
                    // or values beyond int range; each case ends as null below.
                    memberAge = Integer.valueOf(tvMemberAge.getText().toString());
                } catch (NumberFormatException e) {
                    // 年龄为空或不是数字
                    memberAge = null;
                }
                // This is an empty string if no date was ever picked.
                memberBirthday = tvMemberBirthday.getText().toString();
                memberCompany = tvMemberCompany.getText().toString();
                memberTags = tvMemberTags.getText().toString();

                // Submitting only stores the values in fields and logs them.
                Log.d(TAG, "memberName: "+memberName);
                Log.d(TAG, "memberSex:  "+String.valueOf(memberSex));
                Log.d(TAG, "memberAge:  "+String.valueOf(memberAge));
                Log.d(TAG, "memBirthday:"+memberBirthday);
                Log.d(TAG, "memCompany: "+memberCompany);
                Log.d(TAG, "memberTag:  "+memberTags);
            }
        });


    }

    /**
     * A finger-down touch opens the picker and consumes the event by returning true. Gaining focus
     * also opens it, so both touch and focus paths lead to the picker.
     */
    protected void showDateOnClick(final EditText edt) {
        edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){// 当手指按下的时候
                    showDatePickDlg(tvMemberBirthday);
                    return true;
                }
                return false;
            }
        });
        edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    showDatePickDlg(tvMemberBirthday);
                }
            }
        });
    }

    /**
     * Unlike the click listener in onCreate, this picker starts at today's date from
     * Calendar.getInstance(). It writes the chosen date in the same zero-padded year-month-day
     * form into the birthday field.
     */
    protected void showDatePickDlg(final EditText edt) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(memberDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                tvMemberBirthday.setText(year+"-"+String.format("%02d", month+1)+"-"+String.format("%02d", dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

}
