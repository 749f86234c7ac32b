/*
 * Callback pair a dialog calls for its positive and negative actions, passing a string payload
 * along.
 */
package com.syveria.childclock.dialog.callback;

import android.view.View;

import com.syveria.childclock.base.BaseDialog;

public interface DialogActionListener {

    void onPositive(View view, String data, BaseDialog dialog);

    void onNegative(View view, String data, BaseDialog dialog);
}
