/*
 * Binds a list of Alarm records to item_tab_alarm rows in a RecyclerView. Each row shows the
 * alarm's first time segment, a weekend label, and a type label with an icon whose image and text
 * colours follow the alarm's on/off status. Each bind attaches one shared click handler to the row
 * holder, the switch icon and the mask icon. A row or switch tap goes to the listener's
 * onItemClick. A mask tap flips the model's status in place, repaints the row, then calls
 * onItemToggle. The list and the listener can be swapped through setAlarms and setListener.
 */
package com.syveria.childclock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.R;
import com.syveria.childclock.db.table.Alarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends  RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder> {

     /**
      * Never null after the constructor or setAlarms, since both replace null with an empty list,
      * so getItemCount and onBindViewHolder use it directly.
      */
     List<Alarm> alarms = null;
     Context context;
     /**
      * Raw-typed toggle listener that may be null; each callback site in the click handler checks
      * for null before calling it.
      */
     ItemToggleListener listener;

    public AlarmAdapter(Context context,List<Alarm> alarms) {
        this.context = context;
        this.alarms = (alarms ==null ? new ArrayList<>():alarms);
    }

    /**
     * Final, so a subclass cannot change which listener the click handler reads.
     */
    public final  ItemToggleListener getListener() {
        return listener;
    }

    /**
     * Picks weekend_open when isWeekend is true and weekend_close otherwise, resolved through the
     * Context passed in rather than the field.
     */
    public String weekendLabel(Context context, boolean isWeekend){
        return context.getString( isWeekend ? R.string.weekend_open :R.string.weekend_close) ;
    }

    /**
     * Builds a comma-separated list of day names from a mask where index 0 is Sunday and index 6
     * is Saturday, and any character other than '0' marks that day. The string must hold at least
     * seven characters, or charAt throws. For example "0100010" appends w_mon, a comma, w_fri and
     * a comma, and the trailing comma is then cut off. An all-'0' mask yields an empty string.
     */
    @Deprecated
    public static String formatWeekdays(Context context, String weekdays) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (weekdays.charAt(i) != '0') {
                int day = 0;
                switch (i) {
                    case 0: {
                        day = R.string.w_sun;
                        builder.append(context.getString(day));
                    }
                    break;
                    case 1: {
                        day = R.string.w_mon;
                        builder.append(context.getString(day));
                    }
                    break;

                    case 2: {
                        day = R.string.w_tue;
                        builder.append(context.getString(day));
                    }
                    break;
                    case 3: {
                        day = R.string.w_wed;
                        builder.append(context.getString(day));
                    }
                    break;
                    case 4: {
                        day = R.string.w_thu;
                        builder.append(context.getString(day));
                    }
                    break;
                    case 5: {
                        day = R.string.w_fri;
                        builder.append(context.getString(day));
                    }
                    break;
                    case 6: {
                        day = R.string.w_sat;
                        builder.append(context.getString(day));
                    }
                    break;
                }
                // A comma follows every selected day, including the last one, which the check
                // below removes.
                builder.append(",");
            }
        }
        String temp = builder.toString();
        if (temp.length() > 0 && ',' == temp.charAt(temp.length() - 1)) {
            temp = temp.substring(0,temp.length()-1);
        }

        return TextUtils.isEmpty(temp) ? "" : temp;
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        // An empty list gives a null model, and the whole bind is skipped.
        final  Alarm model = (!alarms.isEmpty() ? alarms.get(position):null);
        if(null != model){

            // Only the part of alarmTime before the first ';' is shown; a value with no ';' is
            // shown whole.
            String[] t = model.alarmTime.split(";");
            holder.timeText.setText(t[0]);
            holder.repeatText.setText(weekendLabel( context,  model.weekend));

            // alarm type: 0 custom, 1 get up, 2 study, 3 sleep
            switch (model.type){
                // Each alarm type has its own on and off icon. A type outside these four cases
                // leaves the type text and icon as the recycled holder last showed them.
                case Alarm.DEFINE:
                    holder.typeText.setText(R.string.op_diy);
                    if(model.status){
                        holder.switchIcon.setImageResource(R.drawable.home_set_on);
                    }else
                        holder.switchIcon.setImageResource(R.drawable.home_set_off);
                    break;
                case Alarm.STUDY:
                    holder.typeText.setText(R.string.study_alarm);
                    if(model.status){
                        holder.switchIcon.setImageResource(R.drawable.study_selected);
                    }else
                        holder.switchIcon.setImageResource(R.drawable.study_);
                    break;
                case Alarm.GETUP:
                    holder.typeText.setText(R.string.getup_alarm);
                    if(model.status){
                        holder.switchIcon.setImageResource(R.drawable.getup_selected);
                    }else
                        holder.switchIcon.setImageResource(R.drawable.getup);;
                    break;
                case Alarm.SLEEP:
                    holder.typeText.setText(R.string.sleep_alarm);
                    if(model.status){
                        holder.switchIcon.setImageResource(R.drawable.sleep_selected);
                    }else
                        holder.switchIcon.setImageResource(R.drawable.sleep);
                    break;
            }

            // Enabled rows use item_selected for the time and item_sub_selected for the two
            // sub-labels; disabled rows grey all three with item_unselected.
            if(model.status){
                holder.timeText.setTextColor(context.getResources().getColor(R.color.item_selected));
                holder.repeatText.setTextColor(context.getResources().getColor(R.color.item_sub_selected));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.item_sub_selected));
            }else{
                holder.timeText.setTextColor(context.getResources().getColor(R.color.item_unselected));
                holder.repeatText.setTextColor(context.getResources().getColor(R.color.item_unselected));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.item_unselected));
            }


            // One handler serves every clickable view in the row and tells them apart by view id.
            // It captures the holder, position and model from this bind.
            View.OnClickListener mClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.ll_item_holder:
                        case R.id.tv_item_alarm_time:
                        case R.id.tv_item_alarm_repeat:
                        case R.id.iv_item_alarm_sw:{
                            if (getListener() != null) {
                                getListener().onItemClick(holder, v, position, model);
                            }
                        }
                        break;
                        case R.id.iv_item_alarm_mask:{
                            // Flips status on the shared Alarm object itself, so the list entry
                            // has already changed before the listener hears of it. The icon and
                            // colour updates below repeat the bind logic so the row shows the new
                            // state without a rebind.
                            model.status = !model.status;
                            Log.e("","item model:"+model.toString());
                            switch (model.type){
                                case Alarm.DEFINE:
                                    if(model.status){
                                        holder.switchIcon.setImageResource(R.drawable.home_set_on);
                                    }else
                                        holder.switchIcon.setImageResource(R.drawable.home_set_off);
                                    break;
                                case Alarm.STUDY:
                                    if(model.status){
                                        holder.switchIcon.setImageResource(R.drawable.study_selected);
                                    }else
                                        holder.switchIcon.setImageResource(R.drawable.study_);
                                    break;
                                case Alarm.GETUP:
                                    if(model.status){
                                        holder.switchIcon.setImageResource(R.drawable.getup_selected);
                                    }else
                                        holder.switchIcon.setImageResource(R.drawable.getup);;
                                    break;
                                case Alarm.SLEEP:
                                    if(model.status){
                                        holder.switchIcon.setImageResource(R.drawable.sleep_selected);
                                    }else
                                        holder.switchIcon.setImageResource(R.drawable.sleep);
                                    break;
                            }

                            if(model.status){
                                holder.timeText.setTextColor(context.getResources().getColor(R.color.item_selected));
                                holder.repeatText.setTextColor(context.getResources().getColor(R.color.item_sub_selected));
                                holder.typeText.setTextColor(context.getResources().getColor(R.color.item_sub_selected));
                            }else{
                                holder.timeText.setTextColor(context.getResources().getColor(R.color.item_unselected));
                                holder.repeatText.setTextColor(context.getResources().getColor(R.color.item_unselected));
                                holder.typeText.setTextColor(context.getResources().getColor(R.color.item_unselected));
                            }

                            // The toggle callback runs after the row is repainted and receives the
                            // model with its status already flipped.
                            if (getListener() != null) {

                                getListener().onItemToggle(holder, v, position, model);
                            }

                        }
                        break;
                    }
                }
            };
            // Listeners are set again on every bind, replacing the previous ones, so a recycled
            // holder routes taps to the model of its current position.
            holder.itemHolder.setOnClickListener(mClickListener);
            holder.switchIcon.setOnClickListener(mClickListener);
            holder.maskIcon.setOnClickListener(mClickListener);
        }
    }


   public void setListener(ItemToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it show on the next bind; null
     * becomes an empty list. notifyDataSetChanged makes the RecyclerView rebind every visible row.
     */
    public void setAlarms(List<Alarm> alarms) {
        this.alarms = (alarms == null ? new ArrayList<Alarm>() : alarms);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return  alarms.size();
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View viewRoot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tab_alarm,viewGroup,false);
        AlarmViewHolder vh = new AlarmViewHolder(viewRoot);
        return vh;
    }

    /**
     * Caches the six row views, looked up once per inflated row, so each bind avoids repeated
     * findViewById calls.
     */
    static class AlarmViewHolder extends  RecyclerView.ViewHolder {

        LinearLayout itemHolder;
        TextView timeText;
        TextView repeatText;
        TextView typeText;
        ImageView maskIcon;
        ImageView switchIcon;

        public AlarmViewHolder(View root){
            super(root);
            itemHolder = root.findViewById(R.id.ll_item_holder);
            timeText = root.findViewById(R.id.tv_item_alarm_time);
            repeatText = root.findViewById(R.id.tv_item_alarm_repeat);
            typeText = root.findViewById(R.id.tv_item_alarm_type);
            switchIcon = root.findViewById(R.id.iv_item_alarm_sw);
            maskIcon = root.findViewById(R.id.iv_item_alarm_mask);

        }

    }

}
