// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): the wall's message (222: the wall ended).
package com.androidx.wall;

public class PlateWallMsg {
    private final int code;

    public PlateWallMsg(int code) {
        this.code = code;
    }

    public int messageCode() {
        return code;
    }
}
