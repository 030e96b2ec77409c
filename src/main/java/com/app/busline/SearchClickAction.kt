/*
 * Opens BusSearchActivity from the home fragment, passing the stored current city name under the
 * cityCode extra.
 */
package com.app.busline

import android.content.Intent
import com.app.main.busline.data.CurrentCityStore

class SearchClickAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), BusSearchActivity::class.java)
        intent.putExtra("cityCode", CurrentCityStore.currenCity)
        fragment.startActivity(intent)
    }
}
