/*
 * Builds a new SearchAddressAdapter bound to one fixed layout resource each time this function
 * object is invoked.
 */
package com.app.busline

import com.app.main.address.adapter.SearchAddressAdapter
import com.yn.bus.gotos.R

/**
 * @Package com.app.main.address
 */

internal object SearchAddressAdapterFactory : () -> SearchAddressAdapter {
    /**
     * Nothing is cached, so each call returns a separate adapter instance.
     */
    override fun invoke(): SearchAddressAdapter {
        return SearchAddressAdapter(R.layout.yazip_nzmlzw)
    }

}
