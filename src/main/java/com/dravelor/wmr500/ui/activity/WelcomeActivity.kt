/*
 * Splash screen that shows its layout and, after a fixed delay, starts MainActivity through
 * StackManager.
 */
package com.dravelor.wmr500.ui.activity

import android.databinding.DataBindingUtil
import android.os.Handler
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.databinding.ActivityWelcomeBinding

class WelcomeActivity : BaseActivity() {
    private lateinit var mBinding: ActivityWelcomeBinding
    private val mHandler = Handler()

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)
    }

    override fun initData() {
        // Waits 3000 ms, and the posted task is cancelled in onDestroy.
        mHandler.postDelayed({
            StackManager.start(MainActivity::class.java, true)
        }, 3000L)
    }

    override fun onDestroy() {
        // Leaving before the delay ends opens nothing.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
