/*
 * Binds the RecyclerView with id rv_rings into the activity's rvRings field after the superclass
 * binding runs. The required lookup fails if that view is missing or has another type.
 */
package com.syveria.childclock.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity_ViewBinding;

public class RingSelectActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    public RingSelectActivity_ViewBinding(RingSelectActivity ringSelectActivity, View view) {
        super(ringSelectActivity, view);
        ringSelectActivity.rvRings = Utils.findRequiredViewAsType(view, R.id.rv_rings, "field 'rvRings'", RecyclerView.class);
    }
}
