/*
 * Shows the second step of the Wi-Fi connection guide. Next opens the system Wi-Fi settings and
 * sets a flag. When the user returns, onResume advances to WifiSettingFragment only if the phone
 * has joined a network whose SSID starts with "OS_WMR500C". Before that, any other SSID that is
 * connected is saved in preferences under "ssid".
 */
package com.dravelor.wmr500.ui.fragment

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseFragment
import com.dravelor.wmr500.config.WifiHelper
import com.dravelor.wmr500.databinding.FragmentConnectGuide2Binding
import com.dravelor.wmr500.util.SPUtil
import com.dravelor.wmr500.util.TextUtil

class ConnectGuide2Fragment : BaseFragment() {
    /**
     * Set only when the user leaves through the Next button. This keeps onResume from advancing on
     * first display or on unrelated resumes.
     */
    private var isConnect = false

    lateinit var mBinding: FragmentConnectGuide2Binding
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_connect_guide2, container, false)
        return mBinding.root
    }

    override fun initData() {
        setTitle(getString(R.string.wifi_connect))
        mBinding.tvGuideTwo.text = TextUtil.fromHtml(getString(R.string.wifi_guide_two))
        mBinding.tvGuideThree.text = TextUtil.fromHtml(getString(R.string.wifi_guide_three))
        mBinding.btnConnectNext.setOnClickListener {
            isConnect = true
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        val ssid = WifiHelper.getSSID(mActivity)
        // Saves only a network that is not the device's own, so a later step can read the user's
        // previous SSID.
        if (!TextUtils.isEmpty(ssid) && !ssid.startsWith("OS_WMR500C")) {
            SPUtil.putString("ssid", ssid)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the jump, so a later resume does not push WifiSettingFragment
        // a second time.
        if (WifiHelper.getSSID(mActivity).startsWith("OS_WMR500C") && isConnect) {
            isConnect = false
            mActivity.jumpTo(WifiSettingFragment())
        }
    }
}
