// Stand-in for the Cocos engine's script bridge: no script engine runs here, so each script the
// game would run is written to the log under TAG, where a run or a test reads what the game was told.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosScript";

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
