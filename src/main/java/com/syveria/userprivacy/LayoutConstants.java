/*
 * Exposes the activity_privacy layout resource id to the privacy module.
 */
package com.syveria.userprivacy;

import com.syveria.childclock.R;

/** 记录布局id值 */
public final class LayoutConstants {
    public static final int activity_privacy = R.layout.activity_privacy;
}
