/*
 * Stand-in for the Google Play licensing library (LVL): the expansion-file policy, under the name
 * the app's installer uses. It lists the expansion files (URL, file name, size) that a licence
 * server's answer would carry; the stand-in server never answers, so a policy holds only what the
 * caller puts in.
 */
package com.google.android.vending.licensing;

import java.util.ArrayList;
import java.util.List;

public class b {
    private final List<String> urls = new ArrayList<>();
    private final List<String> fileNames = new ArrayList<>();
    private final List<Long> sizes = new ArrayList<>();

    /** Adds one expansion file entry. */
    public void a(String url, String fileName, long size) {
        urls.add(url);
        fileNames.add(fileName);
        sizes.add(size);
    }

    /** Number of expansion files. */
    public int b() {
        return urls.size();
    }

    /** URL of entry i. */
    public String a(int i) {
        return urls.get(i);
    }

    /** File name of entry i. */
    public String b(int i) {
        return fileNames.get(i);
    }

    /** Size of entry i in bytes. */
    public long c(int i) {
        return sizes.get(i);
    }
}
