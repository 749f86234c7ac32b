/*
 * Displays a privacy page in a WebView on a screen built from the activity_privacy layout, and
 * closes the screen with an exit animation when its back button or the back key is pressed.
 * onCreate must set the layout before initViews looks up views by their IdConstants ids.
 * Subclasses choose the page through getPrivacyUrl and can change the back action by overriding
 * goBack. getResources keeps the font scale at 1.
 */
package com.syveria.userprivacy;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveria.base.BaseActivity;

public abstract class AbsPrivacyActivity extends BaseActivity {

	private WebView webView;
	private ImageButton backButton;
	
	private void initViews() {
		webView = findViewById(IdConstants.privacy_web);
		LinearLayout content = findViewById(IdConstants.ll_root_content);
		
		// 标题
		TextView titleText = findViewById(IdConstants.tv_privacy_title);
		
		// 返回按钮
		backButton = findViewById(IdConstants.privacy_ibtn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		webView.loadUrl(getPrivacyUrl());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivacyWebViewClient());
	}
	
	private void finishWithAnimation() {
		finish();
		overridePendingTransition(0, AnimConstants.out_leftright);
	}
	
	private class PrivacyWebViewClient extends WebViewClient {
		
		/**
		 * Returning true makes WebView treat every key event as handled by the app, so keys do not
		 * reach the page, and each key event also reloads the privacy URL.
		 */
		@Override
		public boolean shouldOverrideKeyEvent(
				WebView view, KeyEvent event) {
			webView.loadUrl(getPrivacyUrl());
			return true;
		}
		
	}
	
	/**
	 * When the font scale is not 1, it is set to 1. From API 17 the method returns the resources
	 * of a context built with that configuration and sets scaledDensity to density times 1, so
	 * density 2.0 gives scaledDensity 2.0 and sp sizes equal dp sizes. Older versions update these
	 * resources in place.
	 */
	@Override
	public Resources getResources() {
	    Resources res = super.getResources();
	    Configuration config=res.getConfiguration();
	    DisplayMetrics metric = res.getDisplayMetrics();
	    if (res != null && config.fontScale!=1) {//非默认值
	    	config.fontScale = 1 ;
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
	            Context configContext = createConfigurationContext(config);
	            res = configContext.getResources();
	            metric.scaledDensity = metric.density * config.fontScale;
	        } else {
	            res.updateConfiguration(config, metric);
	        }
	    }
	    return res;
	}
	
	protected void goBack() {
		finishWithAnimation();
	}
	
	protected String getPrivacyUrl() {
		return "http://www.policyhost.example/privacy/content?privacyType=ast2m10";
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            //非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutConstants.activity_privacy);
		initHeader(IdConstants.head_privacy);
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Returns true for every key, so all key-down events stop here; only the back key leads to
	 * goBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return true;
	}

}
