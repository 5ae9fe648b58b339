package common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bound device SSID, kept in the SharedPreferences file of the given name.
 */
public class WifiConfigStore {
    private static final String KEY_BOUND_SSID = "bound_ssid";
    private final SharedPreferences prefs;

    public WifiConfigStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * "" while no device is bound.
     */
    public String getBoundSsid() {
        // Returns "" when nothing was stored or after setBoundSsid("").
        return prefs.getString(KEY_BOUND_SSID, "");
    }

    public void setBoundSsid(String ssid) {
        // apply() writes to disk in the background, but getBoundSsid sees the new value at once.
        prefs.edit().putString(KEY_BOUND_SSID, ssid).apply();
    }
}
