// Stand-in for the Unity engine's UnityPlayer (com.unity3d.player). The engine is a host program and
// is not rebuilt: this view only keeps the activity that created it and logs every message that the
// Java side sends to the Unity scripts, so a run shows it and a test can read it through ShadowLog.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    /** Tag of the log line that each UnitySendMessage writes. */
    public static final String TAG = "UnitySendMessage";

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
    }

    /**
     * This is empty here, whereas Unity's player resumes the engine.
     */
    public void resume() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** Logs "object.method: message" under TAG. */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + "." + method + ": " + message);
    }
}
