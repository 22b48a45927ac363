/*
 * Wraps a title-less Dialog showing the dialog_config_retry layout, centred and sized to most of
 * the screen width, with a retry button the caller wires up. build creates the Dialog and binding
 * and must run before any other method, because the lateinit fields are unset until then and
 * reading them throws. The other setters return the same instance so calls can be chained, and
 * show and dismiss pass straight through to the Dialog.
 */
package com.dravelor.wmr500.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.databinding.DataBindingUtil
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.dravelor.wmr500.R
import com.dravelor.wmr500.databinding.DialogConfigRetryBinding

class ConfigRetryDialog(private val context: Activity) {

    lateinit var mDialog: Dialog
    lateinit var mBinding: DialogConfigRetryBinding

    fun build(): ConfigRetryDialog {
        mDialog = Dialog(context, R.style.DialogStyle)
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_config_retry, null, false)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(mBinding.root)
        mDialog.setCanceledOnTouchOutside(false)

        val size = Point()
        val window = mDialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val wlp = window!!.attributes
        wlp.gravity = Gravity.CENTER
        context.windowManager.defaultDisplay.getSize(size)
        // Multiplies before dividing so integer division loses less; a display 1080 pixels wide
        // gives 1080 * 5 / 6 = 900.
        wlp.width = size.x * 5 / 6
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = wlp

        return this
    }

    fun setCancelable(cancelable: Boolean): ConfigRetryDialog {
        mDialog.setCancelable(cancelable)
        return this
    }

    fun setRetryListener(listener: View.OnClickListener): ConfigRetryDialog {
        mBinding.btnTryAgain.setOnClickListener(listener)
        return this
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun show() {
        mDialog.show()
    }
}
