/*
 * Fills favorite list rows from a cursor, drawing position 0 as an add-more entry instead of its
 * cursor data. newView inflates a row once and keeps its child views in a ViewHolder set as the
 * view's tag. bindView then refills them according to the type from getItemViewType. The view
 * mode, switched by the long-press listener, picks the type of every other row: 1 shows title and
 * thumbnail, and any other value also shows a delete button tagged with the row's _id.
 */
package com.baidu.vod.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的云视频，收藏列表适配器
 */
class FavoriteResourceAdapter extends CursorAdapter {

    /** 默认显示选项 */
    final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .showStubImage(R.drawable.player_cover_default)
            .showImageForEmptyUri(R.drawable.player_cover_default)
            .build();

    private final LayoutInflater inflater;
    // 1 为普通模式，其他为删除模式
    private int viewMode = 1;

    /**
     * Lets DeleteClickListener reach the fragment's presenter.
     */
    final FavoriteResourceFragment fragment;

    FavoriteResourceAdapter(FavoriteResourceFragment fragment, Context context) {
        // Starts with no cursor and no auto-requery, so the list shows no rows until a cursor is
        // supplied.
        super(context, null, false);
        this.fragment = fragment;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    int getViewMode() {
        return viewMode;
    }

    /**
     * getItemViewType treats every value other than 1 as delete mode; notifyDataSetChanged makes
     * visible rows rebind with the new type.
     */
    void setViewMode(final int mode) {
        viewMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final int viewType = getItemViewType(cursor.getPosition());

        // All three types share one layout and holder, and a recycled view may have held another
        // type, so every case sets the delete button's visibility and the background.
        ViewHolder holder = (ViewHolder) view.getTag();

        switch (viewType) {
        case 0: // 添加更多
            holder.deleteButton.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.drawable.bg_ugc_item);
            // Clears any thumbnail left behind by a recycled row.
            holder.thumbnail.setImageBitmap(null);
            holder.titleView.setText(R.string.add_more);
            break;
        case 1: // 普通
            holder.deleteButton.setVisibility(View.GONE);
            holder.container
                    .setBackgroundResource(R.drawable.favorite_resource_bg);
            // The cursor must have title, logo_url and _id columns; getColumnIndex gives -1 for a
            // missing one.
            holder.titleView.setText(cursor.getString(cursor
                    .getColumnIndex("title")));
            String statisUrl = cursor.getString(cursor
                    .getColumnIndex("logo_url"));
            // Per displayOptions, the default cover shows while loading or for an empty url, and
            // images are cached in memory and on disc.
            ImageLoader.getInstance().displayImage(statisUrl, holder.thumbnail,
                    displayOptions, null);
            break;
        case 2: // 删除
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.container
                    .setBackgroundResource(R.drawable.favorite_resource_bg);
            holder.titleView.setText(cursor.getString(cursor
                    .getColumnIndex("title")));
            // The _id is autoboxed to Integer, the type DeleteClickListener casts the tag to.
            holder.deleteButton.setTag(cursor.getInt(
                    cursor.getColumnIndex("_id")));
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this));

            NetDiskLog
                    .d("ResourceFavoritesFragment",
                            "cursor.getString(cursor.getColumnIndex(FavoriteResource.LOGO_URL)) = "
                                    + cursor.getString(cursor
                                            .getColumnIndex("logo_url")));
            // 设置缩略图
            String logoUrl = cursor.getString(cursor
                    .getColumnIndex("logo_url"));
            ImageLoader.getInstance().displayImage(logoUrl, holder.thumbnail,
                    displayOptions, null);
            break;
        default:
            // 这段代码永远不会被执行
            throw new IllegalArgumentException("不支持的视图类型");
        }

    }

    @Override
    public int getItemViewType(final int position) {
        // Example: with viewMode 2, position 0 gives 0 and positions 1 and 2 give 2.
        if (position == 0) {
            // 添加更多
            return 0;
        }
        switch (viewMode) {
        case 1:
            return 1;
        default:
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover types 0, 1 and 2 so the list keeps a separate recycle pool for each type.
        return 3;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.favorite_resource_layout,
                parent, false);
        final ViewHolder holder = new ViewHolder(this);
        holder.container = (RelativeLayout) itemView
                .findViewById(R.id.resource_item_view);
        holder.thumbnail = (ImageView) itemView
                .findViewById(R.id.resource_item_thumbnail);
        holder.titleView = (TextView) itemView.findViewById(R.id.resource_name);
        holder.deleteButton = (ImageView) itemView
                .findViewById(R.id.resource_delete);
        itemView.setTag(holder);
        return itemView;
    }
}
