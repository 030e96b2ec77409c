// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): the server time.
package com.androidx.media;

public class ContentProvider {
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
