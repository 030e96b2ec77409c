/*
 * Builds a settings screen whose rows each open a dialog or run a click action once the activity's
 * loadInter1 invokes the passed block. A push toggle is mirrored into ConfigManager, and a shared
 * preference flag makes loadNative run on the first resume after the view is set up. Unregistering
 * the account and revoking the agreement both end on the same delayed task. That task runs on a
 * main-thread Handler, wipes saved state and pops every activity. initView registers with EventBus
 * and onDestroy unregisters it, cancels checkUpdateJob and drops pending Handler posts.
 */
package com.app.main.settings

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast

import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.app.main.base.BaseFragment
import com.drasator.util.AgreementState
import com.drasator.util.click
import com.drasator.util.loadInter1
import com.drasator.util.loadNative
import com.common.utils.ClickUtil
import com.common.utils.DeviceUtil
import com.common.utils.PrefsUtil
import com.common.utils.StatusBarUtils
import com.config.manager.ConfigManager
import com.events.model.MessageEvent
import com.umeng.analytics.MobclickAgent
import com.app.dialog.DeleteUserDialog
import com.app.dialog.UnregisterDialog
import com.app.dialog.VersionDialog
import com.yn.bus.gotos.R

import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.lgnitj_fjzqkdj
    }

    /**
     * Nullable and internal. It is not assigned in this class, and onDestroy cancels it if it is
     * set.
     */
    internal var checkUpdateJob: Job? = null

    override fun onResume() {
        super.onResume()
        // Handshake with initView: initView stores true, the first onResume reads it, stores false
        // and loads into anxmhbd, and later resumes find false and skip. The load runs once per
        // initView.
        val mine = PrefsUtil.getBoolean("is_mine")
        if (mine) {
            PrefsUtil.set("is_mine", false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.anxmhbd), 1)
        }
    }


    override fun initData() {
    }

    private lateinit var manufacturer: String
    override fun initView() {
        PrefsUtil.set("is_mine", true)
        EventBus.getDefault().register(this)
        manufacturer = DeviceUtil.getManufacturer()
        //状态栏适配
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.qcww))
        // The atvzrz row is hidden unless the task call with 5 returns true. Its click handler
        // below is attached in either case.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            requireView().findViewById<RelativeLayout>(R.id.atvzrz).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.atvzrz).visibility = View.GONE
        }
        requireView().findViewById<ImageButton>(R.id.pvpcs).isSelected =
            ConfigManager.getInstance().push
        // The loadInter1 block only returns Unit, so the flip below runs straight after the call
        // rather than inside its callback. Each tap inverts isSelected and then writes it to push,
        // so the stored value matches the button. For example, selected true becomes false and
        // push becomes false.
        requireView().findViewById<ImageButton>(R.id.pvpcs).click {
            requireActivity().loadInter1 {
                Unit
            }
            requireView().findViewById<ImageButton>(R.id.pvpcs).isSelected = !requireView().findViewById<ImageButton>(
                R.id.pvpcs
            ).isSelected
            ConfigManager.getInstance().push = requireView().findViewById<ImageButton>(R.id.pvpcs).isSelected
        }

        // Each row puts its work inside the loadInter1 block, so the action runs only when
        // loadInter1 invokes that block. Actions receive this fragment so they can reach
        // requireActivity and the internal fields.
        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.xbtvte_rueocwf), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                // The analytics event is sent on every click, before and apart from the loadInter1
                // block.
                MobclickAgent.onEvent(requireActivity(), "ysxy")
                requireActivity().loadInter1 {
                    PrivacyAgreementClickAction(this@SettingsFragment).invoke()
                }
            }
        })
        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ytoj_paiuksm), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter1 {
                    PrivacySettingsClickAction(this@SettingsFragment).invoke()
                }
            }
        })

        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.atvzrz), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter1 {
                    PermissionGuideClickAction(this@SettingsFragment).invoke()
                }
            }
        })
        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.kzwwj_verxisd), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter1 {
                    CheckUpdateClickAction(this@SettingsFragment).invoke()
                }
            }
        })

        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.wdxxz_serpin), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter1 {
                    PermissionManageClickAction(this@SettingsFragment).invoke()
                }
            }
        })

        // Unlike the other rows, this one passes an extra argument 1 to doubleClick.
        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.katj), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "yhxy")
                requireActivity().loadInter1 {
                    UserAgreementClickAction(this@SettingsFragment).invoke()
                }
            }
        }, 1)
        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.jskpx), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter1 {
                    SdkListClickAction(this@SettingsFragment).invoke()
                }
            }
        })
        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.xbgay_qqecjp), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter1 {
                    DetailedListClickAction(this@SettingsFragment).invoke()
                }
            }
        })

        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ljodn_mscxryb), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter1 {
                    // The dialog is created on the first click and reused after that. Its listener
                    // is set again before each show, so only the latest listener is active.
                    if (unRegistAccountDialog == null) unRegistAccountDialog =
                        UnregisterDialog(requireActivity(), 0)
                    unRegistAccountDialog!!.setSurekListen(object :
                        UnregisterDialog.OnClickListen {
                        override fun onClickAgree() {
                            // Agreeing in this type-0 dialog does not exit. It only opens the
                            // type-1 dialog, and only that second confirmation schedules the exit.
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }
            }
        })

        ClickUtil.doubleClick(requireView().findViewById<RelativeLayout>(R.id.kaiisb_dcad), object : ClickUtil.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter1 {
                    if (deleteUserDialog == null) deleteUserDialog = DeleteUserDialog(requireActivity())
                    deleteUserDialog!!.setSureListen(object :
                        DeleteUserDialog.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(
                                requireActivity(),
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            // Revoking takes one confirmation and then schedules the same 3000 ms
                            // exit task as unregistering.
                            mHandler.postDelayed(mGoUnlockTask, 3000)
                        }
                    })
                    deleteUserDialog!!.show()
                }
            }
        })

    }

    /**
     * Second step of unregistering. It is lazily created and reused like the first dialog, and its
     * agree schedules mGoUnlockTask after 3000 ms.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) unRegistAccountDialogTwo =
            UnregisterDialog(requireActivity(), 1)
        unRegistAccountDialogTwo!!.setSurekListen(object : UnregisterDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()
                mHandler.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    internal var versionDialog: VersionDialog? = null
    internal var unRegistAccountDialog: UnregisterDialog? = null
    private var unRegistAccountDialogTwo: UnregisterDialog? = null
    internal var deleteUserDialog: DeleteUserDialog? = null
    /**
     * Bound to the main looper, so the posted exit task runs on the UI thread.
     */
    internal val mHandler =
        Handler(Looper.getMainLooper())

    /**
     * Shared by both exit paths. Removing every pending post first means an earlier duplicate
     * schedule does not run again. For example, if confirmations at 0 s and 1 s post twice, the
     * run at 3 s removes the one due at 4 s.
     */
    internal val mGoUnlockTask = Runnable {
        //清楚数据
        mHandler.removeCallbacksAndMessages(null)
        // Resets the stored permission value to 0, clears city_manager, marks the agreement as not
        // accepted, and then closes every activity on the stack.
        PrefsUtil.setLong("permission", 0)
        PrefsUtil.set("city_manager", "")
        AgreementState.saveAgreement(false)
        PlateInsideActivityUtil.getInstance().popAllActivity()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping pending posts here means that if the fragment is destroyed within 3 s of a
        // confirmation, the reset and exit never run.
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        checkUpdateJob?.cancel()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
    }
}
