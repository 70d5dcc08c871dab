/*
 * Records which device the user tapped in the DLNA device list and moves the list's highlight to
 * that row. The page stores the chosen name, and the dialog's OK handler reads it there.
 */
package com.baidu.vod.ui.web.page;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.vod.ui.CustomListAdapter;

class DlnaDeviceClickListener implements AdapterView.OnItemClickListener {

    final DlnaDisplayWebPage page;

    final String[] devices;

    DlnaDeviceClickListener(DlnaDisplayWebPage page, String[] devices) {
        this.page = page;
        this.devices = devices;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter's rows are in the same order as this array, so one position indexes
        // both.
        page.deviceName = devices[position];
        CustomListAdapter adapter = (CustomListAdapter) parent.getAdapter();
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
	}

}
