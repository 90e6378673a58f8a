/*
 * Base for the Robolectric tests: each test starts from a freshly set-up MainActivity and checks
 * what the app did by reading Robolectric's captured log. Events for the engine are looked for
 * under the UnityPlayer tag, each message holding a JSON object with eventKey and eventVal. Other
 * tags are matched on exact message text.
 */
package com.telmenia;

import com.telmenia.app.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does (QttApplication from the manifest, then the launcher activity) and
 * reads what the engine hears from the UnityPlayer log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected MainActivity activity;

    @Before
    public void startApp() {
        // setup runs create, start and resume, so the whole onCreate chain has finished before any
        // test body.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The value of the last event with this key that the engine heard, or null. */
    protected static JSONObject event(String key) throws Exception {
        JSONObject value = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Everything before the first brace is skipped; a UnityPlayer message with no brace
            // makes indexOf return -1, and substring then throws.
            JSONObject json = new JSONObject(item.msg.substring(item.msg.indexOf('{')));
            if (key.equals(json.getString("eventKey"))) {
                value = json.getJSONObject("eventVal");
            }
        }
        return value;
    }

    protected static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
