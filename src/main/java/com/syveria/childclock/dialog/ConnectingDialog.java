/*
 * Shows a fixed in-progress layout that is not cancelable and has no buttons. Nothing in this
 * class closes it, so whoever shows it must also dismiss it.
 */
package com.syveria.childclock.dialog;

import android.content.Context;

import com.syveria.childclock.R;
import com.syveria.childclock.base.BaseDialog;

/**
 * 正在连接设备的Dialog
 * */
public class ConnectingDialog extends BaseDialog {

    public ConnectingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_connecting);
        setCancelable(false);
    }

    @Override
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelOnBack() {
        return false;
    }
}
