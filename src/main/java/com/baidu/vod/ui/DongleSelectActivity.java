/*
 * Lists the dongles copied from SearchDongleActivity.mDongleSearched and attaches an item-click
 * listener. It offers two ways forward: openToNetActivity passes a scan result with request code
 * 101, and openConfigActivity passes a TV name and IP. When the network-setup screen returns
 * RESULT_OK, or the user presses back, this screen also returns RESULT_OK and closes.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.List;

public class DongleSelectActivity extends Activity {
    private ListView listView;
    private DongleSelectAdapter adapter;
    List<DongleInfo> dongleList;

    private void initViews() {
        this.listView = (ListView)findViewById(R.id.configed_dongle);
        findViewById(R.id.action_back).setOnClickListener(new SelectOkClickListener(this));
        ImageView helpView = (ImageView)findViewById(R.id.action_help);
        helpView.setClickable(true);
        helpView.setVisibility(View.VISIBLE);
        helpView.setOnClickListener(new SelectUserResultClickListener(this));
        ((TextView)findViewById(R.id.action_title)).setText(R.string.help_connect_dongle);
    }

    /**
     * The scan result is passed under "result", which DongleToNetActivity.connectDongleAp reads.
     * 101 is the request code matched in onActivityResult.
     */
    final void openToNetActivity(ScanResult result) {
        NetDiskLog.d("DongleSelectActivity", "searchDongle: start DongleToNetActivity");
        Intent intent = new Intent(this, DongleToNetActivity.class);
        intent.putExtra("result", result);
        startActivityForResult(intent, 101);
    }

    /**
     * Sends no "fw_version" extra, so DongleConfigActivity leaves its version label unchanged.
     */
    final void openConfigActivity(String tvname, String tvIp) {
        NetDiskLog.d("DongleSelectActivity", "configTV");
        Intent intent = new Intent(this, DongleConfigActivity.class);
        intent.putExtra("tv_name", tvname);
        intent.putExtra("tv_ip", tvIp);
        startActivity(intent);
    }

    /**
     * Copies the shared list at creation time. Later changes to mDongleSearched are not shown.
     * With an empty list, no adapter or click listener is set, so the list stays blank.
     */
    private void loadDongles() {
        this.dongleList = new ArrayList();
        if (SearchDongleActivity.mDongleSearched.size() != 0) {
            for (int i = 0; i < SearchDongleActivity.mDongleSearched.size(); i++) {
                DongleInfo t = SearchDongleActivity.mDongleSearched.get(i);
                this.dongleList.add(t);
            }
            this.adapter = new DongleSelectAdapter(this, this.dongleList);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(new DongleItemClickListener(this));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
        case 101:
            // -1 is Activity.RESULT_OK. This passes success up to the caller; any other result, or
            // any other request code, leaves the screen open.
            if (resultCode == -1) {
                setResult(-1);
                finish();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        initViews();
        loadDongles();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Back reports RESULT_OK instead of a cancel and closes the
        // screen.
        if (keyCode == 4) {
            setResult(-1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
