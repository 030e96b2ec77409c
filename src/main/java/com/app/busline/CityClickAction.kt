package com.app.busline

class KWJHWYVBFInitOnEventClickClosure4x1(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        PageLauncher.show(fragment.requireContext(),1)
    }
}
