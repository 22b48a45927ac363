/*
 * Shows the indoor weather readings held in App.weather.indoor on this screen. initData renders
 * the current values once, then subscribes to RxBus for RxEvent objects and renders again whenever
 * an event of type "indoor" arrives. The subscription is passed to addSubscribe. Every render goes
 * through bindData, which writes through mBinding.
 */
package com.dravelor.wmr500.ui.activity

import android.databinding.DataBindingUtil
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.databinding.ActivityIndoorBinding
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.util.TextUtil
import io.reactivex.functions.Consumer

class IndoorActivity: BaseActivity() {
    lateinit var mBinding: ActivityIndoorBinding

    override fun initView() {
        // bindData writes to the views through mBinding, so the binding must be set before any
        // bindData call.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_indoor)
    }

    override fun initData() {
        val disposable = RxBus.instance.toFlowable(RxEvent::class.java)
            .compose(RxSchedulers.compose())
            .subscribe(object : Consumer<RxEvent> {
                override fun accept(event: RxEvent) {
                    // Only "indoor" events cause a redraw, and any other type is ignored. The
                    // handler re-reads App.weather.indoor rather than taking data from the event.
                    when(event.type){
                        "indoor" -> bindData(App.weather.indoor)
                        else -> {}
                    }
                }
            })
        addSubscribe(disposable)

        // This renders the current values right away, without waiting for the first bus event.
        bindData(App.weather.indoor)
    }

    private fun bindData(indoor: Weather.Indoor) {
        mBinding.tvIndoorTemp.text = TextUtil.formatText(TextUtil.formatTemp(indoor.temperature), 36, 60, TextUtil.tempUnit())
        mBinding.tvTempMax.text = "${TextUtil.formatTemp(indoor.maxTemperatureToday)}${TextUtil.tempUnit()}"
        mBinding.tvTempMin.text = "${TextUtil.formatTemp(indoor.minTemperatureToday)}${TextUtil.tempUnit()}"
        mBinding.tvTempDew.text = "${TextUtil.formatTemp(indoor.dewPointTemperature)}${TextUtil.tempUnit()}"
        mBinding.tvTempHeat.text = "${TextUtil.formatTemp(indoor.heatIndex)}${TextUtil.tempUnit()}"
        // Humidity goes through noneText with a percent suffix, while the temperature fields above
        // are joined directly with the unit.
        mBinding.tvTempHumidity.text = TextUtil.noneText(indoor.humidity.toString(), getString(R.string.percent))
    }
}
