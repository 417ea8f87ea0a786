/*
 * Runs the app's own start-up on every creation: store configuration first, then a one-time
 * install report guarded by a stored flag. The flag is written only after onNewInstall returns
 * without throwing.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.talnodex.games.util.ApiManager;
import com.talnodex.games.util.InAppConfig;
import com.talnodex.games.util.LIIConstants;
import com.talnodex.games.util.LIISettings;

/**
 * The game's activity, which the launcher and the push notifications open. In the game it extends
 * cocos2d-x's Cocos2dxActivity, which runs the engine and its scenes; the engine is not part of
 * this project, so here it extends a plain Activity and does the app's own start-up.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, not only the first, so the store keys and SKU mappings that
        // AppActivityTest checks are in place whenever the activity starts.
        InAppConfig.init(this);

        // Reported once; without a network getInstance throws and the next start tries again.
        if (!LIISettings.getInstance(this).getBoolValue(LIIConstants.FIRST_RUN)) {
            try {
                ApiManager.getInstance(this, false).onNewInstall(this);
                LIISettings.getInstance(this).setBoolValue(LIIConstants.FIRST_RUN, true);
            } catch (Exception e) {
            }
        }
    }
}
