/*
 * Fills the four toolbar fields of a ToolbarActivity from the given root view. Each lookup is a
 * required one, so a layout lacking any of these ids fails when the activity binds. unbind leaves
 * the fields as they are.
 */
package com.syveria.childclock.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syveria.childclock.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
    public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
        target.mTvLeftMenu = Utils.findRequiredViewAsType(source, R.id.tv_left_menu, "field 'mTvLeftMenu'", TextView.class);
        target.mTvRightMenu = Utils.findRequiredViewAsType(source, R.id.tv_right_menu, "field 'mTvRightMenu'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
