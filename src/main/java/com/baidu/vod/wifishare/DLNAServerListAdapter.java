package com.baidu.vod.wifishare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Backs the media server list: one row per server name, in list order.
 */
public class DLNAServerListAdapter extends BaseAdapter {
    private List<String> items;

    public DLNAServerListAdapter(Context context, List<String> serverNames, long fsId) {
        this.items = serverNames;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerViewHolder holder;
        if (convertView == null) {
            // the row takes the list's theme (the adapter is handed the application's context)
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ServerViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ServerViewHolder) convertView.getTag();
        }
        holder.nameView.setText(this.items.get(position));
        return convertView;
    }

    public void updateItems(List<String> serverNames) {
        this.items = serverNames;
        notifyDataSetChanged();
    }
}
