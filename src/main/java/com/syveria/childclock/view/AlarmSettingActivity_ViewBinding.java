/*
 * Binds the layout of AlarmSettingActivity to that activity's fields and forwards clicks to its
 * onClick. It uses the same required lookups and debounced listeners as the binding above. The six
 * step buttons, tv_music, iv_weekend and tv_save get click listeners, while tv_alarm_type,
 * tv_progress and ccv are bound as fields only. This layout binds no separate day views and no
 * repeat label.
 */
package com.syveria.childclock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity_ViewBinding;
import com.syveria.childclock.widget.RingDragBarView;

public class AlarmSettingActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * The superclass binds the toolbar parts first. Each later lookup fails the bind with an
     * exception naming the quoted field when its id is missing or of the wrong type.
     */
    public AlarmSettingActivity_ViewBinding(final AlarmSettingActivity target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_plus_1, "field 'tvPlus1' and method 'onClick'");
        target.tvPlus1 = Utils.castView(view, R.id.tv_plus_1, "field 'tvPlus1'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_plus_5, "field 'tvPlus5' and method 'onClick'");
        target.tvPlus5 = Utils.castView(view, R.id.tv_plus_5, "field 'tvPlus5'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_plus_10, "field 'tvPlus10' and method 'onClick'");
        target.tvPlus10 = Utils.castView(view, R.id.tv_plus_10, "field 'tvPlus10'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_minus_1, "field 'tvMinus1' and method 'onClick'");
        target.tvMinus1 = Utils.castView(view, R.id.tv_minus_1, "field 'tvMinus1'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_minus_5, "field 'tvMinus5' and method 'onClick'");
        target.tvMinus5 = Utils.castView(view, R.id.tv_minus_5, "field 'tvMinus5'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_minus_10, "field 'tvMinus10' and method 'onClick'");
        target.tvMinus10 = Utils.castView(view, R.id.tv_minus_10, "field 'tvMinus10'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic' and method 'onClick'");
        target.tvMusic = Utils.castView(view, R.id.tv_music, "field 'tvMusic'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_alarm_type is stored as a field only; no click listener is set on it here, so this
        // binding does not route its clicks to onClick.
        target.tvAlarmType = Utils.findRequiredViewAsType(source, R.id.tv_alarm_type, "field 'tvAlarmType'", TextView.class);
        // The only image view: it is found as a plain view, then cast to ImageView for the field
        // and given the same debounced listener as the buttons.
        view = Utils.findRequiredView(source, R.id.iv_weekend, "field 'ivWeekend' and method 'onClick'");
        target.ivWeekend = Utils.castView(view, R.id.iv_weekend, "field 'ivWeekend'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The time label and the ring are bound as fields only, with no listener attached by the
        // binding.
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.ccv = Utils.findRequiredViewAsType(source, R.id.ccv, "field 'ccv'", RingDragBarView.class);
        // tv_save has no field; it is found only to receive the listener that forwards its clicks
        // to onClick.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
