/*
 * Lists playback history records loaded through a CursorLoader from the play-record content
 * provider, newest update_date first, and lets the user replay or delete them. onCreate wires the
 * views, listeners and adapter, registers itself with YunboTabActivity and starts loader 0. Each
 * onLoadFinished calls initAdapter before swapping the cursor into the adapter. initAdapter picks
 * one of three layouts (blank, edit or show) from the row count and the editMode flag, which
 * onKeyDown, goEditMode and goShowMode also set. Edit mode resets the adapter's per-row checked
 * state and the selectedCount/allSelected counters, and showDeleteDialog reports selectedCount.
 * Outside edit mode, back must be pressed twice within three seconds to finish.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.listener.TabWidgetListener;
import com.baidu.vod.blink.util.PlayRecordUtil;
import com.baidu.vod.blink.util.RouterUtil;
import com.baidu.vod.plugin.videoplayer.VideoURL;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.util.DeviceDisplayUtils;
import com.baidu.vod.util.MimeTypes;

public class PlayHistoryActivity extends FragmentActivity implements
        LoaderCallbacks<Cursor> {

    /**
     * Projection passed to the CursorLoader; playRecord reads columns by name from rows of this
     * projection, so every column it reads must stay in this list.
     */
    static final String[] COLUMNS = new String[] { "_id", "res_id",
            "res_name", "video_title", "url", "dlan_url", "type", "device_id",
            "device_name", "duration", "update_date", "last_played",
            "subtitle_url", "subtitle_mimetype", "host_name", };
    ListView listView;
    RelativeLayout deleteLayout;
    ImageView deleteIcon;
    TextView deleteText;
    PlayHistoryAdapter adapter;
    /**
     * Number of rows checked in edit mode; initAdapter resets it to zero, and both the count text
     * and the delete dialog show it.
     */
    int selectedCount;
    boolean allSelected;
    /**
     * When non-null, goShowMode hides the check box of this holder.
     */
    ViewHolder holder;
    private RelativeLayout blankLayout;
    // 删除或全选UI更新
    TextView selectedCountText;
    Button selectAllButton;
    private Button editButton;
    private LinearLayout editBar;
    // title文本
    private TextView titleText;
    // 按键响应间隔
    private static final long KEY_RESPONSE_DURATION = 3000;
    // 记录按键时间
    private long lastBackPressTime;
    /**
     * Toast from the first back press, kept so that a second press within KEY_RESPONSE_DURATION
     * can cancel it before finishing.
     */
    private Toast toast;
    // 编辑模式标志位
    boolean editMode;

    /**
     * Set by the tab host through registerTabWidgetListener; the mode methods show or hide the tab
     * widget only while it is non-null.
     */
    private TabWidgetListener tabWidgetListener = null;

    public PlayHistoryActivity() {
        lastBackPressTime = 0;
        editMode = false;
    }

    /**
     * 根据当前游标所在的播放记录启动播放
     * 
     * @param cursor
     */
    final void playRecord(Cursor cursor) {
        // Columns are looked up by name on each call, so the cursor must already be positioned on
        // the record to play.
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        String dlanUrl = cursor.getString(cursor.getColumnIndex("dlan_url"));
        String device = cursor.getString(cursor.getColumnIndex("device_name"));
        String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
        String resName = cursor.getString(cursor.getColumnIndex("res_name"));
        String videoName = cursor.getString(cursor.getColumnIndex("video_title"));
        String resId = cursor.getString(cursor.getColumnIndex("res_id"));
        String subUrl = cursor.getString(cursor.getColumnIndex("subtitle_url"));
        String subMimeType = cursor.getString(cursor
                .getColumnIndex("subtitle_mimetype"));
        int last_played = cursor.getInt(cursor.getColumnIndex("last_played"));
        // A record with neither url nor dlan_url cannot be played, so a toast is shown and no
        // activity starts.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(dlanUrl)) {
            Toast.makeText(VodApplication.getInstance(),
                    R.string.videoplayerphotowall_toast_path_error,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Type 2 forwards every stored field, including device, subtitle and resume position, with
        // resource type fixed at 2; a type other than 1 or 2 starts nothing.
        if (2 == type) {
            startActivity(new Intent(PlayHistoryActivity.this,
                    VideoPlayerActivity.class)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.from", type)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.PATH", url)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.DLINK",
                            dlanUrl)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.key", device)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.EXTRAID",
                            deviceId)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.FILE_NAME",
                            resName)
                    .putExtra("com.baidu.netdisk.video.name", videoName)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.FSID", resId)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.SUBURL",
                            subUrl)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.SUBMIMETYPE",
                            subMimeType)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.LASTPLAYED",
                            last_played)
                    .putExtra(
                            "com.baidu.netdisk.plugin.videoplayer.RESOURCE_TYPE",
                            2)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (1 == type) {
            int resourceType = 0;
            // resId must be non-null here; ids starting with "bctv-" get resource type 1 and a
            // MIME type guessed from res_name, and all others take the local branch below.
            boolean isBctv = resId.startsWith("bctv-");
            if (isBctv) {
                resourceType = 1;
            }
            if (resourceType == 1) {
                MimeTypes filetype = new MimeTypes();
                String mimeType = filetype.getMimeType(resName);
                startActivity(new Intent(this, VideoPlayerActivity.class)
                        .putExtra("com.baidu.netdisk.plugin.videoplayer.from",
                                type)
                        .putExtra("com.baidu.netdisk.plugin.videoplayer.PATH",
                                url)
                        .putExtra("com.baidu.netdisk.plugin.videoplayer.DLINK",
                                dlanUrl)
                        .putExtra("com.baidu.netdisk.video.name", videoName)
                        .putExtra(
                                "com.baidu.netdisk.plugin.videoplayer.FILE_NAME",
                                resName)
                        .putExtra(
                                "com.baidu.netdisk.plugin.videoplayer.MIMETYPE",
                                mimeType)
                        .putExtra(
                                "com.baidu.netdisk.plugin.videoplayer.RESOURCE_TYPE",
                                resourceType)
                        .putExtra("com.baidu.netdisk.plugin.videoplayer.FSID",
                                resId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // 本地视频历史记录:交给videoplayer去处理播放、视频、页面跳转
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("com.baidu.netdisk.plugin.videoplayer.from",
                        type);
                intent.putExtra("com.baidu.netdisk.plugin.videoplayer.PATH", url);
                intent.putExtra("com.baidu.netdisk.video.name", videoName);
                if (!TextUtils.isEmpty(url) && !url.contains("http://")) {
                    // 判断依据是网络播放url是http://
                    int width = DeviceDisplayUtils.getScreenWidth();
                    int heigth = DeviceDisplayUtils.getScreenHeigth();
                    // The shorter screen side is used whatever the orientation, e.g. 1920x1080 or
                    // 1080x1920 both give 1080.
                    int scaleValue = width > heigth ? heigth : width;
                    int sms = scaleValue;
                    String bduss =AccountUtils.getInstance().getBduss();
                    // url is reassigned after PATH was already put, so PATH keeps the stored url
                    // while SMOOTH carries the converted path.
                    url = VideoURL.getSmoothPlayPath(bduss,sms,url);
                    intent.putExtra(
                            "com.baidu.netdisk.plugin.videoplayer.DLINK",
                            dlanUrl);
                    intent.putExtra(
                            "com.baidu.netdisk.plugin.videoplayer.SMOOTH",
                            url);
                    intent.putExtra(
                            "com.baidu.netdisk.plugin.videoplayer.LASTPLAYED",
                            last_played);
                    intent.putExtra(
                            "com.baidu.netdisk.plugin.videoplayer.pcsvideo",
                            true);
                    intent.putExtra(
                            "com.baidu.netdisk.plugin.videoplayer.FSID",
                            resId);
                    intent.putExtra(
                            "com.baidu.netdisk.plugin.videoplayer.FILE_NAME",
                            resName);
                }
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Formats a number of seconds as hh:mm:ss. For example, 125 gives minute 2 and "00:02:05";
     * 3725 gives minute 62, hour 1, minute 2 and "01:02:05"; 360000 gives hour 100 and is capped
     * at "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr = "00:00:00";
        // 当时间为非正数，返回00:00:00
        if (time <= 0) {
            return timeStr;
        }

        // 不足一小时，返回 00:mm:ss
        int minute = time / 60;
        if (minute < 60) {
            int second = time % 60;
            timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            return timeStr;
        }

        // 超过99小时返回99:59:59，否则返回hh:mm:ss
        int hour = minute / 60;
        if (hour > 99) {
            return "99:59:59";
        }
        minute = minute % 60;
        // Seconds left after removing whole hours and minutes, e.g. 3725 - 3600 - 120 = 5.
        int second = time - hour * 3600 - minute * 60;
        timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                + unitFormat(second);
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero and leaves other values as they are: 7 gives "07", 42 gives
     * "42", -3 gives "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // 尝试在个位前边加零
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }

        return retStr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_history);
        editBar = (LinearLayout) findViewById(R.id.edit_bar);
        // Clicks on the edit bar go to the cancel listener.
        editBar.setOnClickListener(new PlayHistoryCancelListener(this));
        selectedCountText = (TextView) findViewById(R.id.deleteSelectedCount);
        titleText = (TextView) findViewById(R.id.title);
        selectAllButton = (Button) findViewById(R.id.selectAll);
        selectAllButton.setOnClickListener(new PlayHistorySelectAllListener(this));
        deleteLayout = (RelativeLayout) findViewById(R.id.deleteLayout);
        deleteIcon = (ImageView) findViewById(R.id.deleteButtonIcon);
        deleteText = (TextView) findViewById(R.id.deleteButtonText);
        deleteLayout.setOnClickListener(new PlayHistoryDeleteListener(this));
        // 编辑按钮
        editButton = (Button) findViewById(R.id.playHistoryEditButton);
        editButton.setOnClickListener(new PlayHistoryEditListener(this));

        // 界面空界面
        blankLayout = (RelativeLayout) findViewById(R.id.emptyView);

        // The adapter starts without a cursor until onLoadFinished supplies one; it binds
        // video_title to R.id.title and last_played to R.id.time.
        adapter = new PlayHistoryAdapter(this, this, R.layout.video_item, null,
                new String[] { "video_title",
                        "last_played" }, new int[] { R.id.title,
                        R.id.time }, 0);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new PlayHistoryItemClickListener(this));
        listView.setAdapter(adapter);

        // Gives YunboTabActivity a static reference to this instance; onDestroy sets it back to
        // null.
        YunboTabActivity.setPlayHistoryActivity(this);
        // Loader id 0 with this activity as callbacks; onCreateLoader ignores the id and args.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onDestroy() {
        tabWidgetListener = null;
        // Clears the static reference so the tab activity no longer holds this destroyed instance.
        YunboTabActivity.setPlayHistoryActivity(null);
        unRegisterTabWidgetListener();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // In edit mode any key leaves edit mode and is consumed; clearing the flag first makes
        // initAdapter draw show mode, or blank mode if the cursor is empty.
        if (editMode) {
            editMode = false;
            initAdapter(adapter.getCursor());
            return true;
        } else {
            // Only the press of back is handled here. Other keys go to the superclass.
            if (KeyEvent.KEYCODE_BACK == keyevent.getKeyCode() && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                // The static download reference may be unset or cleared, so both checks guard the
                // get before that screen gets the back press.
                if (null != YunboTabActivity.mDownLoadReference
                        && null != YunboTabActivity.mDownLoadReference.get()) {
                    // 关闭下载UI
                    YunboTabActivity.mDownLoadReference.get().onBackPressed();
                }
                back();
                return true;
            }
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    /**
     * The first press, or any press more than 3000 ms after the last recorded one, shows a hint
     * toast and records the time; a press within 3000 ms finishes. Since lastBackPressTime starts
     * at 0, the first press always shows the toast. Presses at 0 and 2500 ms finish; presses at 0
     * and 3500 ms show the toast twice.
     */
    public void back() {
        long currentBackPressTime = System.currentTimeMillis();
        // 判断上次按键时间距离此次按键时间长度是否超过KEY_RESPONSE_DURATION
        if (currentBackPressTime - lastBackPressTime > KEY_RESPONSE_DURATION) {
            toast = Toast.makeText(this, R.string.keyback_exit_toast,
                    Toast.LENGTH_SHORT);
            toast.show();
            // 通过系统的Toast弹出提示信息之后重置lastBackPressTime =
            // currentBackPressTime
            lastBackPressTime = currentBackPressTime;
        } else {
            // 当前发生的点击事件距离上次返回键点击事件，在设定的按键时间内。
            // 取消上次弹出的Toast
            if (toast != null) {
                toast.cancel();
            }

            // 清理未使用的资源
            RouterUtil.clearUnUsedResource(this.getApplicationContext());
            // Clears resources through RouterUtil before finishing.
            finish();
        }
    }

    protected void showDeleteDialog() {
        DongleAlert deleteConfimDialog = new DongleAlert(this);
        deleteConfimDialog.setAlertTitle(getString(R.string.delete_dialog_title));
        // The dialog text is formatted with the current selectedCount; the confirm and cancel
        // listeners each receive this activity and the dialog.
        deleteConfimDialog.setAlertContent(getString(R.string.dialog_delete_video,
                selectedCount));
        deleteConfimDialog.setrghtButton(
                getString(R.string.dialpad_btn_confirm),
                new DeleteRecordsConfirmListener(this, deleteConfimDialog));
        deleteConfimDialog.setlftButton(getString(R.string.dialog_cancel),
                new DismissAlertListener(this, deleteConfimDialog));
        deleteConfimDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics pause, paired with the call in onResume.
        StatService.onPause(this);
    }

    /**
     * 填充空视频列表界面
     */
    protected void goBlankMode() {
        // 空列表，回到初始模式
        if (tabWidgetListener != null) {
            tabWidgetListener.showTabWidget();
        }
        // The list and edit controls are hidden and the empty view shown; editMode is left as it
        // was.
        listView.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        blankLayout.setVisibility(View.VISIBLE);

        editBar.setVisibility(View.GONE);
        selectedCountText.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 视频列表编辑状态界面
     */
    protected void goEditMode() {
        // Set first so that later initAdapter calls keep the edit layout; the select-all label is
        // reset to its initial text each time.
        editMode = true;
        if (tabWidgetListener != null) {
            tabWidgetListener.hideTabWidget();
        }
        listView.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        blankLayout.setVisibility(View.GONE);

        editBar.setVisibility(View.VISIBLE);
        selectedCountText.setVisibility(View.VISIBLE);
        selectAllButton.setVisibility(View.VISIBLE);
        selectAllButton.setText(R.string.select_all);

        deleteLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
    }

    /**
     * 视频列表编辑状态界面: 编辑界面完毕退出编辑状态
     */
    protected void goShowMode() {
        // Clearing the flag lets onKeyDown fall back to back-press handling.
        editMode = false;
        if (tabWidgetListener != null) {
            tabWidgetListener.showTabWidget();
        }
        listView.setVisibility(View.VISIBLE);
        // Only the check box of the view holder stored in holder is hidden here.
        if (holder != null) {
            holder.checkBox.setVisibility(View.GONE);
        }
        editButton.setVisibility(View.VISIBLE);
        blankLayout.setVisibility(View.GONE);

        editBar.setVisibility(View.GONE);
        selectedCountText.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化视频装配器
     * 
     * @param cursor
     */
    protected void initAdapter(Cursor cursor) {
        // An empty cursor always gives blank mode, whatever editMode holds.
        int cursorCount = cursor.getCount();
        if (cursorCount == 0) {
            // 空记录列表填充
            goBlankMode();
        } else {
            if (editMode) {
                // 进入编辑模式
                goEditMode();
                // 初始化checkbox
                adapter.checkedStates.clear();
                // One false entry per row position from 0 to count-1, so checkedStates is keyed by
                // cursor position.
                for (int i = 0; i < cursor.getCount(); i++) {
                    adapter.checkedStates.put(i, false);
                }
                adapter.checkedIds.clear();

                // 初始化删除按钮
                selectedCount = 0;
                allSelected = false;

                // 初始化删除选中文字
                selectedCountText.setText(getString(
                        R.string.delete_select, selectedCount));

                // 初始化确认删除区域 不允许删除
                deleteLayout.setEnabled(false);
                // 确认删除标签文字灰色显示
                deleteText.setTextColor(this.getResources().getColor(
                        R.color.disabled_textcolor));
                // 删除图标置为不可用状态
                deleteIcon.setImageResource(R.drawable.dongle_delete_icon_disable);
            } else {
                goShowMode();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader's data goes away.
        adapter.changeCursor(null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = PlayRecordUtil.PLAY_RECORD_CONTENT_URI;
        // Newest update_date first, compared with Android SQLite's LOCALIZED collation.
        String sortOrder = "update_date COLLATE LOCALIZED DESC";
        return new CursorLoader(PlayHistoryActivity.this,
                uri, COLUMNS, null, null, sortOrder);
    }

    /**
     * 更新界面
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // 初始化
        initAdapter(cursor);
        // initAdapter reads only the passed cursor's count, so it can run before the cursor is
        // swapped into the adapter.
        adapter.changeCursor(cursor);
    }

    public void registerTabWidgetListener(TabWidgetListener listener) {
        // Stored listener used by goBlankMode, goEditMode and goShowMode.
        this.tabWidgetListener = listener;
    }

    public void unRegisterTabWidgetListener() {
        this.tabWidgetListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the layout from the adapter's current cursor; before the first load it is
        // null and onLoadFinished does the work instead.
        Cursor cursor = adapter.getCursor();
        if (cursor != null) {
            initAdapter(cursor);
        }
        // Statistics resume, paired with the call in onPause.
        StatService.onResume(this);
    }

}
