package com.ixsavel.english.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads recorded audio files.
 */
public class FucUtil {

    /**
     * The bytes of the file at the absolute path, or null when it cannot be read.
     */
    public static byte[] readAudioFile(Context context, String filename) {
        try (InputStream in = new FileInputStream(filename)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
