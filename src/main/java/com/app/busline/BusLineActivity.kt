/*
 * Shows one bus line, passed in by id and city code through the intent, as a title, its two end
 * stations, a horizontal station strip and a map overlay. Loading is a chain of two asynchronous
 * searches. initView runs init, which sends a line search by id. onBusLineSearched fills the
 * header from the first line returned, draws it, and through showInfo starts a bus route search
 * between the first and last points of the line's path. onBusRouteSearched then builds stationList
 * for the adapter. The header texts and stationList are shared state that the swap button and the
 * route callback both read and rewrite, and every lifecycle call is forwarded to the MapView.
 */
package com.app.busline

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineResult
import com.amap.api.services.busline.BusLineSearch
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.app.bus.busline.adapter.BusDetailAdapter
import com.app.main.busline.helper.BusCollectHelper
import com.app.bus.busline.overlay.BusLineOverlay
import com.app.main.base.BaseActivity
import com.common.utils.ClickUtil
import com.common.utils.PrefsUtil
import com.common.utils.StatusBarUtils
import com.common.utils.ToastUtils
import com.drasator.util.loadFull1
import com.drasator.util.loadInter1
import com.drasator.util.loadNative
import com.yn.bus.gotos.R

class BusLineActivity : BaseActivity(), BusLineSearch.OnBusLineSearchListener,
    AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    /**
     * Read from the intent; used both as the line search key and, in onBusRouteSearched, to pick
     * the matching bus among the route's steps.
     */
    var busLineId: String? = null
    private var busLineResult: BusLineResult? = null
    private var busLineQuery: BusLineQuery? = null
    private var aMap: AMap? = null
    private var mapView: MapView? = null
    private var lineItems: List<BusLineItem>? = null

    private var mRouteSearch: RouteSearch? = null

    private var mBusRouteResult: BusRouteResult? = null

    private val ROUTE_TYPE_BUS = 1

    /**
     * Station names shown in the strip, ordered origin to terminal, or the reverse after a swap;
     * rebuilt by each successful route search.
     */
    var stationList: MutableList<String> = ArrayList()
    var busDetailAdapter = BusDetailAdapter()
    var cityCode: String? = null

    var busCityName: String = ""
    /**
     * Order matters here: mapView must be assigned and given onCreate before init, because init
     * and every lifecycle override dereference it with !!. The intent extras must also be read
     * before init sends the line search that uses them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //加载原生广告
        loadNative(findViewById(R.id.ypuh_zlobp),1)
        PrefsUtil.set("isFirst1",true)
        PrefsUtil.set("isFirst2",true)
        val ivBack = findViewById<ImageView>(R.id.alqvq_boeymom)
        ivBack.setOnClickListener { finish() }
        busLineId = intent.getStringExtra("busLineId")
        cityCode = intent.getStringExtra("cityCode")

        println("传过来数据busLineId"+busLineId+"----cityCode"+cityCode)

        //判断是否是收藏
        isCollect = BusCollectHelper.judgeBusIsCollect(cityCode ?: "",busLineId ?: "")
        // A null city code or line id is passed as an empty string, so the lookup still runs; its
        // result picks which icon the collect button starts with.
        if (isCollect){
            findViewById<AppCompatImageView>(R.id.xtjzpl_vuzbvt).setImageResource(R.mipmap.fxpdc_dwrivuj_vxca)
        }else{
            findViewById<AppCompatImageView>(R.id.xtjzpl_vuzbvt).setImageResource(R.mipmap.mpenjkh_uzfy)
        }

        mapView = findViewById<MapView>(R.id.rggybbw_ljdo)
        mapView!!.onCreate(savedInstanceState)
        //获取地图对象
        init()
        findViewById<RecyclerView>(R.id.cgipt).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.cgipt).adapter = busDetailAdapter
        ClickUtil.doubleClick(findViewById<AppCompatImageView>(R.id.nsgatam), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                // The swap runs inside the block handed to loadInter1; with no stations loaded yet
                // the block changes nothing.
                loadInter1{
                    // 交换起点和终点，反转站点列表
                    if (stationList.size > 0) {
                        // For A, B, C, D the origin label becomes D and the terminal label A, then
                        // the list reads D, C, B, A; a second swap restores A to D.
                        findViewById<AppCompatTextView>(R.id.mmkhs_xytcti).text = stationList[stationList.size - 1]
                        findViewById<AppCompatTextView>(R.id.dmdo).text = stationList[0]
                        // asReversed returns a reversed view backed by the same list rather than a
                        // copy, so later clear and add calls on stationList write through to that
                        // backing list.
                        stationList = stationList.asReversed()
                        busDetailAdapter.setNewInstance(stationList)
                        findViewById<RecyclerView>(R.id.cgipt).smoothScrollToPosition(0)
                    }
                }
            }
        })
        ClickUtil.doubleClick(findViewById<AppCompatImageView>(R.id.xtjzpl_vuzbvt), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                loadFull1(false,BusCollectClickAction(this@BusLineActivity))
            }
        })
    }

    /**
     * 初始化AMap对象
     */
    private fun init() {
        // The null check keeps the map listeners from being attached twice if init runs again; the
        // line search below still fires on every call.
        if (aMap == null) {
            aMap = mapView!!.map
            setUpMap()
        }
        // The route searcher is created before the line search is sent, since the line search
        // callback goes on to use it through showInfo.
        try {
            mRouteSearch = RouteSearch(this)
            mRouteSearch!!.setRouteSearchListener(this)
        } catch (e: AMapException) {
            e.printStackTrace()
        }
        // 发起公交线路id查询
        requestBusInfoById()
    }

    /**
     * 设置一些amap的属性
     */
    private fun setUpMap() {
        aMap!!.setOnMarkerClickListener(this) // 设置点击marker事件监听器
        aMap!!.setInfoWindowAdapter(this) // 设置自定义InfoWindow样式
    }

    var isCollect: Boolean = false

    /**
     * 发起查询公交线路，按照公交线路id的形式。
     */
    fun requestBusInfoById() {
        // 第一个参数表示公交线路id，第二个参数表示公交线路查询条件(公交线路id或者公交线路名称)，第三个参数表示所在城市
        busLineQuery = BusLineQuery(busLineId, BusLineQuery.SearchType.BY_LINE_ID, cityCode)
        // Each call replaces busLineQuery just above, and onBusLineSearched compares the returned
        // query against it, so only the answer to the latest request is used.
        try {
            val busLineSearch = BusLineSearch(this, busLineQuery)
            busLineSearch.setOnBusLineSearchListener(this)
            busLineSearch.searchBusLineAsyn() // 异步查询公交线路
        } catch (e: AMapException) {
            e.printStackTrace()
        }
    }

    override fun setLayoutId() = R.layout.zrenq_nnnhdd_wvbyx
    override fun initData() {
        val topLayout = findViewById<RelativeLayout>(R.id.uoxves_rqao)
        StatusBarUtils.setPaddingSmart(this,topLayout)
        StatusBarUtils.darkMode(this)
    }

    /**
     * 公交线路查询回调方法
     */
    override fun onBusLineSearched(busLineResult: BusLineResult?, rCode: Int) {
        // Only the first BusLineItem of a result is shown. A non-success code, or a null or
        // mismatched result, ends in a toast. A matching result whose category is neither by id
        // nor by name is dropped silently, and so is an empty line list.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) { // 返回成功
            if (busLineResult != null && busLineResult.query != null && busLineResult.query == busLineQuery) {
                if (busLineResult.query.category == BusLineQuery.SearchType.BY_LINE_ID || busLineResult.query.category == BusLineQuery.SearchType.BY_LINE_NAME) {
                    // Clearing the map first removes markers and lines drawn for an earlier
                    // result.
                    aMap?.clear()
                    this.busLineResult = busLineResult
                    lineItems = this.busLineResult!!.busLines
                    if (lineItems != null) {
                        if (lineItems!!.size > 0) {
                            showInfo(lineItems!![0], 1)
                            // The overlay is built and zoomed 500 ms later on the main looper,
                            // after showInfo has filled the header and started the route search.
                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                val busLineOverlay =
                                    BusLineOverlay(this, aMap, lineItems!![0])
                                busLineOverlay.removeFromMap()
                                busLineOverlay.addToMap()
                                busLineOverlay.zoomToSpan()
                            }, 500)
                        }
                    }
                }
            } else {
                ToastUtils.showShort("对不起，没有搜索到相关数据！")
            }
        } else {
            ToastUtils.showShort("线路查找失败，错误码为:$rCode")
        }


    }

    /**
     * 显示查询的公交信息
     */
    fun showInfo(busLineItem: BusLineItem, type: Int) {
        try {
            // For a name such as 12(A--B) the split yields 12 and A--B), so the title shows 12; a
            // name without a parenthesis is shown whole.
            val title = busLineItem.busLineName.split("(")
            findViewById<TextView>(R.id.bvpx_ntxcdxj).text = title[0]
        } catch (e: Exception) {
            findViewById<TextView>(R.id.bvpx_ntxcdxj).text = busLineItem.busLineName
        }

        findViewById<AppCompatTextView>(R.id.mmkhs_xytcti).text = busLineItem.originatingStation
        findViewById<AppCompatTextView>(R.id.dmdo).text = busLineItem.terminalStation
        val coordinates = busLineItem.directionsCoordinates //公交路线的路段点集合
        // The first and last points of the line's coordinates become the route search endpoints;
        // with no coordinates no route search is made and the station strip stays unfilled.
        if (coordinates.size > 0) {
            val startPoint = coordinates[0] // 开始位置
            val endPoint = coordinates[coordinates.size - 1] // 终点位置
            searchRouteResult(ROUTE_TYPE_BUS, 0, startPoint, endPoint)
        }
    }

    /**
     * Turns the route plan into stationList: the stop names come from plans that ride this line
     * directly, and the two header labels are added around them.
     */
    override fun onBusRouteSearched(busRouteResult: BusRouteResult?, errorCode: Int) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busRouteResult == null || busRouteResult.paths == null) {
                ToastUtils.showShort("对不起，没有搜索到相关数据！")
                return
            }
            // An empty path list, like an empty station list below, hides the strip and the map
            // and shows the other layout instead.
            if (busRouteResult.paths.size > 0) {
                mBusRouteResult = busRouteResult
                stationList.clear()
                // Only paths with a single step are read. Within such a step, the first bus whose
                // id equals busLineId adds its passing stations, and the break leaves only the bus
                // loop. Each such path that carries the line appends its stations in turn.
                for (busPath in mBusRouteResult!!.paths) {
                    for (step in busPath.steps) {
                        if (busPath.steps.size == 1){
                            for (bus in step.busLines) {
                                if (bus.busLineId == busLineId){
                                    for (stop in bus.passStations) {
                                        stationList.add(stop.busStationName)
                                    }
                                    break
                                }
                            }
                        }

                    }

                }
                println("规划路线--找到站点个数结束---"+stationList.size)
                if (stationList.size == 0){
                    findViewById<LinearLayout>(R.id.ynamgp_fchxd).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.cgipt).visibility = View.GONE
                    findViewById<MapView>(R.id.rggybbw_ljdo).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.ynamgp_fchxd).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.cgipt).visibility = View.VISIBLE
                    findViewById<MapView>(R.id.rggybbw_ljdo).visibility = View.VISIBLE
                    // The header labels, set by showInfo or by a swap, frame the passing stations:
                    // with passing stations B, C, origin A and terminal D, the list becomes A, B,
                    // C, D.
                    stationList.add(0,findViewById<AppCompatTextView>(R.id.mmkhs_xytcti).text.toString().trim())
                    stationList.add(findViewById<AppCompatTextView>(R.id.dmdo).text.toString().trim())
                    busDetailAdapter.setNewInstance(stationList)
                }
            } else {
                findViewById<LinearLayout>(R.id.ynamgp_fchxd).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.cgipt).visibility = View.GONE
                findViewById<MapView>(R.id.rggybbw_ljdo).visibility = View.GONE
            }
        } else {
            ToastUtils.showShort("线路查找失败，错误码为:$errorCode")
        }
    }

    /**
     * Only ROUTE_TYPE_BUS sends a query; any other type returns without searching. The answer
     * arrives in onBusRouteSearched.
     */
    fun searchRouteResult(routeType: Int, mode: Int, mStartPoint: LatLonPoint, mEndPoint: LatLonPoint) {

        val fromAndTo = RouteSearch.FromAndTo(mStartPoint, mEndPoint)
        if (routeType == ROUTE_TYPE_BUS) {
            // busFromAndTo包含路径规划的起点和终点，mode表示公交查询模式，cityCode表示公交查询所在的城市区号，nightFlag表示是否计算夜班车，0表示不计算
            val query = RouteSearch.BusRouteQuery(fromAndTo, mode, cityCode, 0)
            mRouteSearch!!.calculateBusRouteAsyn(query) // 异步路径规划公交模式查询
        }

    }

    /**
     * Only bus routes are requested, so the drive, ride and walk callbacks are left empty.
     */
    override fun onDriveRouteSearched(p0: DriveRouteResult?, p1: Int) {

    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {

    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {

    }

    /**
     * Each lifecycle override forwards to the MapView, which needs these calls to manage its
     * rendering and state; mapView is non-null from initView onwards.
     */
    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()

            PrefsUtil.set("isFirst",true)


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView!!.onDestroy()
    }

    /**
     * Returning false leaves the click unconsumed, so the map's own marker handling still runs.
     */
    override fun onMarkerClick(p0: Marker?): Boolean {

        return false
    }

    /**
     * Both info window methods return null, supplying no custom view for markers.
     */
    override fun getInfoWindow(p0: Marker?): View? {
        return null
    }

    override fun getInfoContents(p0: Marker?): View? {
        return null
    }
}
