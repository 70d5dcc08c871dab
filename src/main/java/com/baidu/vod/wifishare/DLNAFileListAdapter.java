/*
 * Lists DLNA file items in a ListView, showing each item's title, a type label built from its
 * resource URL, and a formatted size. Rows are recycled through a FileViewHolder kept in each
 * row's tag. updateItems swaps the whole backing list and asks the list to redraw.
 */
package com.baidu.vod.wifishare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.util.NetDiskUtils;

import java.util.List;

public class DLNAFileListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is kept as given. It may be null, which getCount treats as an empty list.
     */
    private List<FileItem> items;

    public DLNAFileListAdapter(Context context, List<FileItem> fileItems, long fsId) {
        this.items = fileItems;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /** Builds the type label from the extension of the resource URL. */
    private String getFileTypeLabel(FileItem item) {
        // Stays null when the resource URL is null, and null is what the method then returns.
        String type = null;
        String url = item.getResURL();
        if (url != null) {
            // For "movie.mp4" the last dot is at 5, giving "MP4". With no dot the index is -1,
            // type stays null and the unknown label is used. A trailing dot leaves an empty
            // suffix, which also gets the unknown label.
            int index = url.lastIndexOf(".");
            if (index >= 0 && index < url.length()) {
                type = url.substring(index + 1).toUpperCase();
            }
            if (type == null || type.equals("")) {
                type = VodApplication.getInstance().getString(R.string.dlna_sharing_file_type_outer) + VodApplication.getInstance().getString(R.string.dlna_sharing_file_type_unknown);
            } else {
                type = VodApplication.getInstance().getString(R.string.dlna_sharing_file_type_outer) + type;
            }
        }
        return type;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the row id, so a row's id changes whenever updateItems reorders
        // or replaces the list.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder fileViewHolder;
        // Only a freshly inflated row looks up its three text views. Recycled rows reuse the
        // holder stored in their tag, so no view lookups happen while scrolling.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.dlna_sharing_file_item, parent, false);
            TextView titleView = (TextView) convertView.findViewById(R.id.dlna_sharing_file_item_title);
            TextView typeView = (TextView) convertView.findViewById(R.id.dlna_sharing_file_item_type_outer);
            TextView sizeView = (TextView) convertView.findViewById(R.id.dlna_sharing_file_item_size);
            FileViewHolder holder = new FileViewHolder(this);
            holder.titleView = titleView;
            holder.typeView = typeView;
            holder.sizeView = sizeView;
            convertView.setTag(holder);
            fileViewHolder = holder;
        } else {
            fileViewHolder = (FileViewHolder) convertView.getTag();
        }
        fileViewHolder.titleView.setText(this.items.get(position).getTitle());
        fileViewHolder.typeView.setText(getFileTypeLabel(this.items.get(position)));
        // The size text is a fixed prefix followed by the item's size as formatted by
        // NetDiskUtils.formatFileSize.
        fileViewHolder.sizeView.setText(VodApplication.getInstance().getString(R.string.dlna_sharing_file_item_size_prefix) + NetDiskUtils.formatFileSize(this.items.get(position).getSize()));
        return convertView;
    }

    public void updateItems(List<FileItem> fileItems) {
        // Replaces the list rather than merging into it. Passing null empties the rows, because
        // getCount then returns 0.
        this.items = fileItems;
        notifyDataSetChanged();
    }
}
