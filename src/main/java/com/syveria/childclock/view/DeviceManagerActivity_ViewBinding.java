/*
 * Binds DeviceManagerActivity's current-device row, device list and search button to its fields.
 * Taps on the connect icon, search text and help text go to its onClick, which switches on the
 * view id.
 */
package com.syveria.childclock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity_ViewBinding;

public class DeviceManagerActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    public DeviceManagerActivity_ViewBinding(final DeviceManagerActivity target, View source) {
        super(target, source);
        View view;
        // The name and mac views only display the bound device and get no click listener.
        target.tvCurrName = Utils.findRequiredViewAsType(source, R.id.tv_item_dev_name, "field 'tvCurrName'", TextView.class);
        target.tvCurrMac = Utils.findRequiredViewAsType(source, R.id.tv_item_dev_mac, "field 'tvCurrMac'", TextView.class);
        target.ivCurrOp = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_item_dev_op, "field 'ivCurrOp' and method 'onClick'"), R.id.iv_item_dev_op, "field 'ivCurrOp'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the view is bound here; the activity sets the layout manager and adapter in
        // initEvents.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_devs, "field 'recyclerView'", RecyclerView.class);
        target.tvSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_dev_search, "field 'tvSearch' and method 'onClick'"), R.id.tv_dev_search, "field 'tvSearch'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The help text has no field; only its click listener is attached.
        Utils.findRequiredView(source, R.id.tv_dev_help, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
