/*
 * Connects the layout's views to the fields of AlarmSettingActivity2 and routes clicks to its
 * onClick. The superclass binds the toolbar parts first. Each view is then looked up by id in
 * source, cast to its field type and stored on target. Only the six step buttons, tv_music,
 * tv_alarm_type and tv_save get click listeners. The seven day views are bound as fields alone,
 * and the activity attaches its own touch listener to them.
 */
package com.syveria.childclock.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity_ViewBinding;
import com.syveria.childclock.widget.RingDragBarView;

public class AlarmSettingActivity2_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Every lookup is required, so a missing id or a view of the wrong type fails the bind with an
     * exception. The message uses the quoted description, such as "field 'tvSun'".
     */
    public AlarmSettingActivity2_ViewBinding(final AlarmSettingActivity2 target, View source) {
        super(target, source);

        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        target.tvSun = Utils.findRequiredViewAsType(source, R.id.tv_sun, "field 'tvSun'", TextView.class);
        target.tvMon = Utils.findRequiredViewAsType(source, R.id.tv_mon, "field 'tvMon'", TextView.class);
        target.tvTue = Utils.findRequiredViewAsType(source, R.id.tv_tue, "field 'tvTue'", TextView.class);
        target.tvWed = Utils.findRequiredViewAsType(source, R.id.tv_wed, "field 'tvWed'", TextView.class);
        target.tvThu = Utils.findRequiredViewAsType(source, R.id.tv_thu, "field 'tvThu'", TextView.class);
        target.tvFri = Utils.findRequiredViewAsType(source, R.id.tv_fri, "field 'tvFri'", TextView.class);
        target.tvSat = Utils.findRequiredViewAsType(source, R.id.tv_sat, "field 'tvSat'", TextView.class);
        // One local is reused for each view that needs both a field and a listener, so the same
        // found view is cast for the field and given the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_plus_1, "field 'tvPlus1' and method 'onClick'");
        target.tvPlus1 = Utils.castView(view, R.id.tv_plus_1, "field 'tvPlus1'", TextView.class);
        // Butterknife's DebouncingOnClickListener drops a click that arrives while another bound
        // click is still pending, so a fast second tap on a step button can be lost. doClick then
        // forwards the view, and onClick switches on its id.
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
        view = Utils.findRequiredView(source, R.id.tv_alarm_type, "field 'tvAlarmType' and method 'onClick'");
        target.tvAlarmType = Utils.castView(view, R.id.tv_alarm_type, "field 'tvAlarmType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The time label and the ring are bound as fields only; the ring reports drags through the
        // listener the activity sets in initData.
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.ccv = Utils.findRequiredViewAsType(source, R.id.ccv, "field 'ccv'", RingDragBarView.class);
        // tv_save has no field. It is found only to receive the listener, and its click returns
        // the result and finishes the activity.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
