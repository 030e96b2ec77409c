/*
 * Searches bus lines by name with the AMap BusLineSearch service and lists the matches, falling
 * back to the saved search history when the query is empty. Typing in the search field is
 * debounced through a main-thread Handler before performSearch runs. performSearch either shows
 * the history or calls searchLine, which starts an asynchronous query. The reply comes back in
 * onBusLineSearched, which maps it into BusLineBean rows for SearchBusAdapter. busLineQuery is the
 * state shared by these steps: only replies for the latest query are shown. Tapping a row adds it
 * to the history and opens BusLineActivity with its busLineId and cityCode.
 */
package com.app.busline

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineResult
import com.amap.api.services.busline.BusLineSearch
import com.amap.api.services.core.AMapException
import com.app.main.busline.adapter.SearchBusAdapter
import com.app.main.busline.dialog.BusSelectDialog
import com.app.main.busline.helper.BusCollectHelper
import com.app.main.busline.bean.BusLineBean
import com.drasator.util.loadInter1
import com.drasator.util.loadNative
import com.app.main.base.BaseActivity
import com.common.utils.ClickUtil
import com.common.utils.PrefsUtil
import com.common.utils.StatusBarUtils
import com.common.utils.ToastUtils
import com.yn.bus.gotos.R

class BusSearchActivity : BaseActivity(), BusLineSearch.OnBusLineSearchListener {
    private var searchBusAdapter: SearchBusAdapter? = SearchBusAdapter()
    /**
     * searchLine sets this to 0 every time, so only the first page of at most 10 lines is ever
     * requested.
     */
    private var currentpage = 0//当前页面，从0开始计数
    /**
     * Holds the latest query sent. onBusLineSearched ignores replies whose query does not equal
     * it, and performSearch sets it to null on an empty query so late replies are dropped.
     */
    private var busLineQuery: BusLineQuery? = null//公交线路查询的查询类
    private var busLineSearch: BusLineSearch? = null//公交线路查询
    private var lineItems: List<BusLineItem>? = null //公交线路查询返回的数据
    private var searchBusList: MutableList<BusLineBean> = ArrayList<BusLineBean>()
    /**
     * Used only for the debounced search, so removeCallbacksAndMessages(null) on it cancels just
     * the pending searches.
     */
    private val handler = Handler(Looper.getMainLooper()) // 创建一个Handler
    private val delayMillis = 500L
    override fun initView(savedInstanceState: Bundle?) {
        loadNative(findViewById<FrameLayout>(R.id.qzzz_jqds), 1)

        PrefsUtil.set("isFirst1", true)
    }

    override fun onPause() {
        super.onPause()

        PrefsUtil.set("isFirst", true)
    }

    /**
     * initData replaces this with the cityCode intent extra. Every query uses it, and every result
     * bean copies it.
     */
    private var cityCode: String = "010"
    override fun initData() {
        StatusBarUtils.setPaddingSmart(this, findViewById<LinearLayout>(R.id.wmmz))
        StatusBarUtils.darkMode(this)
        cityCode = (intent.getStringExtra("cityCode")).toString()
        findViewById<RecyclerView>(R.id.tnimpaq_opclwg).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.tnimpaq_opclwg).adapter = searchBusAdapter
        // Inside the loadInter1 block, the tapped line is saved to the search history before
        // BusLineActivity is started, so the history shows it next time.
        searchBusAdapter?.setItemClick(
            //条目点击方法
            { bean: BusLineBean ->
                loadInter1 {
                    BusCollectHelper.insertBusSerch(bean)
                    val intent = Intent(this, BusLineActivity::class.java)
                    intent.putExtra("busLineId", bean.busLineId)
                    intent.putExtra("cityCode", bean.cityCode)
                    startActivity(intent)
                }
            }
        )

        ClickUtil.doubleClick(
            findViewById<AppCompatTextView>(R.id.ufbhu), object : ClickUtil.OnEvent {
                override fun onEventClick() {
                    loadInter1 {
                        finish()
                    }
                }
            })

        ClickUtil.doubleClick(
            findViewById<AppCompatTextView>(R.id.mvju), object : ClickUtil.OnEvent {
                override fun onEventClick() {
                    // Handle button click here

                    //弹窗
                    val selectDialog = BusSelectDialog(this@BusSearchActivity)
                    // On confirm, the history is cleared first. performSearch("") then finds the
                    // list empty and shows the no-record text with the clear button hidden.
                    selectDialog.setOnSelectButtonListener(object : BusSelectDialog.OnSelectListener {
                        override fun sure() {
                            //清空搜索记录
                            BusCollectHelper.cleanBusSerchList()
                            performSearch("")
                        }
                    })
                    selectDialog.show()
                }
            }
        )
        // 添加文本变化监听器
        findViewById<EditText>(R.id.fkmcghq_ohvq).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要处理
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要处理
            }

            override fun afterTextChanged(s: Editable?) {
                // 当文本变化后，取消之前计划的搜索任务
                handler.removeCallbacksAndMessages(null)

                // 延迟一段时间后执行搜索操作
                handler.postDelayed({
                    performSearch(s.toString())
                }, delayMillis)
            }
        })
        // With an empty query, the first screen shows the history, or the empty state when there
        // is none.
        performSearch("")
    }

    /**
     * 关键字搜索
     */
    fun performSearch(query: String?) {
        println("搜索的内容是：" + query)
        // Clearing busLineQuery here means a reply to an earlier typed query no longer matches, so
        // it cannot overwrite the history list.
        if (query.isNullOrEmpty()) {
            busLineQuery = null
            // History is shown with the clear button visible. Without history, the empty panel and
            // its message are shown instead.
            if (BusCollectHelper.getBusSerchList().size > 0) {
                findViewById<LinearLayout>(R.id.wwoqylm).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.jifysz_ajch).setVisibility(View.VISIBLE)
                findViewById<AppCompatTextView>(R.id.mvju).setVisibility(View.VISIBLE)
                searchBusList = BusCollectHelper.getBusSerchList()
                searchBusAdapter?.setNewInstance(searchBusList)
                searchBusAdapter?.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.wwoqylm).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.jifysz_ajch).setVisibility(View.GONE)
                findViewById<AppCompatTextView>(R.id.wdofnps).text = "暂无搜索记录"
                findViewById<AppCompatTextView>(R.id.mvju).setVisibility(View.GONE)
            }
        } else {
            searchLine(query)
        }
    }

    /**
     * 关键字查询
     */
    fun searchLine(search: String) {
        currentpage = 0
        // Builds a new query object for every search. The identity check in onBusLineSearched is
        // made against this instance.
        busLineQuery = BusLineQuery(
            search,
            BusLineQuery.SearchType.BY_LINE_NAME,
            cityCode
        ) // 第一个参数表示公交线路名，第二个参数表示公交线路查询，第三个参数表示所在城市名称或者城市区号

        busLineQuery!!.pageSize = 10 // 设置每页返回多少条数据

        busLineQuery!!.pageNumber = currentpage // 设置查询第几页
        // Creating or starting the search may throw AMapException. In that case a toast shows the
        // message and no callback follows.
        try {
            busLineSearch = BusLineSearch(this, busLineQuery)
            busLineSearch!!.setOnBusLineSearchListener(this)
            busLineSearch!!.searchBusLineAsyn() // 异步搜索公交线路
        } catch (e: AMapException) {
            e.printStackTrace()
            ToastUtils.showShort("线路查找失败，${e.message}")
        }
    }

    override fun onBusLineSearched(result: BusLineResult?, rCode: Int) {
        //rCode 搜索结果错误码
        System.out.println("搜索 到达搜索成功这里")
        // Any code other than CODE_AMAP_SUCCESS only raises a toast with that code, and the list
        // stays as it was.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            System.out.println("搜索 到达搜索成功这里--------------1")
            if (result != null && result.query != null) {
                // Drops replies to queries that have been superseded, so a slow answer for "30"
                // cannot replace the results for "301".
                if (result.query == busLineQuery) {
                    System.out.println("搜索 到达搜索成功这里--------------2")
                    val query = result.query
                    if (query.category == BusLineQuery.SearchType.BY_LINE_NAME ||
                        query.category == BusLineQuery.SearchType.BY_LINE_ID
                    ) {
                        System.out.println("搜索 到达搜索成功这里--------------3")
                        //按ID搜索和按关键字搜索
                        if (result.pageCount > 0 &&
                            result.busLines != null &&
                            result.busLines.size > 0
                        ) {
                            System.out.println("搜索 到达搜索成功这里--------------4")
                            lineItems = result.busLines
                            if (lineItems != null) {
                                System.out.println("搜索 到达搜索成功这里-------------" + lineItems!!.size)
                                //添加列表展示
                                searchBusList.clear()
                                lineItems?.let {
                                    for (item in it) {
                                        // Lines missing an originating or terminal station are
                                        // left out of the list. The rest become beans carrying
                                        // this screen's cityCode.
                                        if (item.originatingStation.isNullOrEmpty() || item.terminalStation.isNullOrEmpty()) {
                                        } else {
                                            searchBusList.add(
                                                BusLineBean(
                                                    item.busLineName,
                                                    item.busLineId,
                                                    item.originatingStation,
                                                    item.terminalStation,
                                                    cityCode
                                                )
                                            )
                                        }
                                    }
                                }
                                // The adapter gets the rebuilt list, and the results panel
                                // replaces the empty panel. The clear-history button is hidden
                                // while results are shown.
                                searchBusAdapter?.setNewInstance(searchBusList)
                                searchBusAdapter?.notifyDataSetChanged()
                                findViewById<AppCompatTextView>(R.id.mvju).setVisibility(View.GONE)
                                findViewById<LinearLayout>(R.id.wwoqylm).setVisibility(View.GONE)
                                findViewById<LinearLayout>(R.id.jifysz_ajch).setVisibility(View.VISIBLE)
                            }
                        } else {
                            //添加列表展示
                            searchBusList.clear()
                            // A successful but empty reply clears the list and shows the no-result
                            // message in place of the results panel.
                            searchBusAdapter?.setNewInstance(searchBusList)
                            searchBusAdapter?.notifyDataSetChanged()
                            findViewById<LinearLayout>(R.id.wwoqylm).setVisibility(View.VISIBLE)
                            findViewById<AppCompatTextView>(R.id.wdofnps).text = "暂无相关结果,或关键词有误"
                            findViewById<LinearLayout>(R.id.jifysz_ajch).setVisibility(View.GONE)
                        }
                    }
                }
            }
        } else {
            ToastUtils.showShort("线路查找失败，错误码为:$rCode")
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fxspevh_hgiy_cjtoarj
    }
}
