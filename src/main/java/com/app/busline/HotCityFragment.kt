/*
 * Shows the hot cities in a three-column grid and lets the user pick one as the current city. A
 * pick stores the city name in CurrentCityStore, posts CityEvent(4) on the default EventBus and
 * finishes the host activity. Each cell is drawn as selected when its name matches the stored
 * current city, so the grid reflects the choice that was made before it opened.
 */
package com.app.busline

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.main.busline.data.CurrentCityStore
import com.app.main.busline.bean.CityEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.main.base.BaseFragment
import com.common.utils.DensityUtils
import com.common.utils.HotCityRepository
import com.common.utils.JsonUtil
import com.common.utils.StrUtils
import com.widget.decoration.SpaceItemDecoration
import com.city.model.CityBean
import com.yn.bus.gotos.R
import org.greenrobot.eventbus.EventBus

class HotCityFragment: BaseFragment() {

    private var isClick:Boolean = false
    private var clickTime:Long = 0

    private val adapter by lazy { HotCityAdapter(R.layout.dlcqjb_cgraea) }
    private val mHandler = Handler(Looper.getMainLooper())
    var fromType:Int = 0

    override fun setLayoutResId() = R.layout.yxos_vxvwva
    override fun initView() {

        requireView().findViewById<RecyclerView>(R.id.tjbsuv).layoutManager = GridLayoutManager(context,3)
        requireView().findViewById<RecyclerView>(R.id.tjbsuv)
            .addItemDecoration(SpaceItemDecoration(
                DensityUtils.dp2px(8f)
            ))
        requireView().findViewById<RecyclerView>(R.id.tjbsuv).adapter = adapter

        adapter.setOnItemClickListener { adapter, view, i ->
            val cityBean = adapter.data[i] as CityBean
            println("选择的城市"+ JsonUtil.objectToString(cityBean))
            // Only the name is stored, and the adapter compares that same name when it marks the
            // selected cell.
            CurrentCityStore.currenCity = cityBean.city!!

            EventBus.getDefault().post(CityEvent(4))

            requireActivity().finish()
        }

        // The grid is filled only when the repository returns a non-null, non-empty list;
        // otherwise it stays empty.
        HotCityRepository.getHotCites()?.let {
            if(it.size>0){
                adapter.setNewInstance(it)
            }
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any callbacks still queued on the main-thread handler when the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    class HotCityAdapter(layoutId:Int) : BaseQuickAdapter<CityBean, BaseViewHolder>(layoutId) {
        override fun convert(holder: BaseViewHolder, item: CityBean) {
            if(!StrUtils.isEmpty(item.city)){
                // Names longer than five characters show only their first two characters. A
                // six-character name shows two characters, and a five-character name shows in
                // full.
                if(item.city!!.length>5){
                    holder.setText(R.id.efmji,item.city!!.substring(0,2))
                }else{
                    holder.setText(R.id.efmji,item.city)
                }

            }
            // The match is case-sensitive because ignoreCase is false.
            holder.getView<TextView>(R.id.efmji)
                .setSelected(item.city.equals(CurrentCityStore.currenCity,false))
        }

    }
}
