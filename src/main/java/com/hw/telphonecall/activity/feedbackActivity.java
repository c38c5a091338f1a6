/*
 * Collects free-text feedback: with the action bar hidden, the submit button reads the multi-line
 * field and either warns that it is empty or shows a success toast and closes the screen. Both
 * toasts use the context this activity stores in commDefine during onCreate.
 */
package com.hw.telphonecall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hw.telphonecall.R;
import com.hw.telphonecall.comm.commDefine;

/*****************************************************************************
 *****************************************************************************
 * Title	: 项目建议反馈
****************************************************************************/
public class feedbackActivity extends AppCompatActivity {
    private final String TAG = "问题建议反馈页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_feedback);
        // Publishes this screen as the shared context, which the click handler's toasts then read;
        // any later screen that assigns the field replaces it.
        commDefine.CURR_CONTEXT_INST = this;
        final Button button = findViewById(R.id.submitBtns);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText  edittur_input  = findViewById(R.id.editTextTextMultiLine);
                String  submint = edittur_input.getText().toString();
                // Only an exactly empty string is rejected, so text made only of spaces or line
                // breaks counts as content and is accepted.
                if(submint == null || submint.equals("")){

                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "提交内容不能为空", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(commDefine.CURR_CONTEXT_INST, "问题及建议提交成功", Toast.LENGTH_SHORT).show();
                    // finish runs only on the success branch, so an empty submission leaves the
                    // user on the screen to keep typing.
                    finish();
                }


            }
        });
    }
}
