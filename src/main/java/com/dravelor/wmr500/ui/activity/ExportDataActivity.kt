/*
 * Shows the data-export instructions screen. After initView binds the layout, initData fills one
 * text view with a prefix string, the station address tinted in the primary color, and then a
 * suffix string.
 */
package com.dravelor.wmr500.ui.activity

import android.databinding.DataBindingUtil
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.databinding.ActivityExportDataBinding

class ExportDataActivity : BaseActivity() {

    lateinit var mBinding: ActivityExportDataBinding

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this,
            R.layout.activity_export_data)
    }

    override fun initData() {
        setTitle(getString(R.string.export_data))

        val url = " http://web-station.example "
        val spannable: Spannable = SpannableString(url)
        // The span runs from 0 to the full length, so it tints the whole address.
        // EXCLUSIVE_EXCLUSIVE keeps the tint off the suffix appended after it.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        mBinding.tvExport.append(getString(R.string.export_prefix))
        mBinding.tvExport.append(spannable)
        mBinding.tvExport.append(getString(R.string.export_suffix))
    }
}
