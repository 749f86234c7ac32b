/*
 * Lets the toolbar binding bind its views first, then binds the nap grid to gvNap, which must be
 * present in the layout.
 */
package com.syveria.childclock.view;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity_ViewBinding;

public class NapSelectActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public NapSelectActivity_ViewBinding(NapSelectActivity target, View source) {
    super(target, source);

    target.gvNap = Utils.findRequiredViewAsType(source, R.id.gv_nap, "field 'gvNap'", GridView.class);
  }
}
