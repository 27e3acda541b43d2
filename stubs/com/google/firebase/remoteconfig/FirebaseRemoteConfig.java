// Stand-in for Firebase Remote Config (its server can't be had here): the server's values are those a
// test's own call serves; fetchAndActivate makes them active, unless a test's own call failed the fetch.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, Boolean> serverValues = new HashMap<>();
    private static boolean failNextFetch = false;
    private static FirebaseRemoteConfig instance;

    private final Map<String, Boolean> activeValues = new HashMap<>();

    /**
     * Needs no app here; the real getInstance throws unless the default Firebase app was
     * initialized.
     */
    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** For tests: the value the server holds for key from now on. */
    public static void serve(String key, boolean value) {
        serverValues.put(key, value);
    }

    /** For tests: the next fetch fails. */
    public static void failNextFetch() {
        failNextFetch = true;
    }

    /** For tests: an empty server, and a new config with no active values. */
    public static void reset() {
        serverValues.clear();
        failNextFetch = false;
        instance = null;
    }

    /**
     * Returns nothing and ignores the settings here; the real call returns a Task.
     */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
    }

    public Task<Boolean> fetchAndActivate() {
        if (failNextFetch) {
            failNextFetch = false;
            return new Task<>(false, null);
        }
        boolean changed = !activeValues.equals(serverValues);
        activeValues.clear();
        activeValues.putAll(serverValues);
        return new Task<>(true, changed);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(activeValues.get(key));
    }
}
