/*
 * Static helpers: getHtmlByteArray reads a whole HTTP response body into memory, and getDeviceId
 * passes straight through to DeviceIdUtil. The download returns null on any status other than 200
 * or on an IOException, copies the stream in 4 KB chunks into a growing buffer, and disconnects in
 * the finally block whenever a connection was opened.
 */
package com.dalsanex.sudoku.p01.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
    /**
     * The bytes at url, fetched with an HTTP GET; null when they can't be read.
     */
    public static byte[] getHtmlByteArray(final String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A 404, a 500 or any other non-200 code gives the same null as a failed read, so
            // callers can't tell them apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at the end of the stream; each pass writes just the len bytes
            // actually read, not the whole 4096-byte buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceID(context);
    }
}
