/*
 * A null result from doInBackground marks failure: onPostExecute then passes the saved error field
 * to getError. Any non-null body, even an empty string, goes to getData. Only the constructor
 * taking pairs switches the request to a POST.
 */
package com.example.util;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Fetches a URL off the main thread: a GET, or a form POST of the given pairs (each a map of
 * field names to values). The callback runs on the main thread with the body, or with the HTTP
 * status (400 and above) or the failure message.
 */
public class DownloadJSONAsync extends AsyncTask<Void, Void, String> {

    public interface ICallBackData {
        void getData(String data);

        void getError(String errorCode);
    }

    private String url;
    private ICallBackData callBackData;
    private List pairs;
    private String error;

    public DownloadJSONAsync(Activity activity, String url, ICallBackData callBackData) {
        this.url = url;
        this.callBackData = callBackData;
    }

    public DownloadJSONAsync(Activity activity, String url, ICallBackData callBackData, List pairs) {
        this(activity, url, callBackData);
        this.pairs = pairs;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (pairs != null) {
                StringBuilder body = new StringBuilder();
                // Entries from all maps go into one body, joined by '&', in each map's iteration
                // order; keys and values must be Strings or the cast throws and its message
                // becomes the error. For example {q: "a b"} yields q=a+b.
                for (Object pair : pairs)
                    for (Map.Entry<?, ?> field : ((Map<?, ?>) pair).entrySet())
                        body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode((String) field.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode((String) field.getValue(), "UTF-8"));
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // Reading the status sends a GET if nothing was sent yet; a code of 400 or more is
            // returned as text, e.g. "404", and no body is read.
            int code = conn.getResponseCode();
            if (code >= 400) {
                error = String.valueOf(code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) data.write(buf, 0, n);
            in.close();
            return data.toString("UTF-8");
        } catch (Exception e) {
            // getMessage may be null, in which case getError receives null.
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String data) {
        if (data == null)
            callBackData.getError(error);
        else
            callBackData.getData(data);
    }
}
