/*
 * Shows the app's user terms: it hides the action bar, forces the text container visible and fills
 * a TextView with the userterms.txt asset, which loadTermsFromAssets reads line by line. If
 * reading fails, a fixed fallback message is shown in place of the terms.
 */
package com.hw.telphonecall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hw.telphonecall.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*****************************************************************************
 *****************************************************************************
 * Title	: 应用软件帮助
****************************************************************************/
public class helpActivity extends AppCompatActivity {
    private final String TAG = "帮助页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_help);


        LinearLayout txtLinearLayout = findViewById(R.id.txtLinearLayout);
        // Set explicitly so the terms show whatever visibility the layout declares for this
        // container.
        txtLinearLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.terms_text)).setText(loadTermsFromAssets());



    }


    /**
     * Decodes the asset with the platform default charset and appends a newline after every line,
     * so a non-empty file always yields text ending in exactly one newline and an empty file
     * yields an empty string.
     */
    private String loadTermsFromAssets() {
        try {
            InputStream inputStream = getAssets().open("userterms.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder termsText = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                termsText.append(line).append("\n");
            }
            inputStream.close();
            return termsText.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // Returned for any IOException, including a missing asset, after the stack trace is
            // printed, so the TextView is never left blank.
            return "无法加载用户协议条款"; // 默认错误消息
        }
    }

}
