/*
 * Settings screen that shows the stored email and the app version, and opens one of five
 * sub-screens when a row is clicked. The update row's icon carries a badge while App.version.new
 * is true. initView must run before initData, because initData writes through mBinding. While the
 * screen is alive it sets MQTTClient.running to false, and onDestroy sets it back. An RxBus
 * subscription redraws the badge when UpdateActivity posts "check_version".
 */
package com.dravelor.wmr500.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v4.content.ContextCompat
import android.view.View
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.databinding.ActivitySettingBinding
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.util.DeviceUtil
import com.dravelor.wmr500.util.SPUtil

class SettingActivity : BaseActivity(), View.OnClickListener, View.OnLongClickListener {

    private lateinit var mBinding: ActivitySettingBinding

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        mBinding.tvSettingSoft.setOnLongClickListener(this)
        mBinding.rlSettingPersonal.setOnClickListener(this)
        mBinding.rlSettingGeneral.setOnClickListener(this)
        mBinding.rlSettingExport.setOnClickListener(this)
        mBinding.rlSettingUpdate.setOnClickListener(this)
        mBinding.rlSettingAdd.setOnClickListener(this)
    }

    override fun initData() {
        refreshBadge()
        setTitle(getString(R.string.user))
        // Paired with onDestroy, which sets it back to true; changing one without the other leaves
        // the flag wrong after leaving this screen.
        MQTTClient.running = false
        addSubscribe(RxBus.instance.toFlowable(RxEvent::class.java)
            .compose(RxSchedulers.compose())
            .subscribe {
                // Only "check_version" is acted on. UpdateActivity posts it after clearing
                // App.version.new, so the badge disappears when the user returns, without
                // recreating this screen.
                when (it.type) {
                    "check_version" -> refreshBadge()
                    else -> {
                    }
                }
            })
        mBinding.tvSettingUser.text = SPUtil.getString("email")
        mBinding.tvSettingSoft.text = "${getString(R.string.version)} ${DeviceUtil.versionName()}"
    }

    private fun refreshBadge() {
        // The badged icon is chosen while App.version.new is true, the plain one otherwise;
        // getDrawable can return null, hence the safe calls below.
        val drawable =
            if (App.version.new) ContextCompat.getDrawable(this, R.drawable.setting_update_badge)
            else ContextCompat.getDrawable(this, R.drawable.setting_update)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须设置图片大小，否则不显示
        // setCompoundDrawables uses the bounds set just above rather than intrinsic ones; the icon
        // goes on the left.
        mBinding.tvSettingUpdate.setCompoundDrawables(drawable, null, null, null)
    }

    override fun onClick(v: View?) {
        // For any id not listed below, intent stays null and nothing is started.
        var intent: Intent? = null
        when (v?.id) {
            R.id.rl_setting_personal -> intent = Intent(this, PersonalActivity::class.java)
            R.id.rl_setting_add -> intent = Intent(this, AddDeviceActivity::class.java)
            R.id.rl_setting_general -> intent = Intent(this, GeneralSettingActivity::class.java)
            R.id.rl_setting_export -> intent = Intent(this, ExportDataActivity::class.java)
            R.id.rl_setting_update -> intent = Intent(this, UpdateActivity::class.java)
        }
        intent?.let { startActivity(it) }
    }

    override fun onLongClick(v: View?): Boolean {
        // Long-pressing the version text appends the build label; returning true consumes the
        // press so no click follows.
        if (v?.id == R.id.tv_setting_soft) {
            mBinding.tvSettingSoft.text =
                "${this.getString(R.string.version)} ${DeviceUtil.versionName()} Build(23)"
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        MQTTClient.running = true
    }
}
