/*
 * Shows a full-screen WebView that loads the URL passed in the "webUrl" extra.
 */
package com.hw.telphonecall.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.hw.telphonecall.databinding.ActivityWebviewBinding;

/**
 * 协议、隐私与帮助页：加载 extra "webUrl"（如 file:///android_asset/userAgreement.html）
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ActivityWebviewBinding binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With a WebViewClient set, pages opened from links load in this view instead of being
        // handed to another app.
        binding.wv.setWebViewClient(new WebViewClient());
        binding.wv.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
