/*
 * List adapter for downloaded files. It keeps its own list of DownloadInfo and builds rows through
 * DownloadItemViewHolder, reusing recycled row views through their tag. Replacing the items
 * redraws the list and then asks the fragment to run doScanFileItem.
 */
package com.baidu.vod.blink.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.R;

import java.util.ArrayList;
import java.util.List;

// 已下载文件列表Adapter
class DownloadFileAdapter extends BaseAdapter {
    final AllFileFragment fragment;
    private Context context;
    /**
     * Set at construction; setItems refills this same list instead of replacing it.
     */
    List<DownloadInfo> items = new ArrayList<>();

    public DownloadFileAdapter(AllFileFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public DownloadInfo getDownloadInfo(int position) {
        return items == null ? null : items.get(position);
    }

    public List<DownloadInfo> getItems() {
        return items;
    }

    /**
     * The entries are copied in, so later structural changes to the caller's list do not show
     * here. A null argument fails at addAll, before any notification.
     */
    public void setItems(List<DownloadInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        fragment.doScanFileItem();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDownloadInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids stored in selectedIds refer to row
        // indices.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItemViewHolder item = null;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.download_file_item_layout, null);
            item = new DownloadItemViewHolder(this);
            item.initViews(convertView);
            convertView.setTag(item);
        } else {
            item = (DownloadItemViewHolder) convertView.getTag();
        }
        DownloadInfo info = getDownloadInfo(position);
        item.bindData(info, position);
        return convertView;
    }
}
