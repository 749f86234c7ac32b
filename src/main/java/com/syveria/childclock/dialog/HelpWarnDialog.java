/*
 * Builds a help dialog on the shared warning layout and fills it in the constructor from a message
 * made by createHelpMessage, not from caller data. That message asks for a title, no logo and only
 * the confirm button, and is tagged HELP. Taps go to the starting context when it implements
 * DialogActionListener, along with that tag and the dialog, and every tap dismisses either way.
 * The set* helpers read dialogMessage for text sizes, so it has to be assigned before they are
 * called.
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
 * 去除logo的warningDialog
 * 用于显示帮助
 * */
public class HelpWarnDialog extends BaseDialog implements View.OnClickListener{

    private TextView sureButton, cancelButton;
    private TextView warningView,titleView;
    private ImageView logoView;
    private DialogMessage dialogMessage;
    private DialogActionListener callback;
    /**
     * Kept because createHelpMessage reads strings from it, so it must be assigned before that
     * call in the constructor.
     */
    private Context context;

    public HelpWarnDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_warn);
        setCancelable(false);
        this.context=context;

        //当启动dialog时的上下文中实现接口DialogActionListener，定义具体的实现逻辑,使用tag区分
        if (context instanceof DialogActionListener) callback = (DialogActionListener) context;

        titleView= findViewById(R.id.tv_title);
        warningView = findViewById(R.id.tv_warning_title);
        logoView = findViewById(R.id.iv_warning_logo);
        sureButton = findViewById(R.id.tv_warning_sure);
        // Default labels. setRightButton only replaces the confirm label when the message has
        // non-empty text, and the help message has none, so this string stays.
        sureButton.setText(context.getString(R.string.sure));
        cancelButton = findViewById(R.id.tv_warning_cancel);
        cancelButton.setText(context.getString(R.string.cancel));
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        //确定以及取消按钮的显示以及回调监听
        dialogMessage=createHelpMessage();
        // Always true here, since createHelpMessage returns a new object. The branches below
        // follow the same path as WarnDialog.bindMessage.
        if (dialogMessage!=null) {
            if (dialogMessage.showTitle) {
                setTitleText(dialogMessage.title,dialogMessage.titleColorId);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (dialogMessage.showPic) {
                logoView.setVisibility(View.VISIBLE);
                if (dialogMessage.picLogoId > 0) {
                    logoView.setImageResource(dialogMessage.picLogoId);
                }
            } else {
                logoView.setVisibility(View.GONE);
            }

            if (dialogMessage.message != null) {
                if (dialogMessage.message instanceof String) {
                    setWarningText((String) dialogMessage.message);
                } else if (dialogMessage.message instanceof SpannableString) {
                    setWarningText((SpannableString) dialogMessage.message);
                }
            }

            //显示按钮
            if (DialogMessage.BTN_TYPE_BOTH.equals(dialogMessage.bthType)) {
                // Trace for the help message: bthType is right, so the both and left checks fail
                // and the not-right check falls through to showRightButtonOnly and then
                // setRightButton. A left type returns after setting up only the cancel button, and
                // an unknown type returns with both buttons as the layout has them.
                showBothButtons();
                setLeftButton(dialogMessage.leftTxt, dialogMessage.leftColor);
            } else if (DialogMessage.BTN_TYPE_LEFT.equals(dialogMessage.bthType)) {
                showLeftButtonOnly();
                setLeftButton(dialogMessage.leftTxt, dialogMessage.leftColor);
                return;
            } else if (!DialogMessage.BTN_TYPE_RIGHT.equals(dialogMessage.bthType)) {
                return;
            } else {
                showRightButtonOnly();
            }
            setRightButton(dialogMessage.rightTxt, dialogMessage.rightColor);
        }
    }

    public void setWarningText(SpannableString str) {
        warningView.setText(str);
        int max=10;
        // Padding is in pixels. A text of 10 characters or fewer, such as a 4-character one, gets
        // 100 px on the left and right, which narrows the line. A text of 11 or more characters
        // keeps the layout padding.
        if(str.length()<=max) warningView.setPadding(100,0,100,0);
        warningView.setVisibility(View.VISIBLE);
    }

    public void setWarningText(String str) {
        warningView.setText(str);
        int max=10;
        if(str.length()<=max) warningView.setPadding(100,0,100,0);
        warningView.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(String text, int color) {
        if (!TextUtils.isEmpty(text))  cancelButton.setText(text);
        // color is a color resource id resolved through the resources, and 0 keeps the layout
        // color.
        if (color > 0) cancelButton.setTextColor(getContext().getResources().getColor(color));
        // The size comes from dialogMessage, not from a parameter, and setTextSize(float) applies
        // it in scaled pixels.
        if (dialogMessage.leftTxtSize > 0) cancelButton.setTextSize(dialogMessage.leftTxtSize);
    }

    @Override
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    public void setRightButton(String text, int color) {
        if (!TextUtils.isEmpty(text))  sureButton.setText(text);
        if (color > 0)  sureButton.setTextColor(getContext().getResources().getColor(color));
        if (dialogMessage.rightTxtSize > 0)  sureButton.setTextSize(dialogMessage.rightTxtSize);
    }

    @Override
    public boolean isCancelOnBack() {
        return false;
    }

    DialogMessage createHelpMessage(){
        //确定，取消按钮配置
        DialogMessage dm = new DialogMessage();
        // With the cancel button gone, the only callback a tap can reach is onPositive.
        dm.bthType = DialogMessage.BTN_TYPE_RIGHT;
        dm.showPic=false;
        dm.showTitle=true;
        // Passed as the tag argument of onPositive and onNegative.
        dm.tag ="HELP";
        dm.title=context.getString(R.string.help);
        dm.message=context.getString(R.string.help_tips);
        return dm;
    }

    public void setTitleText(String text,int colorId) {
        titleView.setText(TextUtils.isEmpty(text)?"":text);
        if(colorId>0)  titleView.setTextColor(getContext().getResources().getColor(colorId));
        titleView.setVisibility(View.VISIBLE);
        if (dialogMessage.titleTxtSize>0) titleView.setTextSize(dialogMessage.titleTxtSize);
    }

    public void showBothButtons() {
        cancelButton.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);
        cancelButton.setBackgroundResource(R.drawable.dialog_bg_left);
        sureButton.setBackgroundResource(R.drawable.dialog_bg_right);
    }

    public void showLeftButtonOnly() {
        cancelButton.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.GONE);
        // The lone button takes the bottom background. The hidden confirm button's background is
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

    @Override
    public void onClick(View v) {
        //回调点击事件
        if (v.getId()==R.id.tv_warning_sure){
            // Receives this dialog together with the HELP tag, and the dismiss below runs after
            // the callback returns.
            if(callback!=null) callback.onPositive(v,dialogMessage.tag, this);

        }else if(v.getId()==R.id.tv_warning_cancel){
            if(callback!=null) callback.onNegative(v,dialogMessage.tag,this);

        }
        //点击后消失
        dismiss();
    }
}
