package com.syveria.childclock.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.syveria.childclock.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
    public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
        target.toolbar = butterknife.internal.c.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTvTitle = butterknife.internal.c.b(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
        target.mTvLeftMenu = butterknife.internal.c.b(source, R.id.tv_left_menu, "field 'mTvLeftMenu'", TextView.class);
        target.mTvRightMenu = butterknife.internal.c.b(source, R.id.tv_right_menu, "field 'mTvRightMenu'", TextView.class);
    }
}
