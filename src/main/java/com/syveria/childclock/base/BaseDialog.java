/*
 * Dialog base on the Transparent theme; overridable hooks decide dismissal by outside touch and by
 * back, and the constructor records the default display's metrics.
 */
package com.syveria.childclock.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;

import com.syveria.childclock.R;

/**
 * 基础dialog
 */
public class BaseDialog extends Dialog {

    private DisplayMetrics metrics;

    public BaseDialog(Context context) {
        super(context, R.style.Transparent);
        // Both hooks are called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialized and should return a constant.
        setCanceledOnTouchOutside(isCancelOnTouchOutside());
        setCancelable(isCancelOnBack());

        // 获得屏幕像素
        metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public boolean isCancelOnBack() {
        return true;
    }

    public boolean isCancelOnTouchOutside() {
        return true;
    }
}
