/*
 * Fills the shared warning layout from a DialogMessage the caller supplies. The constructor only
 * finds the views and sets default labels, and bindMessage then applies the title, logo, text and
 * buttons. bindMessage must run before any tap that reaches a callback, and before setTitleText,
 * setLeftButton or setRightButton are called, since they all read dialogMessage. Taps go to the
 * starting context when it implements DialogActionListener, with the message tag and this dialog,
 * and every tap dismisses.
 */
package com.syveria.childclock.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveria.childclock.R;
import com.syveria.childclock.base.BaseDialog;
import com.syveria.childclock.dialog.callback.DialogActionListener;

/**
 *
 * 用于构建一个对话框，展示提醒文字，可选logo，1-2个按钮
 */
public class WarnDialog extends BaseDialog implements View.OnClickListener {

    private TextView sureButton, cancelButton;
    private TextView warningView, titleView;
    private ImageView logoView;
    private DialogMessage dialogMessage;
    /**
     * Only set when the context given to the constructor implements DialogActionListener.
     * Otherwise taps just dismiss.
     */
    private DialogActionListener callback;

    public WarnDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_warn);
        setCancelable(false);

        //当启动dialog时的上下文中实现接口DialogActionListener，定义具体的实现逻辑,使用tag区分
        if (context instanceof DialogActionListener)
            callback = (DialogActionListener) context;

        titleView = findViewById(R.id.tv_title);
        warningView = findViewById(R.id.tv_warning_title);
        logoView = findViewById(R.id.iv_warning_logo);
        sureButton = findViewById(R.id.tv_warning_sure);
        sureButton.setText(context.getString(R.string.sure));
        cancelButton = findViewById(R.id.tv_warning_cancel);
        cancelButton.setText(context.getString(R.string.cancel));
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Returns this so it can be chained after the constructor. A null message is stored and leaves
     * every view as the constructor left it.
     */
    public WarnDialog bindMessage(DialogMessage dm) {
        dialogMessage = dm;
        if (dialogMessage != null) {
            // set title
            if (dm.showTitle) {
                setTitleText(dm.title, dm.titleColorId);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (dm.showPic) {
                logoView.setVisibility(View.VISIBLE);
                // 0 keeps the layout's image while still making the view visible.
                if (dm.picLogoId > 0) {
                    logoView.setImageResource(dm.picLogoId);
                }
            } else {
                logoView.setVisibility(View.GONE);
            }

            if (dm.message != null) {
                // Other message types are skipped, leaving the warning view as the layout defines
                // it.
                if (dm.message instanceof String) {
                    setWarningText((String) dm.message);
                } else if (dm.message instanceof SpannableString) {
                    setWarningText((SpannableString) dm.message);
                }
            }

            // 显示按钮
            if (DialogMessage.BTN_TYPE_BOTH.equals(dialogMessage.bthType)) {
                // Button trace: both shows two buttons, sets up the left one, then falls through
                // to the right-button setup below. Left sets up only the cancel button and
                // returns. Right shows only the confirm button, then reaches setRightButton. Any
                // other value returns with button visibility untouched.
                showBothButtons();
                setLeftButton(dm.leftTxt, dm.leftColor);
            } else if (DialogMessage.BTN_TYPE_LEFT.equals(dialogMessage.bthType)) {
                showLeftButtonOnly();
                setLeftButton(dm.leftTxt, dm.leftColor);
                return this;
            } else if (!DialogMessage.BTN_TYPE_RIGHT.equals(dialogMessage.bthType)) {
                return this;
            } else {
                showRightButtonOnly();
            }
            // common set right button
            setRightButton(dm.rightTxt, dm.rightColor);
        }
        return this;
    }

    public void setWarningText(SpannableString str) {
        warningView.setText(str);
        int max = 10;
        // Example: a 6-character text is 10 characters or fewer, so it gets 100 px of padding on
        // each side. A 20-character text keeps the layout padding.
        if (str.length() <= max) warningView.setPadding(100, 0, 100, 0);
        warningView.setVisibility(View.VISIBLE);
    }

    public void setWarningText(String str) {
        warningView.setText(str);
        int max = 10;
        if (str.length() <= max) warningView.setPadding(100, 0, 100, 0);
        warningView.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }

        if (color > 0) {
            // color is a color resource id looked up through the resources, and 0 keeps the layout
            // color.
            cancelButton.setTextColor(getContext().getResources().getColor(color));
        }

        // The size comes from dialogMessage rather than from a parameter and is applied in scaled
        // pixels; 0 keeps the layout size.
        if (dialogMessage.leftTxtSize > 0)
            cancelButton.setTextSize(dialogMessage.leftTxtSize);
    }

    @Override
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelOnBack() {
        return false;
    }

    public void setRightButton(String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            sureButton.setText(text);
        }

        if (color > 0) {
            sureButton.setTextColor(getContext().getResources().getColor(color));
        }

        if (dialogMessage.rightTxtSize > 0)
            sureButton.setTextSize(dialogMessage.rightTxtSize);
    }

    public void showBothButtons() {
        cancelButton.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);
        cancelButton.setBackgroundResource(R.drawable.dialog_bg_left);
        sureButton.setBackgroundResource(R.drawable.dialog_bg_right);
    }

    public void setTitleText(String text, int colorId) {
        // Null or empty text is shown as an empty string.
        titleView.setText(TextUtils.isEmpty(text) ? "" : text);

        if (colorId > 0)
            titleView.setTextColor(getContext().getResources().getColor(colorId));

        titleView.setVisibility(View.VISIBLE);

        if (dialogMessage.titleTxtSize > 0)
            titleView.setTextSize(dialogMessage.titleTxtSize);
    }

    public void showLeftButtonOnly() {
        cancelButton.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.GONE);
        // The lone button uses the bottom background. The hidden confirm button's background is
        // still reset to the right-hand one.
        cancelButton.setBackgroundResource(R.drawable.dialog_bg_bottom);
        sureButton.setBackgroundResource(R.drawable.dialog_bg_right);
    }

    public void showRightButtonOnly() {
        cancelButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.VISIBLE);
        cancelButton.setBackgroundResource(R.drawable.dialog_bg_left);
        sureButton.setBackgroundResource(R.drawable.dialog_bg_bottom);
    }

    /**
     * 设置按钮点击的回调
     * 回调方法需要在具体context所实现的DialogActionListener中实现
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_warning_sure) {
            // Each tap is reported according to the view id, then the dialog dismisses whether or
            // not a callback exists.
            if (callback != null) callback.onPositive(v, dialogMessage.tag, this);
        } else if (v.getId() == R.id.tv_warning_cancel) {
            if (callback != null) callback.onNegative(v, dialogMessage.tag, this);
        }
        dismiss();
    }
}
