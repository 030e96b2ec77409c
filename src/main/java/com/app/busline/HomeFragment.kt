/*
 * Home screen that shows the current city and the recent-search list, and sends every tap through
 * the activity's loadInter1 before its action runs. EventBus registration opens in initView and
 * closes in onDestroy. While registered, any CityEvent makes initData re-read CurrentCityStore
 * into tv_city. requestLocation feeds that same loop: it writes the located city to
 * CurrentCityStore and posts a CityEvent, which lands back in onEvent. onResume reloads the
 * history from BusCollectHelper whenever the screen returns.
 */
package com.app.busline

import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.main.base.BaseFragment
import com.app.main.busline.adapter.SearchBusAdapter
import com.app.main.busline.bean.CityEvent
import com.app.main.busline.data.CurrentCityStore
import com.app.main.busline.helper.BusCollectHelper
import com.common.utils.ClickUtil
import com.common.utils.StatusBarUtils
import com.common.utils.ToastUtils
import com.drasator.util.checkPermisssion
import com.drasator.util.isGranted
import com.drasator.util.loadInter1
import com.drasator.util.permisssionLocation
import com.yn.bus.gotos.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/** 首页：当前城市、搜索入口、定位、最近搜索 */
class HomeFragment : BaseFragment() {
    private val searchBusAdapter = SearchBusAdapter()

    override fun setLayoutResId() = R.layout.fragment_home

    /**
     * Called from BaseFragment.onViewCreated, so requireView() is valid here and initData runs
     * right after.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView())
        requireView().findViewById<RecyclerView>(R.id.rv_history).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = searchBusAdapter
        }
        // BusLineClickAction runs only as loadInter1's follow-up, not directly on the tap.
        searchBusAdapter.setItemClick { bean ->
            requireActivity().loadInter1 { BusLineClickAction(this, bean).invoke() }
        }
        // Each action object is passed where () -> Unit is expected, so it is itself callable.
        onClick(R.id.tv_city, CityClickAction(this))
        onClick(R.id.tv_search, SearchClickAction(this))
        onClick(R.id.tv_locate, LocateClickAction(this))
        onClick(R.id.tv_icp, IcpRecordClickAction(this))
    }

    private fun onClick(id: Int, action: () -> Unit) =
        ClickUtil.doubleClick(requireView().findViewById(id), object : ClickUtil.OnEvent {
            override fun onEventClick() = requireActivity().loadInter1(then = action)
        })

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tv_city).text = CurrentCityStore.currenCity
    }

    /**
     * The list is read here rather than in initData, so a search made on another screen shows when
     * the user comes back. tv_empty is visible only for an empty list.
     */
    override fun onResume() {
        super.onResume()
        val list = BusCollectHelper.getBusSerchList()
        searchBusAdapter.setNewInstance(list)
        requireView().findViewById<View>(R.id.tv_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * MAIN mode delivers on the main thread, so initData may touch views even when the event is
     * posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CityEvent) = initData()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private val locationManager get() = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun checkLoca() = isGranted(*permisssionLocation)

    fun isGps() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** 最近一次定位 → 城市名（去掉“市”） */
    @Suppress("DEPRECATION", "MissingPermission")
    fun requestLocation() {
        // GPS is tried before the network provider, and the first non-null cached fix wins. Null
        // means neither provider has a fix, and no fresh fix is requested.
        val location = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
        val city = location?.let {
            try {
                // Any Geocoder exception becomes null, so it ends at the same "定位失败" toast as a
                // missing fix or an empty locality.
                Geocoder(requireContext(), Locale.CHINA).getFromLocation(it.latitude, it.longitude, 1)?.firstOrNull()?.locality
            } catch (e: Exception) {
                null
            }
        }
        if (city.isNullOrEmpty()) {
            ToastUtils.showShort("定位失败")
            return
        }
        // "北京市" is stored as "北京"; a name without that ending is kept as it is.
        CurrentCityStore.currenCity = city.removeSuffix("市")
        EventBus.getDefault().post(CityEvent(4))
    }

    fun toSettingDialog() = requireActivity().checkPermisssion(permisssionLocation, 3) { requestLocation() }

    fun toSystemGPS() = startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}
