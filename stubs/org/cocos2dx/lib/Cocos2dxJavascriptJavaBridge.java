// Stand-in for the Cocos2d-x engine, not the engine: it stands for the game's script engine (see README).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    /** Writes the script to the Android log under this class's name, where the game's script would run it. */
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
