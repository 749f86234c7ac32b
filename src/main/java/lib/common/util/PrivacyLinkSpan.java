package lib.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syveria.childclock.R;

/**
 * A link part of the privacy text (the whole of text): drawn in the accent colour, it hands its
 * clicks to listener.
 */
public class PrivacyLinkSpan extends ClickableSpan {
    private final Context context;
    private final View.OnClickListener listener;

    public PrivacyLinkSpan(Context context, String text, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        ds.setUnderlineText(true);
    }
}
