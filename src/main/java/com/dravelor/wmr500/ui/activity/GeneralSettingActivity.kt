/*
 * Screen for changing a weather device's general settings (time format, units, hemisphere,
 * altitude, language) and sending them to the device over MQTT. initView wires eight rows to
 * onClick, which opens either a list picker or the altitude dialog. A choice is written into the
 * private copy mSetting, sent with MQTTClient.setting, recorded as a pending change in mPosition
 * and mCurrent, and countDown shows a progress dialog for up to 15 seconds. Only when a "get_ack"
 * RxEvent arrives does the subscriber in initData copy the pending value into the shared
 * App.weather.settings, redraw the labels, stop the timer and post "refresh".
 */
package com.dravelor.wmr500.ui.activity

import android.databinding.DataBindingUtil
import android.view.View
import com.google.gson.Gson
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.Constant
import com.dravelor.wmr500.config.CountTimer
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.databinding.ActivityGeneralSettingBinding
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.ui.adapter.OnItemClickListener
import com.dravelor.wmr500.ui.dialog.EditAltitudeDialog
import com.dravelor.wmr500.ui.dialog.SettingDetailDialog
import com.dravelor.wmr500.util.TextUtil

class GeneralSettingActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mBinding: ActivityGeneralSettingBinding
    /**
     * Created on first use and reused on every altitude click, so its button listeners are set
     * again each time the row is tapped.
     */
    private val mEditDialog: EditAltitudeDialog by lazy {
        EditAltitudeDialog(this, R.style.DialogStyle)
            .build()
    }
    /**
     * The pending value waiting for acknowledgement: a list index for picker rows, or metres for
     * altitude. Each new pick overwrites it, so an ack always applies the latest pick.
     */
    private var mPosition: Int = 0
    /**
     * Which setting mPosition belongs to, as one of the companion constants. It starts at 0, which
     * matches no branch in the ack handler, so an ack before any pick only redraws and posts
     * "refresh".
     */
    private var mCurrent: Int = 0
    private var mTimer: CountTimer? = null

    /**
     * Tags for mCurrent, one per row, used only to choose which shared field the ack handler
     * writes.
     */
    companion object {
        const val TIME = 1
        const val TEMP = 2
        const val PRES = 3
        const val WIND = 4
        const val RAIN = 5
        const val HEMI = 6
        const val ALTI = 7
        const val LANG = 8
    }

    /**
     * Working copy that collects the user's picks and is sent whole on each change. It is assigned
     * only when App.weather.settings is non-null. Because it keeps every pick, a later send also
     * carries earlier picks, even ones never acknowledged.
     */
    private lateinit var mSetting: Weather.Settings

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_general_setting)
        mBinding.rlGeneralTime.setOnClickListener(this)
        mBinding.rlGeneralTemp.setOnClickListener(this)
        mBinding.rlGeneralPressure.setOnClickListener(this)
        mBinding.rlGeneralWind.setOnClickListener(this)
        mBinding.rlGeneralRain.setOnClickListener(this)
        mBinding.rlGeneralHemisphere.setOnClickListener(this)
        mBinding.rlGeneralAltitude.setOnClickListener(this)
        mBinding.rlGeneralLanguage.setOnClickListener(this)
    }

    override fun initData() {
        setTitle(getString(R.string.general_setting))
        // The Gson round trip to JSON and back makes a separate object, so edits to mSetting leave
        // App.weather.settings untouched until the device acknowledges.
        App.weather.settings?.let { mSetting = Gson().run { fromJson(toJson(it), Weather.Settings::class.java) } }
        // The subscription is handed to addSubscribe, and the labels are drawn once after it is
        // set up.
        val subscribe = RxBus.instance.toFlowable(RxEvent::class.java)
            .compose(RxSchedulers.compose())
            .subscribe {
                // The device acknowledged the last change: store it locally and refresh
                if (it.type == "get_ack") {
                    // Example: picking the second temperature entry sets mPosition to 1 and
                    // mCurrent to TEMP, so this ack sets temperature_unit to 1.
                    when (mCurrent) {
                        TIME -> App.weather.settings.time_format = mPosition
                        TEMP -> App.weather.settings.temperature_unit = mPosition
                        PRES -> App.weather.settings.pressure_unit = mPosition
                        WIND -> App.weather.settings.wind_speed_unit = mPosition
                        RAIN -> App.weather.settings.rainfall_unit = mPosition
                        HEMI -> App.weather.settings.hemisphere = mPosition
                        // For altitude, mPosition holds metres rather than an index.
                        ALTI -> App.weather.settings.altitude = mPosition
                        LANG -> App.weather.settings.language = mPosition
                    }
                    settingUnit()
                    // Cancelling here stops the 15 second timer from dismissing the progress
                    // dialog again later.
                    mTimer?.cancel()
                    dialog.dismiss()
                    RxBus.post(RxEvent("refresh", null))
                }
            }
        addSubscribe(subscribe)
        settingUnit()
    }

    /**
     * Each stored setting is used as an index into the matching label list from Constant. A null
     * settings object falls back to index 0. For example, pressure_unit 2 shows the third entry of
     * presUnit(). Altitude is printed as a number with "m" added.
     */
    private fun settingUnit() {
        mBinding.tvGeneralTimeFormat.text = Constant.timeUnit()[App.weather.settings?.time_format ?: 0]
        mBinding.tvGeneralTempFormat.text = Constant.tempUnit()[App.weather.settings?.temperature_unit ?: 0]
        mBinding.tvGeneralPressure.text = Constant.presUnit()[App.weather.settings?.pressure_unit ?: 0]
        mBinding.tvGeneralWind.text = Constant.windUnit()[App.weather.settings?.wind_speed_unit ?: 0]
        mBinding.tvGeneralRain.text = Constant.rainUnit()[App.weather.settings?.rainfall_unit ?: 0]
        mBinding.tvGeneralHemisphere.text = Constant.hemiUnit()[App.weather.settings?.hemisphere ?: 0]
        mBinding.tvGeneralLanguage.text = Constant.langUnit()[App.weather.settings?.language ?: 0]
        mBinding.tvGeneralAltitude.text = "${TextUtil.altitude()}m"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_general_time -> {
                // Every picker branch follows the same order: update the copy, send it, mark the
                // picked item, record the pending value and its tag, close the picker, then start
                // the wait. The shared settings change only later, in the ack handler.
                SettingDetailDialog(this)
                    .build()
                    .bindData(SettingDetailDialog.TIME_FORMAT)
                    .show()
                    .apply {
                        setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int, value: String) {
                                mSetting.time_format = position
                                MQTTClient.setting(deviceId, mSetting)
                                setCurrent(position)
                                mPosition = position
                                mCurrent = TIME
                                dismiss()
                                countDown()
                            }
                        })
                    }
            }
            R.id.rl_general_temp -> {
                SettingDetailDialog(this)
                    .build()
                    .bindData(SettingDetailDialog.TEMPERATURE)
                    .show()
                    .apply {
                        setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int, value: String) {
                                mSetting.temperature_unit = position
                                MQTTClient.setting(deviceId, mSetting)
                                setCurrent(position)
                                mPosition = position
                                mCurrent = TEMP
                                dismiss()
                                countDown()
                            }
                        })
                    }
            }
            R.id.rl_general_pressure -> {
                SettingDetailDialog(this)
                    .build()
                    .bindData(SettingDetailDialog.PRESSURE)
                    .show()
                    .apply {
                        setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int, value: String) {
                                mSetting.pressure_unit = position
                                MQTTClient.setting(deviceId, mSetting)
                                setCurrent(position)
                                mPosition = position
                                mCurrent = PRES
                                dismiss()
                                countDown()
                            }
                        })
                    }
            }
            R.id.rl_general_wind -> {
                SettingDetailDialog(this)
                    .build()
                    .bindData(SettingDetailDialog.WIND)
                    .show()
                    .apply {
                        setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int, value: String) {
                                mSetting.wind_speed_unit = position
                                MQTTClient.setting(deviceId, mSetting)
                                setCurrent(position)
                                mPosition = position
                                mCurrent = WIND
                                dismiss()
                                countDown()
                            }
                        })
                    }
            }
            R.id.rl_general_rain -> {
                SettingDetailDialog(this)
                    .build()
                    .bindData(SettingDetailDialog.RAIN)
                    .show()
                    .apply {
                        setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int, value: String) {
                                mSetting.rainfall_unit = position
                                MQTTClient.setting(deviceId, mSetting)
                                setCurrent(position)
                                mPosition = position
                                mCurrent = RAIN
                                dismiss()
                                countDown()
                            }
                        })
                    }
            }
            R.id.rl_general_hemisphere -> {
                SettingDetailDialog(this)
                    .build()
                    .bindData(SettingDetailDialog.HEMISPHERE)
                    .show()
                    .apply {
                        setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int, value: String) {
                                mSetting.hemisphere = position
                                MQTTClient.setting(deviceId, mSetting)
                                setCurrent(position)
                                mPosition = position
                                mCurrent = HEMI
                                dismiss()
                                countDown()
                            }
                        })
                    }
            }
            R.id.rl_general_altitude -> {
                // The dialog opens with the currently stored altitude as its text.
                mEditDialog.setAltitude("${App.weather.settings?.altitude}")
                    .setPositiveButton(View.OnClickListener {
                        // Text that is not a whole number, such as "12.5" or an empty field, gives
                        // null.
                        val altitude = mEditDialog.getAltitude().toIntOrNull()
                        // Accepted range is -600 to 4570 metres inclusive. Outside it, or with no
                        // number, the input is cleared and the dialog stays open.
                        if (altitude == null || altitude < -600 || altitude > 4570) {
                            mEditDialog.clearValue()
                        } else {
                            // Unlike the picker rows, the altitude label changes right away,
                            // before any ack. The ack handler later redraws it through
                            // settingUnit.
                            mBinding.tvGeneralAltitude.text = "${altitude}m"
                            mSetting.altitude = altitude
                            MQTTClient.setting(deviceId, mSetting)
                            mEditDialog.dismiss()
                            // Example: entering "120" passes the range check, sends altitude 120,
                            // and sets mPosition to 120 with mCurrent ALTI.
                            mPosition = altitude
                            mCurrent = ALTI
                            countDown()
                        }
                    })
                    .setNegativeButton(View.OnClickListener {
                        // Cancelling sends nothing and leaves mPosition and mCurrent as they were.
                        mEditDialog.dismiss()
                    })
                mEditDialog.show()
            }
            R.id.rl_general_language -> {
                SettingDetailDialog(this)
                    .build()
                    .bindData(SettingDetailDialog.LANGUAGE)
                    .show()
                    .apply {
                        setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int, value: String) {
                                mSetting.language = position
                                MQTTClient.setting(deviceId, mSetting)
                                setCurrent(position)
                                mPosition = position
                                mCurrent = LANG
                                dismiss()
                                countDown()
                            }
                        })
                    }
            }
        }
    }

    // Shows the progress dialog and waits up to 15 seconds for the device acknowledgement
    private fun countDown() {
        // Shows the shared progress dialog before the timer starts, so the user waits while the
        // device replies.
        dialog.show()
        // 15000 ms total with a 100 ms tick. Ticks do nothing, and only the finish matters. Each
        // call assigns a new timer to mTimer, so the ack handler and onDestroy can cancel only the
        // newest one.
        mTimer = object : CountTimer(15000, 100) {
            // On timeout the progress dialog just closes. App.weather.settings is not changed, so
            // picker labels keep showing the old values.
            override fun onFinish() {
                mTimer?.cancel()
                dialog.dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        mTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running timer so its onFinish does not touch the dialog after the activity is
        // gone.
        mTimer?.cancel()
    }
}
