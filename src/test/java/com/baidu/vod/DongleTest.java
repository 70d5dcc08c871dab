/*
 * Drives the TV-dongle flows through Robolectric from the launcher. searchDongles fakes the
 * phone's state before tapping through to the devices tab: a Wi-Fi scan of the house networks plus
 * the given dongle access points, a connection to "Home", and an active Wi-Fi network. followPhone
 * then alternates joining whatever network the app last enabled with advancing the app, until a
 * condition holds. TvDongle carries the dongle's state (plugged in, saved config, boot count),
 * which tests set up beforehand and check afterwards. searchDongles must run before followPhone,
 * joinRequestedNetwork or join, because it sets the shared wifi field.
 */
package com.baidu.vod;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.ui.DongleConfigActivity;
import com.baidu.vod.ui.DongleInfo;
import com.baidu.vod.ui.DongleNotFoundActivity;
import com.baidu.vod.ui.DongleSelectActivity;
import com.baidu.vod.ui.DongleToNetActivity;
import com.baidu.vod.ui.SearchDongleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import stubserver.TvDongle;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TV-dongle jobs of the devices tab (search, Wi-Fi setup, settings), each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DongleTest {

    /** The networks of the house: SSID -> security (1 open, 2 WEP, 3 WPA). */
    private static final Map<String, Integer> HOUSE = Map.of("Home", 3, "Home-5G", 3, "Neighbour", 2);

    /**
     * Set by searchDongles. joinRequestedNetwork, join and the final SSID assertion all read it,
     * so none of them may run before a search.
     */
    private WifiManager wifi;
    /**
     * The screen followPhone most recently reached. The done conditions read it, so they see the
     * latest screen on each round rather than the one they started from.
     */
    private Activity screen;

    @Before
    public void anonymousUser() {
        // Runs before every test, so each test starts under the anonymous account whatever an
        // earlier test did.
        AccountUtils.getInstance().loginAsAnonymous();
    }

    @Test
    public void searchListsEverySetUpAndNewDongle() {
        // The dongle is plugged in and already holds a saved config for "Home". The scan also
        // shows a second dongle access point, so the search should list both: the set-up one under
        // its TV name and the new one under its SSID.
        TvDongle.plugIn("Living room", HOUSE);
        TvDongle.saveConfig("Home", "3", "home-pass");
        Activity top = searchDongles("baidutv_bedroom");
        assertTrue(top instanceof DongleSelectActivity);
        ListView rows = (ListView) top.findViewById(R.id.configed_dongle);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((DongleInfo) rows.getItemAtPosition(i)).tvName);
        }
        // Compared as sets because the list's row order is not fixed.
        assertEquals(new HashSet<String>(Arrays.asList("Living room", "baidutv_bedroom")), new HashSet<String>(names));

        // The row index is taken from the names just read, so the click lands on the "Living room"
        // dongle wherever the list placed it.
        int row = names.indexOf("Living room");
        rows.performItemClick(rows.getChildAt(row), row, 0);
        top = StartApp.follow(top);
        assertTrue(top instanceof DongleConfigActivity);
        assertTrue(texts(top).contains("Living room"));
    }

    @Test
    public void newDongleJoinsThePickedHomeNetwork() {
        TvDongle.plugIn("Living room", HOUSE);
        // No saved config here, so the search ends on the network-setup screen for the new dongle.
        DongleToNetActivity setup = (DongleToNetActivity) searchDongles("baidutv_living");
        // Waits for the network spinner, joining any network the app asks for meanwhile.
        followPhone(setup, () -> setup.findViewById(R.id.network_select) != null);
        Spinner networks = (Spinner) setup.findViewById(R.id.network_select);
        // the user picks a network below the first row and types its password
        int picked = networks.getCount() - 1;
        // The row text is an SSID. HOUSE.get(home) later gives its security code, so if the picked
        // row is "Home", the expected saved config is ["Home", "3", "home-pass"].
        String home = (String) networks.getItemAtPosition(picked);
        networks.setSelection(picked);
        ((EditText) setup.findViewById(R.id.password_edit)).setText("home-pass");
        setup.findViewById(R.id.set_network).performClick();
        // Keeps playing the phone's part until the finish text appears, at most twelve rounds.
        followPhone(setup, () -> texts(setup).contains(setup.getString(R.string.finish_config)));

        assertTrue(texts(setup).contains(setup.getString(R.string.finish_config)));
        assertEquals(Arrays.asList(home, String.valueOf(HOUSE.get(home)), "home-pass"), TvDongle.savedConfig());
        // The phone ends up on the picked network; the connection info's SSID is expected in
        // quotes.
        assertEquals("\"" + home + "\"", wifi.getConnectionInfo().getSSID());
    }

    @Test
    public void setUpDongleRebootsAndRestoresAsAsked() {
        TvDongle.plugIn("Living room", HOUSE);
        TvDongle.saveConfig("Home", "3", "home-pass");
        // With a saved config, the search skips the list and lands straight on the settings
        // screen.
        Activity settings = searchDongles();
        assertTrue(settings instanceof DongleConfigActivity);
        assertTrue(texts(settings).contains(settings.getString(R.string.current_version_prep) + "2.1.7"));

        confirm(settings, R.id.reboot_tv);
        assertTrue(texts(settings).contains(settings.getString(R.string.rebooting)));
        // After the confirmed reboot the dongle reports two boots, and its saved config survives.
        assertEquals(2, TvDongle.boots());
        assertEquals(Arrays.asList("Home", "3", "home-pass"), TvDongle.savedConfig());

        // A fresh search is needed because the reboot left the earlier settings screen behind.
        settings = searchDongles();
        confirm(settings, R.id.restore_default);
        assertTrue(texts(settings).contains(settings.getString(R.string.restoring)));
        assertNull(TvDongle.savedConfig());
        // Restoring clears the saved config but adds no boot: the count stays at 2.
        assertEquals(2, TvDongle.boots());
    }

    @Test
    public void noDongleInReachShowsNotFound() {
        // With the dongle unplugged and no dongle access point in the scan, the search ends on the
        // not-found screen.
        TvDongle.unplug();
        assertTrue(searchDongles() instanceof DongleNotFoundActivity);
    }

    /**
     * A phone on the home network that sees these dongle access points beside the house's
     * networks: from the launcher to the devices tab, its first item, and the search's outcome.
     */
    private Activity searchDongles(String... dongleAps) {
        Activity main = StartApp.launch();
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> scan = new ArrayList<ScanResult>();
        // Map.of gives no fixed iteration order, so the house networks' order in the scan is not
        // fixed. That is why newDongleJoinsThePickedHomeNetwork reads the picked row's name
        // instead of assuming it.
        List<String> ssids = new ArrayList<String>(HOUSE.keySet());
        ssids.addAll(Arrays.asList(dongleAps));
        for (String ssid : ssids) {
            // Every entry claims WPA2 at the same strength and channel. Only the last BSSID digit
            // differs: it is the entry's index, 0 to 3 with one dongle access point.
            scan.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + scan.size(), "[WPA2-PSK-CCMP]", -50, 2412));
        }
        shadowOf(wifi).setScanResults(scan);
        // The phone is on "Home" before the app starts searching.
        join("Home");
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the Wi-Fi type and the active network report connected, so the app sees the phone
        // online over Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        shadowOf(cm).setActiveNetworkInfo(connected);
        // Clears earlier dialogs so that confirm's latest-dialog lookup can only find one opened
        // during this run.
        ShadowAlertDialog.reset();

        main.findViewById(R.id.button_dongle_config).performClick();
        StartApp.follow(main);
        StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.device_item1).performClick();
        // Done once the top screen is neither the launcher nor the search screen, i.e. on whatever
        // outcome the search produced.
        return followPhone(main, () -> screen != main && !(screen instanceof SearchDongleActivity));
    }

    /** Follows the app, playing the phone's part, until done holds. */
    private Activity followPhone(Activity top, BooleanSupplier done) {
        screen = top;
        // Bounded to twelve rounds, so a flow that never meets done returns whatever screen is on
        // top and lets the caller's assertion fail. Each round joins the requested network before
        // advancing the app, so the app sees the connection it asked for.
        for (int round = 0; round < 12 && !done.getAsBoolean(); round++) {
            joinRequestedNetwork();
            screen = StartApp.follow(screen);
        }
        return screen;
    }

    /** Confirms the dialog that the button opens, and lets the dongle answer. */
    private void confirm(Activity settings, int button) {
        // The buttons are only pressed once the settings screen shows the remote as available. The
        // dialog's right button confirms, and the final follow delivers the dongle's answer.
        StartApp.followUntil(settings, () -> texts(settings).contains(settings.getString(R.string.remote_available)));
        settings.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.right_btn).performClick();
        StartApp.follow(settings);
    }

    /**
     * The phone's part that Android 15 leaves to the system: join the network the app last
     * enabled (addNetwork/enableNetwork only record it here).
     */
    private void joinRequestedNetwork() {
        // Null when the app has enabled no network yet; the phone then stays where it is.
        Pair<Integer, Boolean> last = shadowOf(wifi).getLastEnabledNetwork();
        WifiConfiguration config = last == null ? null : shadowOf(wifi).getWifiConfiguration(last.first);
        if (config != null) {
            // WifiConfiguration keeps SSIDs in quotes. Stripping them matches the bare SSIDs that
            // join and the scan use.
            join(config.SSID.replace("\"", ""));
        }
    }

    private void join(String ssid) {
        // Each join builds fresh connection info with the given SSID and a fixed loopback address.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        try {
            shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.3"));
        } catch (UnknownHostException e) {
            // getByName on a literal IP performs no lookup, so this path is not expected; it is
            // rethrown unchecked to keep callers free of checked exceptions.
            throw new IllegalStateException(e);
        }
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static List<String> texts(Activity activity) {
        // Collects the texts StartApp considers visible under the whole window, dialogs inside the
        // activity's window included.
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }
}
