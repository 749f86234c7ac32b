/*
 * Shows a non-cancelable dialog with a single button and hands its tap to a caller-supplied
 * listener. setListener has to be called for the button to do anything, because onClick neither
 * dismisses nor calls out while no listener is set.
 */
package com.syveria.childclock.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syveria.childclock.R;
import com.syveria.childclock.base.BaseDialog;

/**
 * 时钟连接超时的弹出框
 * */
public class ConnectTimeoutDialog extends BaseDialog implements View.OnClickListener{

    private TextView sureButton;
    private View.OnClickListener listener;

    public ConnectTimeoutDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_connect_timeout);
        setCancelable(false);

        sureButton = findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
    }

    /**
     * 按钮点击时的回调监听器
     * */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelOnBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            dismiss(); //点击对话框消失
            // The listener runs after dismiss and receives the tapped button view.
            listener.onClick(v);
        }
    }
}
