/*
 * Shows a web search for a text passed in the starting intent. The "title" extra fills the header.
 * The "websearch" extra is URL-encoded as UTF-8 and appended to the search address, which the
 * WebView loads. The back control just finishes the activity.
 */
package com.raltanix.guhanyu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows a web search for the "websearch" extra, under the "title" extra.
 */
public class Browser extends Activity {
	static final String SEARCH_URL = "https://www.baidu.com/s?wd=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		TextView backbtn = (TextView) findViewById(R.id.back_btn);
		backbtn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Browser.this.finish();
			}});
		WebView webView = (WebView) findViewById(R.id.browser_webview);
		// With its own WebViewClient, the WebView loads the pages that links lead to itself
		// instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient());
		try {
			webView.loadUrl(SEARCH_URL + URLEncoder.encode(getIntent().getStringExtra("websearch"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
