// Working replacement for the KLog logging library (no registry serves it): the members the app calls,
// written on android.util.Log. A one-argument call logs under the tag "KLog"; with more, the first is the tag.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    /** Logs the text with the JSON object or array that starts inside it indented; other text as it is. */
    public static void json(String json) {
        String text = String.valueOf(json);
        int start = firstBracket(text);
        if (start >= 0) {
            String body = text.substring(start).trim();
            try {
                body = body.startsWith("{") ? new JSONObject(body).toString(4) : new JSONArray(body).toString(4);
                text = text.substring(0, start) + "\n" + body;
            } catch (JSONException e) {
                // not JSON: logged as it is
            }
        }
        Log.d(TAG, text);
    }

    private static int firstBracket(String text) {
        int brace = text.indexOf('{');
        int bracket = text.indexOf('[');
        if (brace < 0 || bracket < 0) {
            return Math.max(brace, bracket);
        }
        return Math.min(brace, bracket);
    }

    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(msg);
        }
        return sb.toString();
    }
}
