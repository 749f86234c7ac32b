/*
 * Callback for a tapped row view, given its holder, position and model.
 */
package com.syveria.childclock.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface  ItemClickListener<T> {
   void onItemClick(RecyclerView.ViewHolder holder, View view, int position, T model);
}
