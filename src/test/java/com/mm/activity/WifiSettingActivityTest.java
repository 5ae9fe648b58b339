/*
 * Robolectric tests of WifiSettingActivity, the launcher screen that binds the app to one device
 * network. Each test controls the Wi-Fi scan results and the location providers through shadows,
 * then drives the select, bind and unbind buttons. Results are read back from the WifiConfigStore
 * in the "MM" preferences file. The select flow builds a filtered, sorted SSID list, shows it in a
 * WheelView dialog, and copies the chosen name into the name field. Bind stores the trimmed name,
 * and unbind clears it.
 */
package com.mm.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.minimirror.single.R;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import common.storage.prefs.WifiConfigStore;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {
    /**
     * The manifest's application object, shared by the shadows and the store checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The activity caches its store in a static field. Clearing it makes each test open the
        // store again instead of reusing one from an earlier test.
        WifiSettingActivity.configStore = null;
        setLocation(true);
        // Every test starts with an empty scan unless it sets its own results.
        setScanResults();
    }

    /**
     * Builds a scan entry directly; frequency is in MHz and level in dBm, where closer to zero is
     * stronger.
     */
    private static ScanResult scan(String ssid, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.frequency = frequency;
        result.level = level;
        return result;
    }

    private void setScanResults(ScanResult... results) {
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<ScanResult>(Arrays.asList(results)));
    }

    /**
     * Both GPS and network providers are switched together, because the prompt test needs both
     * off.
     */
    private void setLocation(boolean enabled) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
    }

    /**
     * Idling after the click runs work the activity posts to the main thread, such as dialogs and
     * toasts.
     */
    private static void click(WifiSettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the same preferences file the activity writes to, so the test sees what bind and
     * unbind stored.
     */
    private static String boundSsid() {
        return new WifiConfigStore(RuntimeEnvironment.getApplication(), "MM").getBoundSsid();
    }

    @Test
    public void appStartsWithTheLauncherOnTheWifiScreen() {
        // The manifest must name MMApplication and make WifiSettingActivity the launcher entry.
        assertTrue(app instanceof MMApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WifiSettingActivity.class.getName(), launch.getComponent().getClassName());
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_wifi_bind).getVisibility());
    }

    @Test
    public void selectPicksADeviceNetworkAndBindStoresIt() {
        // Only names that start with "devicelink-", in any letter case, with something after the
        // prefix, on 2.4 GHz, are kept, strongest first. The bare "devicelink-", the 5180 MHz
        // entry and HomeNet are dropped. That leaves -40 Strong, -60 mid and -80 weak, in that
        // order.
        setScanResults(
                scan("devicelink-weak", 2412, -80),
                scan("DeviceLink-Strong", 2437, -40),
                scan("devicelink-", 2412, -30),
                scan("devicelink-5g", 5180, -20),
                scan("HomeNet", 2412, -10),
                scan("devicelink-mid", 2462, -60));
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();

        click(activity, R.id.setting_wifi_select);
        assertArrayEquals(new String[]{"DeviceLink-Strong", "devicelink-mid", "devicelink-weak"}, activity.ssids);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WheelView wheel = (WheelView) dialog.findViewById(R.id.wheel_view_wv);
        // Row 1 of the sorted list is "devicelink-mid". Pressing OK copies it into the name field.
        wheel.setSelection(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = (EditText) activity.findViewById(R.id.setting_wifi_name);
        assertEquals("devicelink-mid", name.getText().toString());

        // Bind trims the field, so the spaces around the name don't end up in the store. A
        // successful bind also closes the screen.
        name.setText("  devicelink-mid ");
        click(activity, R.id.setting_wifi_bind);
        assertEquals("devicelink-mid", boundSsid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankNameOrNoNetworksOnlyToast() {
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.setting_wifi_name)).setText("  ");
        // A name of only spaces is refused with the fill-in toast before any scan is looked at.
        click(activity, R.id.setting_wifi_bind);
        assertEquals(activity.getString(R.string.setting_configure_wifi_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.setting_wifi_name)).setText("devicelink-a");
        // A real name with no matching network is refused with the empty-list toast. Pressing
        // select with no networks gives the same toast. Resetting the toast first makes sure the
        // second check sees a new toast.
        click(activity, R.id.setting_wifi_bind);
        assertEquals(activity.getString(R.string.routerlist_empty), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(activity, R.id.setting_wifi_select);
        assertEquals(activity.getString(R.string.routerlist_empty), ShadowToast.getTextOfLatestToast());

        // The first select sees a device network and opens its dialog. After the scan changes to
        // HomeNet only, the next select must read the new scan and report an empty list, not show
        // the old one.
        setScanResults(scan("devicelink-a", 2412, -10));
        click(activity, R.id.setting_wifi_select);
        setScanResults(scan("HomeNet", 2412, -10));
        ShadowToast.reset();
        click(activity, R.id.setting_wifi_select);
        assertEquals(activity.getString(R.string.routerlist_empty), ShadowToast.getTextOfLatestToast());
        // None of these paths stores anything or closes the screen.
        assertEquals("", boundSsid());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unbindShowsOnlyWhileBoundAndClearsTheStore() {
        // With a network already stored, the screen opens showing that name and offers unbind.
        new WifiConfigStore(app, "MM").setBoundSsid("devicelink-a");
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        assertEquals("devicelink-a", ((EditText) activity.findViewById(R.id.setting_wifi_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_wifi_unbind).getVisibility());

        // Unbind writes back the empty default and closes the screen. A screen opened afterwards
        // hides unbind, since nothing is bound.
        click(activity, R.id.setting_wifi_unbind);
        assertEquals("", boundSsid());
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.setting_wifi_unbind).getVisibility());
    }

    @Test
    public void locationPromptWhenBothProvidersAreOff() {
        // With both providers off, select asks the user to turn on location instead of scanning.
        // Its positive button opens the system location settings.
        setLocation(false);
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        click(activity, R.id.setting_wifi_select);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.enable_gps), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backIconCloses() {
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        // The back icon's layout closes the screen directly.
        click(activity, R.id.setting_wifi_icon_layrel);
        assertTrue(activity.isFinishing());
    }
}
