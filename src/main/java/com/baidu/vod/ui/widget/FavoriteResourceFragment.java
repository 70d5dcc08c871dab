/*
 * Fragment showing favourite resources from a Cursor in a non-scrolling grid, with an empty
 * placeholder and a done-button box supplied from outside. A presenter created in onCreate loads
 * data in onActivityCreated, after onCreateView has built the adapter. It delivers cursors to
 * refreshData, which swaps them into the adapter and toggles the placeholder, and destroyData runs
 * in onDestroy. The adapter's view mode gates behaviour: openResource acts only in mode 1, and
 * change2NormalMode and refreshData move mode 2 back to 1 and hide the done box.
 */
package com.baidu.vod.ui.widget;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.vod.R;
import com.baidu.vod.ui.activity.WapResourceAcitivty;
import com.baidu.vod.ui.presenter.FavoriteResourcePresenter;
import com.baidu.vod.ui.view.IOnItemLongClickListener;
import com.baidu.vod.ui.view.IRefreshDataView;
import com.baidu.vod.util.NetDiskLog;

public class FavoriteResourceFragment extends BaseFragment implements IRefreshDataView<Cursor> {

    private ImageView actionButton;

    private LinearLayout emptyLayout;

    View doneBtnBox;
    private View doneBtn;

    NoScrollGridView gridView;
    FavoriteResourceAdapter adapter;
    FavoriteResourcePresenter presenter;

    int viewMode;
    int pendingMode;

    private IOnItemLongClickListener onItemLongClickListener;

    /**
     * Position 0 and negative positions are never opened. Otherwise the row's title and url open
     * WapResourceAcitivty, and a missing column is logged and ignored.
     */
    void openResource(int position, AdapterView<?> parent) {

        // 仅普通模式（1）下打开资源
        if (adapter.getViewMode() != 1) {
            return;
        }

        if (position < 0) {
            return;
        }

        if (position == 0) {
            return;
        }

        Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
        if (cursor == null) {
            NetDiskLog.e("ResourceFavoritesFragment", "onGridviewClick::item == null");
            return;
        }

        String title;
        String url;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
            // which is caught below.
            title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        } catch (IllegalArgumentException e) {
            NetDiskLog.e("ResourceFavoritesFragment", "onGridviewClick::" + e.getMessage(), e);
            return;
        }

        NetDiskLog.d("ResourceFavoritesFragment", "title = " + title + " url = " + url);

        navigate(WapResourceAcitivty.class, WapResourceAcitivty.createBundle(title, url));
    }

    final void hideDoneBtnBox() {
        // Does nothing when no box has been supplied yet or the box is already hidden.
        if ((doneBtnBox!= null)&&(doneBtnBox.getVisibility() == View.VISIBLE)) {
            doneBtnBox.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when it actually left mode 2, so callers can tell whether anything
     * changed.
     */
    public boolean change2NormalMode() {
        if (adapter.getViewMode() == 2) {
            adapter.setViewMode(1);
            hideDoneBtnBox();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the adapter and empty layout exist before the presenter
        // loads data.
        presenter.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FavoriteResourcePresenter(this, getLoaderManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutView = inflater.inflate(R.layout.favorite_resource_fragment, container, false);

        emptyLayout = (LinearLayout) findViewById(R.id.favorite_resource_empty_layout);

        actionButton = (ImageView) findViewById(R.id.button);
        actionButton.setOnClickListener(new BackClickListener(this));

        gridView = (NoScrollGridView) findViewById(R.id.resource_gridview);
        adapter = new FavoriteResourceAdapter(this, getContext());

        gridView.setAdapter(adapter);
        gridView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
        gridView.setOnItemClickListener(new FavoriteItemClickListener(this));

        gridView.setOnTouchListener(new GridTouchListener(this));

        return mLayoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid from the current cursor each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData(Cursor data) {
        adapter.swapCursor(data);
        // A null cursor and one holding a single row are both shown as empty: the done box hides,
        // mode 2 drops to 1 and the placeholder appears.
        if (data == null || data.getCount() == 1) {
            hideDoneBtnBox();
            if (2 == adapter.getViewMode()) {
                adapter.setViewMode(1);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void setDoneBtn(View doneBtn) {
        this.doneBtn = doneBtn;
        if (this.doneBtn != null) {
            this.doneBtn.setOnClickListener(new DoneClickListener(this));
        }
    }

    public void setDoneBtnBox(View doneBtnBox) {
        this.doneBtnBox = doneBtnBox;
        // A newly supplied box starts hidden.
        hideDoneBtnBox();
    }

    public void setOnItemLongClickListener(IOnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

}
