/*
 * Shows a list of RingItem entries as item_ring rows. Each row's background image and name colour
 * come from fixed six-entry tables picked by row position, not by the item. A selected item shows
 * the record_selected mark, and an unselected one has the mark cleared. Taps on the name,
 * background or mark view go to the optional ItemClickListener with the row's RingItem.
 */
package com.syveria.childclock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.R;

import java.util.ArrayList;
import java.util.List;

public class RingAdapter extends  RecyclerView.Adapter<RingAdapter.RingViewHolder> {

    List<RingItem> rings = null;
    ItemClickListener listener;

    /**
     * Background images by row position. Together with ringColors this allows at most six rows,
     * since position indexes both arrays directly.
     */
    int[] ringIcons = {
            R.drawable.music_bb,
            R.drawable.music_seawave,
            R.drawable.music_bird,
            R.drawable.music_flowingwater,
            R.drawable.music_forest,
            R.drawable.mudic_rain,
    };
    /**
     * Name colours by row position, paired index for index with ringIcons; row 0 is plain gray.
     */
    int[] ringColors = {Color.GRAY,
            Color.parseColor("#538A77"),
            Color.parseColor("#A16C3A"),
            Color.parseColor("#A16C3A"),
            Color.parseColor("#538A77"),
            Color.parseColor("#508960"),
    } ;
    public RingAdapter(Context context, List<RingItem> rings) {
        // Null becomes an empty list; the Context is not stored.
        this.rings = (rings == null ? new ArrayList<RingItem>():rings);
    }


    public final  ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RingViewHolder holder, int position) {
        // An empty list gives a null model, and the bind is skipped.
        final RingItem model = (!rings.isEmpty() ? rings.get(position) : null);

        if (null != model) {
            Log.e("onBindViewHolder",""+model.toString());
            holder.nameText.setTextColor(ringColors[position]);
            // String.valueOf turns a null name into the text "null" rather than failing.
            holder.nameText.setText(String.valueOf(model.name));
            holder.bgIcon.setImageResource(ringIcons[position]);

            // Clearing the drawable for unselected items matters because holders are recycled and
            // would otherwise keep an earlier row's mark.
            if(model.selected){
                holder.recordIcon.setImageResource(R.drawable.record_selected);
            }else
                holder.recordIcon.setImageDrawable(null);

            // Captures this bind's holder, position and model and forwards taps on the three row
            // views to onItemClick.
            View.OnClickListener mClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_item_ring:
                        case R.id.iv_item_ring_bg:
                        case R.id.iv_item_ring: {
                            if (getListener() != null) {
                                getListener().onItemClick(holder, v, position, model);
                            }
                        }
                        break;
                    }
                }
            };

            holder.nameText.setOnClickListener(mClickListener);
            holder.bgIcon.setOnClickListener(mClickListener);
            holder.recordIcon.setOnClickListener(mClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return rings.size();
    }

    @Override
    public RingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching it, which leaves attachment to the
        // RecyclerView.
        View viewRoot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ring, viewGroup, false);
        RingViewHolder vh = new RingViewHolder(viewRoot);
        return vh;
    }

    static class RingViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView bgIcon;
        ImageView recordIcon;

        public RingViewHolder(View root) {
            super(root);
            nameText = root.findViewById(R.id.tv_item_ring);
            bgIcon = root.findViewById(R.id.iv_item_ring_bg);
            recordIcon = root.findViewById(R.id.iv_item_ring);

        }

    }

    /**
     * Plain row model: name is the label text, and selected decides whether the record mark is
     * shown.
     */
    public static class RingItem {

        public String name;
        public boolean selected;
    }
}
