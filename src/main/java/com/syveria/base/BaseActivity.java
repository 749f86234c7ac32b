package com.syveria.base;

import android.app.Activity;
import android.view.View;

/**
 * Base of the privacy module's screens.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Shows the screen's header, the view with the given id in the current layout.
     */
    protected void initHeader(int headerId) {
        View header = findViewById(headerId);
        if (header != null) {
            header.setVisibility(View.VISIBLE);
        }
    }
}
