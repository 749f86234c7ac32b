/*
 * Binds a list of Device records to item_clock rows in a RecyclerView. Each row shows the device's
 * name, its MAC text, and an action label that reads disconnect when status is true and connect
 * when it is false. A tap on any of the three text views goes to the optional ItemClickListener's
 * onItemClick with the row's holder, the tapped view, its position and its Device.
 */
package com.syveria.childclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.R;
import com.syveria.childclock.db.table.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends  RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * The constructor replaces null with an empty list, so size and get calls need no null check.
     */
    List<Device> devices = null;
    Context context;
    ItemClickListener<Device> listener;

    /**
     * Returns the raw type, so callers get onItemClick without the Device type argument.
     */
    public final  ItemClickListener getListener() {
        return listener;
    }

    public DeviceAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = (devices == null ? new ArrayList<Device>() : devices) ;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // An empty list gives a null model, and the bind is skipped.
        final  Device model = (!devices.isEmpty() ? devices.get(position):null);

        if(null != model){
            holder.nameText.setText(model.name);
            holder.macText.setText(model.mac);
            if(model.status){
                holder.opText.setText(context.getResources().getString(R.string.disconnect));
            }else{
                holder.opText.setText(context.getResources().getString(R.string.connect));
            }
            // Rebuilt on each bind, capturing this holder, position and model. The three ids it
            // matches are exactly the views it is attached to below.
            View.OnClickListener mClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.tv_item_dev_name:
                        case R.id.tv_item_dev_mac:
                        case R.id.tv_item_dev_op:{
                            if (getListener() != null) {
                                getListener().onItemClick(holder, v, position, model);
                            }
                        }
                        break;
                    }
                }
            };
            holder.nameText.setOnClickListener(mClickListener);
            holder.macText.setOnClickListener(mClickListener);
            holder.opText.setOnClickListener(mClickListener);

        }
    }


   public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

   @Override
    public int getItemCount() {
        return  devices.size();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching it, which leaves attachment to the
        // RecyclerView.
        View viewRoot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_clock,viewGroup,false);
        DeviceViewHolder vh = new DeviceViewHolder(viewRoot);
        return vh;
    }

    /**
     * Holds the three text views, looked up once per inflated row.
     */
    static class DeviceViewHolder extends  RecyclerView.ViewHolder {

        TextView nameText;
        TextView macText;
        TextView opText;

        public DeviceViewHolder(View root){
            super(root);
            nameText = root.findViewById(R.id.tv_item_dev_name);
            macText = root.findViewById(R.id.tv_item_dev_mac);
            opText = root.findViewById(R.id.tv_item_dev_op);

        }

    }

}
