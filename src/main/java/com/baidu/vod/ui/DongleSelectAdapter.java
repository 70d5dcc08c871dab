/*
 * Adapts a list of DongleInfo to config_item rows, keeping the caller's list by reference. Each
 * row shows the TV name and a coloured status line: configured dongles show the current Wi-Fi
 * SSID, and unconfigured ones show a fixed notice.
 */
package com.baidu.vod.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.vod.R;

import java.util.List;

public class DongleSelectAdapter extends BaseAdapter {
    private List<DongleInfo> items = null;
    private LayoutInflater inflater;
    private Context context;

    public DongleSelectAdapter(Context context, List<DongleInfo> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public DongleInfo getItem(int position) {
        // An out-of-range position returns null instead of throwing; getView reads the list
        // directly, without this check.
        return (position >= 0) && (position < this.items.size()) ? (DongleInfo)this.items.get(position) : null;
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated with no parent.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.config_item, null);
        }
        DongleInfo dongle = (DongleInfo)this.items.get(position);

        TextView nameText = (TextView)convertView.findViewById(R.id.tv_name);
        nameText.setText(dongle.tvName);
        TextView statusText = (TextView)convertView.findViewById(R.id.item_status_text);
        // Type 1 is DONGLE_CONFIGED. Both branches set text, colour and background, because a
        // recycled row keeps whatever the previous dongle left there.
        if (dongle.type == 1) {
            statusText.setText(this.context.getString(R.string.configed_notice) + WifiUtils.getCurrentWifiSsid(this.context));

            statusText.setTextColor(Color.rgb(71, 149, 13));
            convertView.setBackgroundResource(R.drawable.back_pressed);
        } else {
            statusText.setText(R.string.unconfiged_notice);
            statusText.setTextColor(Color.rgb(255, 96, 0));
            convertView.setBackgroundResource(R.drawable.back_unpressed);
        }
        return convertView;
    }
}
