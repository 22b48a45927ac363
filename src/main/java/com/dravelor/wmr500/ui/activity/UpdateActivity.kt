/*
 * Firmware update screen that shows the version from App.version and shows the upgrade button only
 * when App.version.new is set. A click sends an update command through MQTTClient, shows a dialog
 * and starts a 30-second CountTimer. Whichever comes first ends the dialog: an RxBus "get_ack"
 * event or the timer finishing. The ack path also clears the flag, hides the button and posts
 * "check_version" for SettingActivity.
 */
package com.dravelor.wmr500.ui.activity

import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.view.View
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.CountTimer
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.databinding.ActivityUpdateBinding
import com.dravelor.wmr500.model.RxEvent

class UpdateActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mBinding: ActivityUpdateBinding
    /**
     * Kept so the ack handler and onDestroy can cancel a pending timeout; null until the first
     * upgrade click.
     */
    private var mTimer: CountTimer? = null

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_update)
        mBinding.btnFirmwareUpgrade.setOnClickListener(this)
    }

    override fun initData() {
        setTitle(getString(R.string.firmware_update))
        addSubscribe(
            RxBus.instance.toFlowable(RxEvent::class.java)
                .compose(RxSchedulers.compose())
                .subscribe {
                    when (it.type) {
                        "get_ack" -> {
                            dialog.dismiss()
                            // Cancelling here stops onFinish from showing the error toast after a
                            // successful ack.
                            mTimer?.cancel()
                            App.version.new = false
                            mBinding.btnFirmwareUpgrade.visibility = View.GONE
                            RxBus.post(RxEvent("check_version", false))
                        }
                    }
                })
        // Only switches the button on; there is no branch that hides it here.
        if (App.version.new) mBinding.btnFirmwareUpgrade.visibility = View.VISIBLE
        // The label is left untouched when ver is null or empty.
        if (!TextUtils.isEmpty(App.version.ver))
            mBinding.tvUpdateStatue.text = "${getString(R.string.version)}:${App.version.ver}"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // With a null or empty suffix the click does nothing: no command, dialog or timer.
            R.id.btn_firmware_upgrade -> if (!TextUtils.isEmpty(App.version.suffix)) {
                // The suffix is appended right after the port with no separator, so it must carry
                // its own leading slash.
                val url = "https://app.firmware.example:443${App.version.suffix}"
                MQTTClient.update(deviceId, url)
                dialog.setContent(getString(R.string.firmware_update)).show()
                // 30 * 1000 = 30000 ms total, ticking every 100 ms; onTick is empty, so only
                // onFinish matters.
                mTimer = object : CountTimer(30 * 1000, 100) {
                    override fun onFinish() {
                        dialog.dismiss()
                        toast(getString(R.string.error))
                    }

                    override fun onTick(millisUntilFinished: Long) {
                    }

                }.start()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending timeout from touching the dialog or toasting after the screen
        // is gone.
        mTimer?.cancel()
    }
}
