package com.brisarix.kadick.evd.flexi.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarix.kadick.evd.flexi.R;

import app.callbacks.AboutWebViewClient;

/**
 * About page: the page shipped with the app (assets/about.html) in a WebView that
 * AboutWebViewClient serves. Opened from the drawer's About item.
 */
public class AboutUs extends AppCompatActivity {
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        progressBar = (ProgressBar) findViewById(R.id.about_progress_bar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");

        webView = (WebView) findViewById(R.id.about_web_view);
        webView.setWebViewClient(new AboutWebViewClient(this));
        webView.loadUrl("file:///android_asset/about.html");
    }
}
