/*
 * Binds a toolbar with a title and two menu TextViews, and fills them from overridable hooks while
 * initData runs. setupToolbar reads getTitleText, installs the toolbar as the support action bar
 * and hides its built-in title and home views. It then shows the left menu as a back button, and
 * the right menu wired to onRightMenuClick, each only when its visibility hook returns true.
 */
package com.syveria.childclock.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.syveria.childclock.R;
import com.syveria.childclock.util.StatusBarHelper;

/**
 * Activity基类
 * 抽象类不能被实例化,不能new
 * 只有继承该抽象类的子类(假设不是抽象类) 才可以调用抽象类的所有方法和属性
 */
public abstract class ToolbarActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    protected TextView mTvTitle;

    @BindView(R.id.tv_left_menu)
    protected TextView mTvLeftMenu;

    @BindView(R.id.tv_right_menu)
    protected TextView mTvRightMenu;

    /**
     * This runs after view binding in BaseActivity.onCreate, so the toolbar fields are already
     * set; a subclass that overrides it must call super, or the toolbar is never set up.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar();
    }

    @Override
    protected void initStatusBar() {
        StatusBarHelper.setStatusBarColor(activity, ContextCompat.getColor(context, R.color.bg_color));
    }

    /**
     * toolbar标题的设置 必须在super.onCreate()之后
     *
     * @param title 标题
     */
    protected void setTitleText(CharSequence title) {
        mTvTitle.setText(title);
    }
    /**
     * 显示左侧菜单文本
     */
    protected boolean isLeftMenuVisible() {
        return true;
    }

    /**
     * 显示右侧菜单文本
     */
    protected boolean isRightMenuVisible() {
        return false;
    }

    /**
     * 左侧菜单文本
     */
    protected CharSequence getLeftMenuText() {
        return "";
    }

    /**
     * 右侧菜单文本
     */
    protected CharSequence getRightMenuText() {
        return "   ";
    }

    /**
     * 左侧菜单图标
     */
    protected int getLeftMenuIcon() {
        // A resource id of 0 means no drawable for setCompoundDrawablesWithIntrinsicBounds, so by
        // default the left menu has no icon.
        return 0;
    }

    /**
     * 右侧菜单图标
     */
    protected int getRightMenuIcon() {
        return android.R.drawable.ic_menu_more;
    }

    /**
     * 右侧菜单点击事件
     */
    protected void onRightMenuClick() {
    }

    /**
     * 标题
     */
    protected CharSequence getTitleText() {
        return "";
    }

    /**
     * 设置Toolbar的标题和左右菜单
     */
    protected void setupToolbar() {
        setTitleText(getTitleText());
        setSupportActionBar(toolbar);
        // Must come after setSupportActionBar, since getSupportActionBar returns this toolbar only
        // once it is installed.
        hideActionBarDefaults(); // 去掉上导航栏默认的title
        // 后退按钮
        if (isLeftMenuVisible()) {
            mTvLeftMenu.setVisibility(View.VISIBLE);
            mTvLeftMenu.setText(getLeftMenuText());
            mTvLeftMenu.setCompoundDrawablesWithIntrinsicBounds(getLeftMenuIcon(), 0, 0, 0);
            // With the defaults the left menu is visible, shows empty text and no icon, and still
            // calls onBackPressed when tapped.
            mTvLeftMenu.setOnClickListener(view -> onBackPressed());
        }
        if (isRightMenuVisible()) {
            mTvRightMenu.setVisibility(View.VISIBLE);
            mTvRightMenu.setText(getRightMenuText());
            // The icon goes in the end slot here, against the start slot for the left menu.
            mTvRightMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, getRightMenuIcon(), 0);
            mTvRightMenu.setOnClickListener(view -> onRightMenuClick());
        }
    }

    private void hideActionBarDefaults() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }
}
