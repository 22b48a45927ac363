package com.dgrlucky.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LogX logging library (com.dgrlucky.log, not served by any registry), with the
 * members this app calls. Nothing is written unless init turned debug on; a message of a type that
 * a parser handles is logged as that parser's text.
 */
public final class LogX {

    /**
     * Turns a value of one type into log text.
     */
    public interface Parser<T> {
        Class<T> parseClassType();

        String parseString(T t);
    }

    private static final String TAG = "LogX";
    private static final int JSON_INDENT = 2;
    private static final List<Parser> sParsers = new ArrayList<>();
    private static boolean sDebug;

    private LogX() {
    }

    @SafeVarargs
    public static void init(boolean debug, Class<? extends Parser>... parsers) {
        sDebug = debug;
        sParsers.clear();
        for (Class<? extends Parser> parser : parsers) {
            try {
                sParsers.add(parser.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("parser " + parser + " needs a public no-argument constructor", e);
            }
        }
    }

    public static void d(Object msg) {
        log(Log.DEBUG, msg);
    }

    public static void i(Object msg) {
        log(Log.INFO, msg);
    }

    public static void w(Object msg) {
        log(Log.WARN, msg);
    }

    public static void e(Object msg) {
        log(Log.ERROR, msg);
    }

    /**
     * Logs a JSON object or array indented; other text is logged as an error with what it was.
     */
    public static void json(String json) {
        if (!sDebug) {
            return;
        }
        try {
            String text = json == null ? "" : json.trim();
            if (text.startsWith("{")) {
                log(Log.DEBUG, new JSONObject(text).toString(JSON_INDENT));
            } else if (text.startsWith("[")) {
                log(Log.DEBUG, new JSONArray(text).toString(JSON_INDENT));
            } else {
                log(Log.ERROR, "Invalid Json: " + json);
            }
        } catch (JSONException e) {
            log(Log.ERROR, "Invalid Json: " + json);
        }
    }

    @SuppressWarnings("unchecked")
    private static void log(int priority, Object msg) {
        if (!sDebug) {
            return;
        }
        String text = String.valueOf(msg);
        for (Parser parser : sParsers) {
            if (msg != null && parser.parseClassType().isInstance(msg)) {
                text = parser.parseString(msg);
                break;
            }
        }
        Log.println(priority, TAG, text);
    }
}
