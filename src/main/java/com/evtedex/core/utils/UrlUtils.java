/*
 * Tells whether a URL's host has exactly three dot-separated labels with fixed second and third
 * labels.
 */
package com.evtedex.core.utils;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

    private static final boolean DEBUG = false;

    public static boolean isAppHostUrl(String url) {
        String host = extractHost(url);
        // A malformed URL yields an empty host, which splits into one part, so the result is
        // false.
        String[] parts = host.split("[.]");
        return parts.length == 3 && parts[1].equals("autolend") && parts[2].equals("example");
    }

    private static String extractHost(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
        }

        return host;
    }
}
