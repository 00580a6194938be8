/*
 * Byte-level helpers that encode a Bitmap as PNG bytes, fetch a URL's body over HTTP, drain an
 * InputStream into an array and read a byte range from a file. getHtmlByteArray hands its stream
 * to inputStreamToByte, which turns any failure, including a missing stream, into a null result.
 * Caught exceptions are logged or printed, not rethrown.
 */
package com.jalrarel.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Util {
    private static final String TAG = "SDK_Sample.Util";
    private static final int MAX_DECODE_PICTURE_SIZE = 2764800;
    /**
     * convert bitmap to byte array
     */
    public static byte[] bmpToByteArray(
            final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 does not change the output. Compression has to
        // happen before the optional recycle, which frees the bitmap's pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] getHtmlByteArray(final String url) {
        URL htmlUrl = null;
        InputStream inStream = null;
        HttpURLConnection connection = null;
        try {
            htmlUrl = new URL(url);
            connection =
                    (HttpURLConnection) htmlUrl.openConnection();
            // Only a 200 response opens the stream; any other code, a bad URL or an IO error
            // leaves inStream null.
            if (connection.getResponseCode() == 200) {
                inStream = connection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // A null stream makes inputStreamToByte fail inside its own catch and return null, so
            // each failure path yields null. The finally block closes the stream and disconnects
            // only after the read.
            return inputStreamToByte(inStream);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads one byte at a time until -1 and leaves the caller's stream open. Any exception,
     * including from a null stream, returns null instead of partial data.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte[] imgdata = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] readFromFile(String fileName, int offset, int len) {
        if (fileName == null) {
            return null;
        }

        File file = new File(fileName);
        if (!file.exists()) {
            Log.i(TAG, "readFromFile: file not found");
            return null;
        }

        // A len of -1 means the whole file length, which with a nonzero offset then fails the
        // bounds check below.
        if (len == -1) {
            len = (int) file.length();
        }

        Log.d(TAG, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + (offset + len));

        if (offset < 0) {
            Log.e(TAG, "readFromFile invalid offset:" + offset);
            return null;
        }
        if (len <= 0) {
            Log.e(TAG, "readFromFile invalid len:" + len);
            return null;
        }
        // For example, a 100-byte file with offset 90 and len 20 would end at 110, past the end,
        // so null is returned.
        if (offset + len > (int) file.length()) {
            Log.e(TAG, "readFromFile invalid file len:" + file.length());
            return null;
        }
        byte[] b = null;
        try {
            // If an exception occurs after the array is allocated, that array is still returned,
            // possibly unfilled; an exception before allocation leaves the result null.
            RandomAccessFile in = new RandomAccessFile(fileName, "r");
            b = new byte[len];  //创建合适文件大小的数组
            in.seek(offset);
            in.readFully(b);
            in.close();

        } catch (Exception e) {
            Log.e(TAG, "readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

}
