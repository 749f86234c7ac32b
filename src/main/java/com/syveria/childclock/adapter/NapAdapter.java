/*
 * ListView-style adapter that shows each ValueHolder as an item_nap row. The row icon follows the
 * holder's flag and the text is its value. Rows are recycled through convertView, with the view
 * holder stored in the view's tag so a reused row skips the findViewById lookups.
 */
package com.syveria.childclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveria.childclock.R;
import com.syveria.childclock.model.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class NapAdapter extends BaseAdapter {

    List<ValueHolder> naps =new ArrayList<ValueHolder>();

    /**
     * Keeps the passed list reference in place of the field's initial empty list; the Context is
     * not stored.
     */
    public NapAdapter(Context context, List<ValueHolder> items) {
        this.naps = items;
    }
    @Override
    public int getCount() {
        return naps.size();
    }

    @Override
    public ValueHolder getItem(int position) {
        return naps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NapViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // attached as the tag. Otherwise the tag already holds the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nap, null);
            holder = new NapViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (NapViewHolder)convertView.getTag();
        }
        ValueHolder item = naps.get(position);
        // A true flag shows doze_selected and a false one shows dozeoff. Both branches set an
        // image, so a reused row never keeps the previous one.
        if(item.flag){
            holder.icon.setImageResource(R.drawable.doze_selected);
        }else
            holder.icon.setImageResource( R.drawable.dozeoff);
        holder.timeText.setText( item.value);
        return convertView;
    }

    static class NapViewHolder {

        ImageView icon;
        TextView timeText;

        public NapViewHolder(View root){

            icon=root.findViewById(R.id.iv_item_nap);
            timeText=root.findViewById(R.id.tv_item_time);

        }

    }

}
