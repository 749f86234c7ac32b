/*
 * Builds its view tree in code: a vertical LinearLayout holding the title, the content and the two
 * buttons in that order, so no layout resource is needed. The setters fill those views after
 * construction. bindButton wraps each button's click so that the dialog is dismissed before the
 * caller's listener runs.
 */
package com.syveria.userprivacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The privacy terms: a title, the text in five parts (link parts stay clickable) and the agree and
 * decline buttons. Back and touches outside do not close it; each button closes it and then runs
 * its listener.
 */
public class PrivacyDialog extends Dialog {
    private final TextView titleText;
    private final TextView contentText;
    private final Button positiveButton;
    private final Button negativeButton;

    public PrivacyDialog(Context context) {
        super(context);
        // Without this, Back would close the dialog without running either button's listener.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(context);
        contentText = new TextView(context);
        // LinkMovementMethod routes taps to the ClickableSpans in the content; without it the link
        // parts would not react.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        positiveButton = new Button(context);
        negativeButton = new Button(context);
        root.addView(titleText);
        root.addView(contentText);
        root.addView(positiveButton);
        root.addView(negativeButton);
        setContentView(root);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * Parts are appended in order and keep their spans; with no parts the content becomes empty.
     */
    public void setContent(CharSequence... parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CharSequence part : parts) {
            builder.append(part);
        }
        contentText.setText(builder);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        bindButton(positiveButton, text, listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        bindButton(negativeButton, text, listener);
    }

    private void bindButton(Button button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the dialog is already closing when the
                // caller's code runs.
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
