/*
 * Adds onItemToggle to the click callback; AlarmAdapter fires it after flipping an alarm's status.
 */
package com.syveria.childclock.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public  interface  ItemToggleListener<T> extends  ItemClickListener<T> {
      void onItemToggle(RecyclerView.ViewHolder holder, View view, int position , T model);
}
