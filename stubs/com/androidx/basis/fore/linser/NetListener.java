// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): the end of a request.
package com.androidx.basis.fore.linser;

public interface NetListener {
    void onFinish();
}
