package com.dalsanex.sudoku.p01.Push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalsanex.sudoku.p01.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened by a tapped push notification of a third-party channel. Keeps the notification's extras,
 * as the text of one JSON object, for MainActivity to forward to Unity, then opens MainActivity.
 */
public class ThirdPushPopupActivity extends Activity {
    // Starts as the literal "": MainActivity.onCreate compares it by reference.
    private static String pushEventParam = "";

    public static String GetPushEventParam() {
        return pushEventParam;
    }

    public static void SetPushEventParam(String param) {
        pushEventParam = param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras, any earlier param is kept as it was, and MainActivity is still opened.
        if (extras != null) {
            JSONObject param = new JSONObject();
            try {
                for (String key : extras.keySet()) {
                    // JSONObject.wrap gives null for a value it cannot convert, and putting null
                    // removes the key, so such extras are left out.
                    param.put(key, JSONObject.wrap(extras.get(key)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SetPushEventParam(param.toString());
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes this activity off the back stack, so back does not return to it.
        finish();
    }
}
