/*
 * Plain data holder that WarnDialog and HelpWarnDialog read to lay out their views. An int field
 * left at 0 means keep the layout default, since readers only apply values above 0.
 */
package com.syveria.childclock.dialog;

import java.io.Serializable;

/**
 * 用于构建dialog数据的消息实体类
 * */
public class DialogMessage<T> implements Serializable {

    //根据显示的按钮情况，声明三种类型
    public static final String BTN_TYPE_LEFT = "left";
    public static final String BTN_TYPE_RIGHT = "right";
    public static final String BTN_TYPE_BOTH = "both";

    public String bthType = BTN_TYPE_BOTH;  // 默认为显示两个按钮
    public String title;
    /**
     * Only String or SpannableString values get displayed.
     */
    public T message;
    public String leftTxt, rightTxt;
    public String tag;
    public int leftColor, rightColor; //按钮字体颜色
    public int picLogoId;
    public int titleTxtSize, leftTxtSize, rightTxtSize;
    public int titleColorId;
    public boolean showPic, showTitle;
}
