/*
 * Invoked as a function, it calls PageLauncher.show with the home fragment's context.
 */
package com.app.busline

class CityClickAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        PageLauncher.show(fragment.requireContext(),1)
    }
}
