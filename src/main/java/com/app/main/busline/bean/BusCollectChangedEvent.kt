package com.app.main.busline.bean

/** 收藏线路已变更 */
class BusCollectChangedEvent
