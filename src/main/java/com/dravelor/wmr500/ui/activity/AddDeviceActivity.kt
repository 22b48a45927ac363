/*
 * Shows the currently bound device in a one-item selectable list and lets the user unbind it.
 * initView inflates the layout and sets up the RecyclerView before initData attaches the adapter,
 * so initView has to run first. Removing asks for confirmation and then calls deleteDev with the
 * stored uid. On either success or failure it tears down the MQTT connection, clears the saved
 * device id and restarts at WifiConnectActivity.
 */
package com.dravelor.wmr500.ui.activity

import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.config.http.RetrofitFactory
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.config.rx.RxSubscriber
import com.dravelor.wmr500.databinding.ActivityAddDeviceBinding
import com.dravelor.wmr500.ui.adapter.AddDeviceAdapter
import com.dravelor.wmr500.ui.adapter.OnItemClickListener
import com.dravelor.wmr500.util.SPUtil
import com.dravelor.wmr500.view.DividerDecoration

class AddDeviceActivity : BaseActivity(), View.OnClickListener, OnItemClickListener {
    private val mAdapter = AddDeviceAdapter()
    private lateinit var mBinding: ActivityAddDeviceBinding

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_device)
        mBinding.rvAddDevice.layoutManager = LinearLayoutManager(this)
        mBinding.rvAddDevice.addItemDecoration(DividerDecoration(this, 20))
        mBinding.rvAddDevice.itemAnimator = DefaultItemAnimator()
        mBinding.rvAddDevice.setHasFixedSize(true)
        mBinding.btnRemove.setOnClickListener(this)
    }

    override fun initData() {
        setTitle(getString(R.string.added_devices))
        mBinding.rvAddDevice.adapter = mAdapter
        // The list always holds exactly one entry built from deviceId, so position 0 is the only
        // selectable item.
        val data = arrayListOf("" + deviceId)
        // The remove button is hidden when deviceId is null or empty, since there is nothing to
        // unbind.
        if (TextUtils.isEmpty(deviceId)) {
            mBinding.btnRemove.visibility = View.GONE
        } else {
            mBinding.btnRemove.visibility = View.VISIBLE
        }
        mAdapter.addAll(data)
        mAdapter.setOnItemClickListener(this)
        // Selects the single entry up front so it shows as current without a tap.
        mAdapter.setCurrent(0)
    }

    /**
     * Only moves the selection highlight; the value argument is ignored.
     */
    override fun onItemClick(position: Int, value: String) {
        mAdapter.setCurrent(position)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_remove -> {
                AlertDialog.Builder(this)
                        .setMessage(getString(R.string.remove_device))
                        .setPositiveButton(getString(R.string.ok), DialogInterface.OnClickListener { _, _ ->
                            val uid = SPUtil.getString("uid")
                            // The uid comes from preferences, and the deletion request is
                            // registered through addSubscribe.
                            addSubscribe(RetrofitFactory.instance.deleteDev(uid, deviceId)
                                    .compose(RxSchedulers.compose(this))
                                    .subscribeWith(object : RxSubscriber<Any>(this@AddDeviceActivity) {
                                        override fun onSuccess(any: Any?) {
                                            startWifiConnect()
                                        }

                                        // Failure still resets locally after the base handler
                                        // runs, so the app leaves this screen whether or not the
                                        // server deleted the device.
                                        override fun onFailure(any: Any?) {
                                            super.onFailure(any)
                                            startWifiConnect()
                                        }
                                    }))
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .create().show()
            }
        }
    }

    /**
     * Order matters here: WifiConnectActivity is started before finishAffinity closes this task's
     * activities. The saved device_id is cleared so no device is stored as bound any more.
     */
    internal fun startWifiConnect() {
        dialog.dismiss()
        MQTTClient.disconnect()
        SPUtil.putString("device_id", null)
        StackManager.start(WifiConnectActivity::class.java)
        finishAffinity()
    }
}
