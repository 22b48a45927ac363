/*
 * Hosts the connection setup screen: initView inflates the setup layout, and initData then passes
 * the first guide fragment to jumpTo.
 */
package com.dravelor.wmr500.ui.activity

import android.databinding.DataBindingUtil
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.databinding.ActivityConnectSetupBinding
import com.dravelor.wmr500.ui.fragment.ConnectGuide1Fragment

class WifiConnectActivity : BaseActivity() {
    private lateinit var mBinding: ActivityConnectSetupBinding

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_connect_setup)

    }

    override fun initData() {
        jumpTo(ConnectGuide1Fragment())
    }
}
