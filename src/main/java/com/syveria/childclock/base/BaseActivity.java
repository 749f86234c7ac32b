/*
 * Gives every screen a fixed setup order: onCreate inflates the subclass layout, binds annotated
 * views, then calls initStatusBar, initData and initEvents in that order. Subclasses fill these
 * hooks rather than overriding onCreate.
 */
package com.syveria.childclock.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.syveria.childclock.R;
import com.syveria.childclock.util.StatusBarHelper;

/**
 * 标题：Activitiy基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context context = this;
    public Activity activity = this;

    /**
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化事件/监听器
     */
    protected abstract void initEvents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks up the annotated views in the layout
        // just inflated.
        ButterKnife.bind(this);
        context = this;
        activity = this;

        // 初始化状态栏
        initStatusBar();
        // 初始化数据
        initData(savedInstanceState);
        // 初始化监听器
        initEvents();
    }

    /**
     * Overridable hook; the default tints the status bar with colorAccent.
     */
    protected void initStatusBar() {
        StatusBarHelper.setStatusBarColor(activity, ContextCompat.getColor(context, R.color.colorAccent));
    }
}
