package com.syveria.childclock.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ring of the alarm editors: CirqueProgressControlViewNew over a range of values, telling a
 * listener of each drag step and of the release.
 */
public class RingDragBarView extends CirqueProgressControlViewNew {
    private int start;
    private int end;

    public RingDragBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
        setMax(end - start);
    }

    public void setOnTextFinishListener(final OnTextFinishListener listener) {
        setChangeListener(new ProgressChangeListener() {
            @Override
            public void onProgressChanged(int max, int progress) {
                listener.onChange(start, end, progress);
            }

            @Override
            public void onProgressFinished(int max, int progress) {
                listener.onChangeEnd(start, end, progress);
            }
        });
    }

    public interface OnTextFinishListener {
        void onChange(int start, int end, int progress);

        void onChangeEnd(int start, int end, int progress);
    }
}
