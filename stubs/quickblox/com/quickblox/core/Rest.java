// Stand-in for the QuickBlox SDK: its calls to the chat service, plain JSON posted over HTTP to
// the backend stand-in's /chat/ API, on a background thread; callbacks come on the main thread.
package com.quickblox.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rest {

    /** Reads the result out of the service's answer; null means the call gives no result. */
    public interface Answer<T> {
        T read(JSONObject answer) throws Exception;
    }

    private static final String URL = "http://chat.standin.example/chat/";

    /** One background thread for every call, so they reach the service in the order made. */
    public static final ScheduledExecutorService QUEUE = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "chat-client");
        thread.setDaemon(true);
        return thread;
    });

    public static JSONObject json(Object... keysAndValues) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2)
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Posts the request to the service and returns its answer (which holds "errors" on failure). */
    public static JSONObject post(String op, JSONObject request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + op).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(request.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(answer);
    }

    /** Posts in the background; then, on the main thread, calls the callback (if any). */
    public static <T> void post(final String op, final JSONObject request, final QBEntityCallback<T> callback,
            final Answer<T> answer) {
        QUEUE.execute(() -> {
            List<String> errors = new ArrayList<String>();
            T result = null;
            try {
                JSONObject json = post(op, request);
                JSONArray list = json.optJSONArray("errors");
                for (int i = 0; list != null && i < list.length(); i++)
                    errors.add(list.getString(i));
                if (list == null && answer != null)
                    result = answer.read(json);
            } catch (Exception e) {
                errors.add(String.valueOf(e));
            }
            if (callback != null)
                onMain(callback, result, errors);
        });
    }

    private static <T> void onMain(final QBEntityCallback<T> callback, final T result, final List<String> errors) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!errors.isEmpty())
                callback.onError(errors);
            else if (result == null)
                callback.onSuccess();
            else
                callback.onSuccess(result, new Bundle());
        });
    }

    public static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
