/*
 * Subclasses Dialog so the user can type an altitude, with save and cancel actions supplied by the
 * caller. The binding is inflated at construction, so setAltitude and the listener setters work
 * before showing, but the view is attached only in onCreate, which Dialog runs on first show.
 * build sizes the window and keeps the soft keyboard visible, and the setters return this for
 * chaining.
 */
package com.dravelor.wmr500.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.databinding.DataBindingUtil
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.dravelor.wmr500.R
import com.dravelor.wmr500.databinding.DialogEditAltitudeBinding

class EditAltitudeDialog(context: Activity, theme: Int) : Dialog(context, theme) {

    private val mBinding: DialogEditAltitudeBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_edit_altitude, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
    }

    fun build(): EditAltitudeDialog {
        val size = Point()
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        window.windowManager.defaultDisplay.getSize(size)
        // Four fifths of the display width, so 1080 pixels gives 864.
        window.setLayout(size.x * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return this
    }

    fun setAltitude(altitude: String): EditAltitudeDialog {
        // An empty argument leaves the field's current text as it is, and the cursor is moved to
        // the end of any text set.
        if (!TextUtils.isEmpty(altitude)) {
            mBinding.etAltitude.setText(altitude)
            mBinding.etAltitude.setSelection(altitude.length)
        }
        return this
    }

    fun setPositiveButton(listener: View.OnClickListener): EditAltitudeDialog {
        mBinding.tvSave.setOnClickListener(listener)
        return this
    }

    fun setNegativeButton(listener: View.OnClickListener): EditAltitudeDialog {
        mBinding.tvCancel.setOnClickListener(listener)
        return this
    }

    fun clearValue() {
        mBinding.etAltitude.setText("")
    }

    fun getAltitude(): String {
        // An empty field reads as "0", so callers get a number-like string either way, while text
        // such as "120" comes back unchanged.
        return if (mBinding.etAltitude.length() > 0) mBinding.etAltitude.text.toString() else "0"
    }
}
