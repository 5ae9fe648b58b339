/*
 * Shows a web page under a title bar, with the URL and the title taken from intent extras that
 * start() writes under the same keys readIntentExtras reads back. Tapping the icon area closes the
 * screen.
 */
package com.mm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minimirror.single.R;

public class InfoActivity extends Activity implements OnClickListener {

	private RelativeLayout iconLayout;
	private TextView titleView;


	private String url;
	private String title;

	private void readIntentExtras(){
		url = getIntent().getStringExtra("webview_url");
		title = getIntent().getStringExtra("webview_title");
	}

	/**
	 * Launches from the given activity; either value may be null, in which case applyContent
	 * leaves that part alone.
	 */
	public static void start(Activity context, String url, String title) {
		Intent intent = new Intent(context, InfoActivity.class);
		intent.putExtra("webview_url", url);
		intent.putExtra("webview_title", title);
		context.startActivity(intent);
	}

	private WebView  webView;
	private void bindViews() {
		webView = (WebView) findViewById(R.id.local_webview);
		titleView = (TextView) findViewById(R.id.text_webView_title);
	}

	/**
	 * An empty or missing extra leaves the title from the layout, or a WebView with nothing
	 * loaded.
	 */
	private void applyContent() {
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_info);

        iconLayout = (RelativeLayout) findViewById(R.id.info_icon_layrel);
		iconLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});

		// Extras are read and the views bound before applyContent sets the title and loads url.
		readIntentExtras();
		bindViews();
		applyContent();
	}
}
