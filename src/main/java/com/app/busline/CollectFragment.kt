/*
 * Shows the saved bus lines grouped by city, or an empty-state layout when none are saved.
 * initData flattens BusCollectHelper's per-city collections into one adapter list, with a header
 * row holding only the city name before each city's lines. Any BusCollectChangedEvent on the
 * EventBus runs initData again. Tapping a row runs loadInter1 before it opens BusLineActivity, and
 * deleting runs loadFull1 before it removes the line and reloads. A preference flag set in
 * initView lets onResume call loadNative once per view creation.
 */
package com.app.busline

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.main.busline.adapter.CollectAdapter
import com.app.main.busline.helper.BusCollectHelper
import com.app.main.busline.bean.BusCollectChangedEvent
import com.app.main.busline.bean.BusLineBean
import com.drasator.util.loadFull1
import com.drasator.util.loadInter1
import com.drasator.util.loadNative
import com.app.main.base.BaseFragment
import com.common.utils.PrefsUtil
import com.common.utils.StatusBarUtils
import com.common.utils.ToastUtils
import com.yn.bus.gotos.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectFragment : BaseFragment() {
    private val collectAdapter = CollectAdapter()
    private val collectBusList = mutableListOf<BusLineBean>()

    override fun setLayoutResId() = R.layout.zltkva_ddshau

    override fun initView() {
        // Set to true on each view creation; onResume reads it and clears it, so loadNative runs
        // only on the first resume after this.
        PrefsUtil.set("isFirst2",true)


        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.uoxves_rqao))
        StatusBarUtils.darkMode(requireActivity())
        // Paired with the unregister in onDestroy, so onEvent can reload the list whenever
        // collections change.
        EventBus.getDefault().register(this)

        requireView().findViewById<RecyclerView>(R.id.figo_vzawzz)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.figo_vzawzz).adapter = collectAdapter

        collectAdapter.setItemClick {
            requireActivity().loadInter1 {
                val intent = Intent(requireActivity(), BusLineActivity::class.java)
                intent.putExtra("busLineId", it.busLineId)
                intent.putExtra("cityCode", it.cityCode)
                startActivity(intent)
                // Runs inside the loadInter1 callback, after the activity has been started with
                // the tapped line's extras.
                BusCollectHelper.setBusCollect(it)
            }
        }
        collectAdapter.setDeleteCollect {
            requireActivity().loadFull1 {
                BusCollectHelper.deleteBusCollect(it)
                ToastUtils.showShort("取消收藏成功")
                // Rebuilding drops the removed line, and it also drops the city header once that
                // city has no saved lines left.
                initData()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun initData() {
        // Cleared first so that repeated reloads replace rows instead of appending duplicates.
        collectBusList.clear()
        BusCollectHelper.collectBusList().forEach {
            // Cities with no saved lines get no header. For example, city A with 2 lines and city
            // B with 0 give three rows: A's header, then A's two lines.
            if (it.busList.size > 0) {
                // city header row before that city's saved lines
                collectBusList.add(BusLineBean(cityName = it.cityName))
                it.busList.forEach { busLineBean -> collectBusList.add(busLineBean) }
            }
        }
        // With no rows at all, the empty-state layout takes the RecyclerView's place.
        if (collectBusList.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.wwoqylm)
                .visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.figo_vzawzz)
                .visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.wwoqylm)
                .visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.figo_vzawzz)
                .visibility = View.VISIBLE
            collectAdapter.setNewInstance(collectBusList)
            collectAdapter.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Delivered on the main thread, so initData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: BusCollectChangedEvent) {
        initData()
    }

    override fun onResume() {
        super.onResume()
        // True only after initView has set it, so this branch runs once per view creation and not
        // on every resume.
        val busCacheData = PrefsUtil.getBoolean("isFirst2")
        if(busCacheData){
            PrefsUtil.set("isFirst2",false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.mdtg_enzo))

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
