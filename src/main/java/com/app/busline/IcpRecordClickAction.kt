/*
 * Invoked as a function, it opens the ICP record query web page through WebLauncher.showWeb1 from
 * the home fragment's context.
 */
package com.app.busline

import com.app.main.web.WebLauncher

class IcpRecordClickAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        WebLauncher.showWeb1(fragment.requireContext(),"https://beian.miit.gov.cn/#/Integrated/recordQuery","备案",1)
    }
}
