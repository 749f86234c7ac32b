/*
 * Connects the layout of DeviceSearchActivity to its fields and click handler: the search view
 * goes to tvSearch, the list to recyclerView, and clicks on both the search and help views reach
 * onClick through a debouncing listener. Each lookup requires its view to exist in the layout.
 */
package com.syveria.childclock.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveria.childclock.R;

public class DeviceSearchActivity_ViewBinding implements Unbinder {
  public DeviceSearchActivity_ViewBinding(final DeviceSearchActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dev_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_dev_search, "field 'tvSearch'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_devs, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_dev_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Leaves the fields and listeners in place.
   */
  @Override
  public void unbind() {
  }
}
