package com.brinoria.tamilproverbs;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy, loaded from the app's server in a WebView.
 */
public class Main_policy extends AppCompatActivity {
    static final String POLICY_URL = "https://www.app-backend.example/apps/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        web.loadUrl(POLICY_URL);
    }
}
