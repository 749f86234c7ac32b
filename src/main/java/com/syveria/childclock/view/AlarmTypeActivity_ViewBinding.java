/*
 * Connects AlarmTypeActivity's fields to the views in its layout and routes taps on the four type
 * icons and the custom-label text to its single onClick method, which tells them apart by view id.
 */
package com.syveria.childclock.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity_ViewBinding;

public class AlarmTypeActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * super binds the toolbar fields first. findRequiredView throws when an id is missing from the
     * layout, and castView checks the view's class, so a layout change that drops or retypes a
     * view fails here when the screen is built.
     */
    public AlarmTypeActivity_ViewBinding(final AlarmTypeActivity target, View source) {
        super(target, source);
        View view;
        target.ivDiy = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_op_diy, "field 'ivDiy' and method 'onClick'"), R.id.iv_op_diy, "field 'ivDiy'", ImageView.class);
        // DebouncingOnClickListener ignores repeat clicks that arrive right after one is handled,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivStudy = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_op_study, "field 'ivStudy' and method 'onClick'"), R.id.iv_op_study, "field 'ivStudy'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivGetup = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_op_getup, "field 'ivGetup' and method 'onClick'"), R.id.iv_op_getup, "field 'ivGetup'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSleep = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_op_sleep, "field 'ivSleep' and method 'onClick'"), R.id.iv_op_sleep, "field 'ivSleep'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDiy = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_op_diy_txt, "field 'tvDiy' and method 'onClick'"), R.id.tv_op_diy_txt, "field 'tvDiy'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The edit box gets no listener; onClick shows and focuses it when the text label is
        // tapped.
        target.etDiy = Utils.findRequiredViewAsType(source, R.id.et_op_diy_txt, "field 'etDiy'", EditText.class);
    }
}
