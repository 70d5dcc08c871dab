/*
 * Binds rows of a file cursor to the video list item layout: thumbnail, file name, modification
 * time and size. Column indexes are resolved once in the constructor from the initial cursor, and
 * bindView reads each row through them. bindView also keeps the bound cursor and row views in
 * fields. It tags the thumbnail view with the row _id and the option button with the cursor
 * position before the thumbnail load is requested.
 */
package com.baidu.vod.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskUtils;
import com.baidu.vod.util.imageloader.ThumbnailSizeType;

import java.text.SimpleDateFormat;
import java.util.Date;

class VideoListAdapter extends CursorAdapter {
  private int idColumn;
  private int pathColumn;
  private int fileNameColumn;
  private int fileSizeColumn;
  private int mtimeColumn;
  /**
   * The last cursor given to bindView, left on the row bound most recently.
   */
  Cursor cursor;
  /**
   * Pattern: year-month-day, two spaces, then 24-hour hours and minutes.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
  ImageView thumbView;
  TextView nameView;
  TextView dateView;
  TextView sizeView;

  /**
   * @param context
   *            The context
   * @param c
   *            The cursor from which to get the data.
   */
  public VideoListAdapter(Context context, Cursor c) {

    super(context, c);
    // Indexes come only from the cursor given here; a null cursor leaves all of them at 0.
    if (c != null) {
      idColumn = c.getColumnIndex("_id");
      pathColumn = c.getColumnIndex("server_path");
      fileNameColumn = c.getColumnIndex("file_name");
      fileSizeColumn = c.getColumnIndex("file_size");
      mtimeColumn = c.getColumnIndex("server_mtime");
    }
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    this.cursor = cursor;
    int id = this.cursor.getInt(idColumn);
    thumbView = (ImageView) view.findViewById(R.id.list_thumbnail);
    // Setting the tag inside a block synchronized on the view orders it against any other code
    // that locks the same view.
    synchronized (thumbView) {
      thumbView.setTag(id);
    }
    nameView = (TextView) view.findViewById(R.id.file_title);
    String file_name = this.cursor.getString(fileNameColumn);
    nameView.setText(file_name);
    dateView = (TextView) view.findViewById(R.id.videomtime);
    // server_mtime is read as seconds and multiplied by 1000 because Date takes milliseconds.
    dateView.setText(dateFormat.format(new Date(this.cursor.getLong(mtimeColumn) * 1000)));
    final String server_path = this.cursor.getString(pathColumn);

    sizeView = (TextView) view.findViewById(R.id.videoSize);
    long size = this.cursor.getLong(fileSizeColumn);
    // Shifts divide by 1048576 or 1024 and drop the remainder: 5,000,000 bytes shows 4MB, 1,500
    // bytes shows 1KB, 800 bytes shows 800B.
    if (size >> 20 > 0) {
      sizeView.setText(String.valueOf(size >> 20) + "MB");
    } else if (size >> 10 > 0) {
      sizeView.setText(String.valueOf(size >> 10) + "KB");
    } else {
      sizeView.setText(String.valueOf(size) + "B");
    }
   
    ImageButton optionBtn = (ImageButton) view.findViewById(R.id.play_op_btn);
    // The button's tag holds the cursor position of its row.
    optionBtn.setTag(cursor.getPosition());
    NetDiskUtils.showThumbnail(file_name, server_path, ThumbnailSizeType.LIST_THUMBNAIL_SIZE,
            thumbView, R.drawable.bg_videodefault_dl);
  }

  @Override
  public int getCount() {
    return super.getCount();
  }

  @Override
  public Object getItem(int position) {
    return super.getItem(position);
  }

  @Override
  public long getItemId(int position) {
    return super.getItemId(position);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // newView only inflates the row; CursorAdapter then calls bindView to fill it with data.
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    return inflater.inflate(R.layout.video_list_item, parent, false);
  }
}
