/*
 * Supplies DownloadInfo rows to the fragment's ListView, inflating item_download rows and letting
 * one ViewHolder per row bind each info. Its list is one fixed ArrayList that setInfos refills and
 * getInfos exposes, so the fragment can change it in place; item ids are plain positions, which
 * the fragment's selection and delete logic rely on.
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

class DownloadAdapter extends BaseAdapter {

    List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
    private Context context;

    public DownloadAdapter(DownLoadFileFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Throws for a position outside the list; deleteCheckedTask checks the count first.
     */
    public DownloadInfo getInfo(int position) {
        return this.infos == null ? null : (DownloadInfo) this.infos.get(position);
    }

    public List<DownloadInfo> getInfos() {
        return this.infos;
    }

    /**
     * Copies into the existing list instead of replacing it, so a list earlier returned by
     * getInfos stays the live one.
     */
    public void setInfos(List<DownloadInfo> list) {
        this.infos.clear();
        this.infos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Maps router error codes to messages; any code not listed, e.g. 5, gives the unknown-error
     * text.
     */
    public String getErrorText(int errorCode) {
        String errorStr = this.fragment.getString(R.string.download_error_unknown);
        switch (errorCode) {
            case 1:
                errorStr = this.fragment.getString(R.string.download_error_download_too_much);
                break;
            case 2:
                errorStr = this.fragment.getString(R.string.download_error_network);
                break;
            case 3:
                errorStr = this.fragment.getString(R.string.download_error_timeout);
                break;
            case 4:
                errorStr = this.fragment.getString(R.string.download_error_tooslow);
                break;
            case 9:
                errorStr = this.fragment.getString(R.string.download_error_bduss_invalid);
                break;
            case 11:
                errorStr = this.fragment.getString(R.string.download_error_permission);
                break;
            case 12:
                errorStr = this.fragment.getString(R.string.download_error_too_many_task);
                break;
            case 13:
                errorStr = this.fragment.getString(R.string.download_error_rapid_fail);
        }

        return errorStr;
    }

    @Override
    public int getCount() {
        return this.infos == null ? 0 : this.infos.size();
    }

    @Override
    public Object getItem(int position) {
        return getInfo(position);
    }

    /**
     * The position itself is the id, so ids shift when earlier items are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new row has its views looked up once and its holder stored as the
        // tag.
        if (convertView == null) {
            convertView = LinearLayout.inflate(this.context, R.layout.item_download, null);
            holder = new ViewHolder(this);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DownloadInfo info = getInfo(position);
        holder.bind(info, position);
        return convertView;
    }

    final DownLoadFileFragment fragment;
}
