/*
 * Shows a non-cancellable, title-less loading dialog whose image runs the dialog_loading animation
 * while it is visible. builder must be called first to create the Dialog and binding held in
 * lateinit fields. setContent and setDescription fill the texts and skip empty strings, so layout
 * defaults stay. show starts the animation before showing, and dismiss clears it only when the
 * dialog is showing, so a repeated dismiss does nothing.
 */
package com.dravelor.wmr500.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils

import com.dravelor.wmr500.R
import com.dravelor.wmr500.databinding.DialogLoadingBinding

class LoadingDialog(private val context: Activity) {

    private lateinit var mDialog: Dialog
    private lateinit var mBinding: DialogLoadingBinding

    fun builder(): LoadingDialog {
        mDialog = Dialog(context, R.style.DialogStyle)
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_loading, null, false)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(mBinding.root)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        return this
    }

    fun setContent(content: String): LoadingDialog {
        if (!TextUtils.isEmpty(content)) {
            mBinding.tvLoading.text = content
        }
        return this
    }

    fun setDescription(desc: String): LoadingDialog {
        if (!TextUtils.isEmpty(desc)) {
            // Only non-empty text makes the description visible, and nothing here hides it again.
            mBinding.tvLoadingDesc.visibility = View.VISIBLE
            mBinding.tvLoadingDesc.text = desc
        }
        return this
    }

    fun dismiss() {
        if (mDialog.isShowing) {
            mBinding.ivLoading.clearAnimation()
            mDialog.dismiss()
        }
    }

    fun show() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading)
        mBinding.ivLoading.startAnimation(animation)
        mDialog.show()
    }
}
