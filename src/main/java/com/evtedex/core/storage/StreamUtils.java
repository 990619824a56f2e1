/*
 * Small string and stream helpers: blank checks, turning a string into a byte stream, and reading
 * a whole stream into bytes or text. The readers close the stream they are given.
 */
package com.evtedex.core.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static boolean isBlank(String str) {
        // trim drops surrounding whitespace, so "  " counts as blank.
        return (str == null || str.trim().length() == 0);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static InputStream toInputStream(String str) {
        if (isBlank(str)) {
            // A blank string gives null, not an empty stream.
            return null;
        }
        byte[] data = str.getBytes();
        return new ByteArrayInputStream(data);
    }

    public static String readString(InputStream ins) throws IOException {

        return new String(readBytes(ins));
    }

    public static byte[] readBytes(InputStream ins) throws IOException {

        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads in 1024-byte chunks until read returns -1; a null stream throws
            // NullPointerException here.
            for (int len = ins.read(buf); len != -1; len = ins.read(buf)) {
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } finally {
            // Exceptions from close are caught and ignored, so they never replace the result or
            // the earlier exception.
            try {
                if (ins != null) {
                    ins.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
