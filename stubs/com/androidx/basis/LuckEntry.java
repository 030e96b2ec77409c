// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): an ad placement.
package com.androidx.basis;

public class LuckEntry {
    private final String luckId;

    public LuckEntry(String luckId) {
        this.luckId = luckId;
    }

    public String getLuckId() {
        return luckId;
    }
}
