/*
 * Exposes the out_leftright animation resource id to the privacy module.
 */
package com.syveria.userprivacy;

import com.syveria.childclock.R;

/** 记录动画id值 */
public final class AnimConstants {
    public static final int out_leftright = R.anim.out_leftright;
}
