/*
 * Fills WebActivity's mWebView with the view whose id is wv_web after the superclass binding runs;
 * a missing view or one of another type makes the lookup fail.
 */
package com.syveria.childclock.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity_ViewBinding;

public class WebActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    public WebActivity_ViewBinding(WebActivity webActivity, View view) {
        super(webActivity, view);
        webActivity.mWebView = Utils.findRequiredViewAsType(view, R.id.wv_web, "field 'mWebView'", WebView.class);
    }
}
