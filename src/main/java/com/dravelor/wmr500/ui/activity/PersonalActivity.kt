/*
 * Shows the stored email and offers two actions: changing the password by opening
 * CheckEmailActivity with email_type 2, or logging out after a confirmation dialog. initData
 * writes into mBinding, so it depends on initView having assigned it; a lateinit read before that
 * throws. Logout disconnects MQTT, clears the stored session keys, opens LoginActivity and closes
 * the task's activities.
 */
package com.dravelor.wmr500.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v7.app.AlertDialog
import android.view.View
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.databinding.ActivityPersonalBinding
import com.dravelor.wmr500.util.SPUtil

class PersonalActivity : BaseActivity(), View.OnClickListener {
    lateinit var mBinding: ActivityPersonalBinding

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_personal)
        mBinding.rlSettingModify.setOnClickListener(this)
        mBinding.btnLogout.setOnClickListener(this)
    }

    override fun initData() {
        setTitle(getString(R.string.personal_information))
        mBinding.tvPersonalEmail.text = SPUtil.getString("email")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_setting_modify -> {
                val intent = Intent(this, CheckEmailActivity::class.java)
                // 2 is the value SetPasswordActivity maps to the reset-password title, while 1
                // maps to set-password.
                intent.putExtra("email_type", 2)
                StackManager.start(intent)
            }
            R.id.btn_logout -> {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.logout))
                    .setPositiveButton(getString(R.string.ok), DialogInterface.OnClickListener { _, _ ->
                        MQTTClient.disconnect()
                        // Only sn, uid and device_id are cleared; the "email" value read in
                        // initData stays stored.
                        SPUtil.putString("sn", null)
                        SPUtil.putString("uid", null)
                        SPUtil.putString("device_id", null)
                        StackManager.start(LoginActivity::class.java)
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back cannot return to logged-in screens after LoginActivity starts.
                        finishAffinity()
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create().show()
            }
        }
    }
}
