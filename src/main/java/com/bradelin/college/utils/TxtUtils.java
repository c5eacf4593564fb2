/*
 * Drains an input stream in 4 KB chunks into a byte buffer and decodes all the bytes at the end,
 * so a multi-byte character split between two reads still decodes correctly.
 */
package com.bradelin.college.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TxtUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it; "" for a null stream.
     */
    public static String getString(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            return new String(bos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            // A read error gives "" rather than the text read so far.
            e.printStackTrace();
            return "";
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
