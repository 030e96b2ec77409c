package com.app.main.busline.bean

/** 当前城市已变更 */
data class CityEvent(val type: Int)
