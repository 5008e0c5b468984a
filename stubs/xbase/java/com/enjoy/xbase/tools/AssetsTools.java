/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: reads a text file from the app's assets as UTF-8; null when it cannot be read.
 */
package com.enjoy.xbase.tools;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class AssetsTools {

    public static StringBuffer getAssetsText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuffer text = new StringBuffer();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                text.append(buf, 0, n);
            }
            return text;
        } catch (Exception e) {
            return null;
        }
    }
}
