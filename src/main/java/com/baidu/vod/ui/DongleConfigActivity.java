/*
 * Shows one TV dongle's name and firmware version, taken from the launching Intent, and offers two
 * remote actions: restore defaults and reboot. Each action first opens a confirmation alert. The
 * perform methods then replace the screen with a waiting layout and send the command through an
 * HttpThread to the dongle's IP. HttpThread replies go to delayHandler, which also runs a delayed
 * GetConfigRunnable on every resume. onCreate also logs usage events, once on the first open and
 * once per calendar day, using flags kept in shared preferences.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DongleConfigActivity extends Activity implements View.OnClickListener {
    private String tvName;
    private ImageView backImage;
    private TextView tvNameText;
    TextView fwVersionText;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView restoreText;
    private TextView rebootText;
    LinearLayout rebootButton;
    LinearLayout restoreButton;

    /**
     * May be null when the caller sends no "fw_version" extra, as
     * DongleSelectActivity.openConfigActivity does; the version label then keeps its layout text.
     */
    String fwVersion;
    String tvIp = null;
    /**
     * Created in onCreate after the views and stopped in onDestroy; each command it sends carries
     * tvIp as the target.
     */
    HttpThread httpThread = null;
    /**
     * True between onPause and onResume, so it tells whether the screen is in the foreground.
     */
    boolean paused = false;
    boolean running = false;
    /**
     * Replaced by a new DongleAlert on every tap of its button; the field only keeps the latest
     * one.
     */
    DongleAlert rebootAlert;
    DongleAlert restoreAlert;

    /**
     * Must run after setContentView(info_page), because every findViewById here looks inside that
     * layout.
     */
    private void initViews() {
        Intent intent = getIntent();
        this.tvName = intent.getStringExtra("tv_name");
        this.tvIp = intent.getStringExtra("tv_ip");
        this.fwVersion = intent.getStringExtra("fw_version");

        this.backImage = (ImageView)findViewById(R.id.info_back);

        this.tvNameText = (TextView)findViewById(R.id.dongletv_name);
        this.tvNameText.setText(this.tvName);

        this.fwVersionText = (TextView)findViewById(R.id.dongletv_version);
        if (this.fwVersion != null) {
            this.fwVersionText.setText(getString(R.string.current_version_prep) + this.fwVersion);
        }

        this.statusIcon = (ImageView)findViewById(R.id.dongle_status);
        this.statusText = (TextView)findViewById(R.id.status_text);

        this.restoreText = (TextView)findViewById(R.id.status_info_restore);
        this.rebootText = (TextView)findViewById(R.id.status_info_reboot);
        this.restoreButton = (LinearLayout)findViewById(R.id.restore_default);
        this.restoreButton.setOnClickListener(this);

        this.rebootButton = (LinearLayout)findViewById(R.id.reboot_tv);
        this.rebootButton.setOnClickListener(this);

        this.backImage.setOnClickListener(new DongleConfigCloseClickListener(this));
    }

    /**
     * Each call posts a new GetConfigRunnable. Repeated calls queue several refreshes; they do not
     * replace one another.
     */
    private void refreshAfter(int delay) {
        this.delayHandler.postDelayed(new GetConfigRunnable(this), delay);
    }

    // Gives the helper classes of this screen access to the private refresh.
    static void scheduleRefresh(DongleConfigActivity activity, int delay) {
        activity.refreshAfter(delay);
    }

    /**
     * Sets clickability, status icon, status text, button backgrounds and text colours in one
     * step, so the look of the buttons always matches whether they respond.
     */
    private void setButtonsEnabled(boolean enabled) {
        this.restoreButton.setClickable(enabled);
        this.rebootButton.setClickable(enabled);
        if (enabled) {
            this.statusIcon.setImageResource(R.drawable.connect);
            this.statusText.setText(R.string.remote_available);
            this.restoreButton.setBackgroundResource(R.drawable.config_button_available);
            this.rebootButton.setBackgroundResource(R.drawable.config_button_available);
            this.restoreText.setTextColor(getResources().getColor(R.color.restore_text_available));
            this.rebootText.setTextColor(getResources().getColor(R.color.restore_text_available));
        } else {
            this.statusIcon.setImageResource(R.drawable.disconnect);
            this.statusText.setText(R.string.remote_unavailable);
            this.restoreButton.setBackgroundResource(R.drawable.config_button_unavailable);
            this.rebootButton.setBackgroundResource(R.drawable.config_button_unavailable);
            this.restoreText.setTextColor(getResources().getColor(R.color.restore_text_unavailable));
            this.rebootText.setTextColor(getResources().getColor(R.color.restore_text_unavailable));
        }
    }

    /**
     * delayHandler is already set here, because field initializers run when the activity is
     * constructed, before onCreate.
     */
    private void initHttpThread() {
        this.httpThread = new HttpThread(this.delayHandler);
    }

    /**
     * Swapping in config_waiting removes the info page, so the view fields set in initViews stop
     * being part of the visible screen. The restore request is sent only after that swap.
     */
    final void performRestore() {
        setContentView(R.layout.config_waiting);
        ((TextView)findViewById(R.id.success_text)).setText(R.string.restoring);
        this.httpThread.restoreDefault(this.tvIp);
    }

    // Gives the helper classes of this screen access to the private button state update.
    static void applyButtonsEnabled(DongleConfigActivity activity, boolean enabled) {
        activity.setButtonsEnabled(enabled);
    }

    final void performReboot() {
        setContentView(R.layout.config_waiting);
        ((TextView)findViewById(R.id.success_text)).setText(R.string.rebooting);
        this.httpThread.reboot(this.tvIp);
    }

    /**
     * The reboot button is made unclickable first, so a second tap cannot stack another alert. It
     * stays unclickable until setButtonsEnabled or a listener turns it back on. Only this alert
     * uses the red theme.
     */
    private synchronized void showRebootDialog() {
        this.rebootButton.setClickable(false);
        this.rebootAlert = new DongleAlert(this);
        this.rebootAlert.setAlertTitle(getString(R.string.reboot_prompt));
        this.rebootAlert.setAlertContent(getString(R.string.reboot_tv_prompt));
        this.rebootAlert.setTheme("red");
        this.rebootAlert.setlftButton(getString(R.string.cancel), new RebootAlertCancelListener(this));
        this.rebootAlert.setrghtButton(getString(R.string.confirm), new RebootAlertConfirmListener(this));
    }

    private synchronized void showRestoreDialog() {
        this.restoreButton.setClickable(false);
        this.restoreAlert = new DongleAlert(this);
        this.restoreAlert.setAlertTitle(getString(R.string.restore_prompt));
        this.restoreAlert.setAlertContent(getString(R.string.restore_tv_prompt));
        this.restoreAlert.setlftButton(getString(R.string.cancel), new RestoreAlertCancelListener(this));
        this.restoreAlert.setrghtButton(getString(R.string.confirm), new RestoreAlertConfirmListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the two action buttons are registered with this listener; any other id falls
        // through without effect.
        switch (v.getId()) {
        case R.id.restore_default:
            showRestoreDialog();
            break;
        
        case R.id.reboot_tv:
            showRebootDialog();
            break;

        default:
            break;
        }
    }

    /**
     * Built at construction with a reference to this activity, so it exists before initHttpThread
     * uses it.
     */
    private Handler delayHandler = new DongleConfigHttpHandler(this);

    Handler messageHandler = new DongleConfigMessageHandler(this);

    /**
     * The order matters: layout, then views, then the HTTP thread, then the statistics checks.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_page);
        initViews();
        initHttpThread();

        // The user event is sent only while the isfirstopen flag is still true or missing.
        SharedPreferences settings = getSharedPreferences(getString(R.string.preferencefilename), MODE_PRIVATE);
        boolean firstOpen = settings.getBoolean(getString(R.string.isfirstopen), true);
        if (firstOpen) {
            StatService.onEvent(this, getString(R.string.mta_user), getString(R.string.mta_username), 1);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(getString(R.string.isfirstopen), false);
            // commit writes synchronously, so the flag is already false the next time any screen
            // reads it.
            editor.commit();
        }
        // The stored date is compared as "yyyy-MM-dd" text. A missing key gives "", which never
        // equals a formatted date, so the first launch ever also counts as the first of its day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String currentdate = formatter.format(curDate);
        boolean firstincurrentday = currentdate.equals(settings.getString(getString(R.string.current_date), ""));
        // Inverted so that true means "no event recorded for today yet". When the text differs
        // from the stored date, one appstart event is sent and today's text is saved.
        firstincurrentday = !Boolean.valueOf(firstincurrentday);
        if (firstincurrentday) {
            StatService.onEvent(this, getString(R.string.mta_appstart), getString(R.string.mta_appname), 1);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(getString(R.string.current_date), currentdate);
            editor.commit();
        }
    }

    protected void onDestroy() {
        // Ends the HTTP thread's loop before the activity is torn down; the null check covers a
        // destroy that happens before initHttpThread ran.
        if (this.httpThread != null) {
            this.httpThread.quitLoop();
        }
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        this.paused = true;
        StatService.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        this.paused = false;
        // Runs on every resume, including the first one right after onCreate, so fresh data is
        // requested half a second after the screen becomes visible.
        refreshAfter(500);
    }
}
