/*
 * Shows a bottom-sheet dialog that lists the options for one weather setting and marks the value
 * currently stored in App.weather.settings. build() must run first, because it creates the dialog,
 * the data binding and the adapter that every other method uses; the lateinit fields throw if they
 * are touched before that. bindData then fills the title and list for one type code, and show()
 * displays the sheet. build, bindData and show return this so they can be chained. Item clicks
 * reach the caller through the listener handed on to the adapter.
 */
package com.dravelor.wmr500.ui.dialog

import android.databinding.DataBindingUtil
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.Constant
import com.dravelor.wmr500.databinding.DialogBottomBinding
import com.dravelor.wmr500.ui.adapter.OnItemClickListener
import com.dravelor.wmr500.ui.adapter.SettingDetailAdapter
import com.dravelor.wmr500.view.DividerDecoration

class SettingDetailDialog(private val context: BaseActivity) {
    private lateinit var mDialog: BottomSheetDialog
    private lateinit var mBinding: DialogBottomBinding
    private lateinit var mAdapter: SettingDetailAdapter

    fun build(): SettingDetailDialog {
        mDialog = BottomSheetDialog(context)
        // Inflated with no parent and without attaching, so the sheet alone owns the root once
        // setContentView adds it.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_bottom, null, false)
        mDialog.setContentView(mBinding.root)

        mBinding.rvBottomList.run {
            layoutManager = LinearLayoutManager(this@SettingDetailDialog.context)
            addItemDecoration(DividerDecoration(this@SettingDetailDialog.context, 20))
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
        }

        mAdapter = SettingDetailAdapter()
        mBinding.rvBottomList.adapter = mAdapter

        return this
    }

    /**
     * Chooses the title string, the option list from Constant and the stored setting value for the
     * given code. For example, PRESSURE (3) loads presUnit() and marks settings.pressure_unit. A
     * code outside 1 to 7 matches no branch, so the title and list stay as they were.
     */
    fun bindData(type: Int): SettingDetailDialog {
        when (type) {
            TIME_FORMAT -> {
                mBinding.tvBottomTitle.text = context.getString(R.string.time_format)
                mAdapter.addAll(Constant.timeUnit())
                mAdapter.setCurrent(App.weather.settings.time_format)
            }

            TEMPERATURE -> {
                mBinding.tvBottomTitle.text = context.getString(R.string.temperature)
                mAdapter.addAll(Constant.tempUnit())
                mAdapter.setCurrent(App.weather.settings.temperature_unit)
            }

            PRESSURE -> {
                mBinding.tvBottomTitle.text = context.getString(R.string.pressure)
                mAdapter.addAll(Constant.presUnit())
                mAdapter.setCurrent(App.weather.settings.pressure_unit)
            }

            WIND -> {
                mBinding.tvBottomTitle.text = context.getString(R.string.wind)
                mAdapter.addAll(Constant.windUnit())
                mAdapter.setCurrent(App.weather.settings.wind_speed_unit)
            }

            RAIN -> {
                mBinding.tvBottomTitle.text = context.getString(R.string.rain)
                mAdapter.addAll(Constant.rainUnit())
                mAdapter.setCurrent(App.weather.settings.rainfall_unit)
            }

            HEMISPHERE -> {
                mBinding.tvBottomTitle.text = context.getString(R.string.hemisphere)
                mAdapter.addAll(Constant.hemiUnit())
                mAdapter.setCurrent(App.weather.settings.hemisphere)
            }

            LANGUAGE -> {
                mBinding.tvBottomTitle.text = context.getString(R.string.device_language)
                mAdapter.addAll(Constant.langUnit())
                mAdapter.setCurrent(App.weather.settings.language)
            }
        }

        return this
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mAdapter.setOnItemClickListener(listener)
    }

    /**
     * Lets the caller pass a new current value to the adapter after a pick without calling
     * bindData again.
     */
    fun setCurrent(current: Int) {
        mAdapter.setCurrent(current)
    }

    fun show(): SettingDetailDialog {
        mDialog.show()
        return this
    }

    fun dismiss() {
        // The isShowing check turns a second dismiss call into a no-op.
        if (mDialog.isShowing)
            mDialog.dismiss()
    }

    /**
     * Type codes accepted by bindData, one per setting branch.
     */
    companion object {
        val TIME_FORMAT = 1

        val TEMPERATURE = 2

        val PRESSURE = 3

        val WIND = 4

        val RAIN = 5

        val HEMISPHERE = 6

        val LANGUAGE = 7
    }
}
