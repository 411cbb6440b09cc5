package com.tallanex;

import android.app.Activity;
import android.os.Bundle;

/** The activity that Android launches: in the game, the Cocos activity. */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any bridge call, since the bridge keeps this activity statically.
        AndroidCocos2dxBridge.init(this);
    }
}
