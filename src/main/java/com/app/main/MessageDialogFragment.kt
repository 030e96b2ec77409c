/*
 * Shows a string-resource message in a dialog. The resource id is stored in the fragment
 * arguments, so it is still there after the fragment is recreated.
 */
package com.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.yn.bus.gotos.R

class MessageDialogFragment : DialogFragment() {
    /**
     * The setter replaces the whole arguments bundle. The getter returns null only when there are
     * no arguments, and getInt returns 0 when the bundle lacks the key.
     */
    private var messageResId: Int?
        get() = arguments?.getInt("messageResId")
        set(value) { arguments = Bundle().apply { putInt("messageResId", value!!) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gcmt_jmlmph, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView = view.findViewById<TextView>(R.id.oqyja_oaubz)
        // The fallback string applies only when no arguments were set.
        textView.text=getString(messageResId?:R.string.otqwq_yqha)
    }
    companion object{
        fun newInstance(): MessageDialogFragment {
            return MessageDialogFragment()
        }
    }

    fun show(fragmentManager: FragmentManager, messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        setCancelable(isCancelable)
        try {
            // Any exception from show, such as one thrown after the activity state is saved, is
            // printed instead of propagated. The dialog is added under a fixed tag.
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
