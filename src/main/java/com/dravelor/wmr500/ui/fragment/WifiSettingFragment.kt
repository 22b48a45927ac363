/*
 * Runs the on-device network setup step: the user enters a Wi-Fi name and password, which are sent
 * over TCP to port 50007 at the host IP from WifiHelper as a length-prefixed WMR500C command. The
 * device's reply yields a device id. That id starts a retried network check, and once the check
 * passes, MQTTClient is initialized. A separate RxBus subscription waits for a "status" event and,
 * once the device is online, binds it to the stored uid over HTTP, then opens MainActivity. The
 * two subscriptions share deviceId, isChanged and isRetry. Both are started by the Next button.
 */
package com.dravelor.wmr500.ui.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dgrlucky.log.LogX
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseFragment
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.config.TcpClient
import com.dravelor.wmr500.config.WifiHelper
import com.dravelor.wmr500.config.http.RetrofitFactory
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.config.rx.RxSubscriber
import com.dravelor.wmr500.databinding.FragmentWifiSettingBinding
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.ui.activity.MainActivity
import com.dravelor.wmr500.ui.dialog.ConfigRetryDialog
import com.dravelor.wmr500.util.FileUtil
import com.dravelor.wmr500.util.SPUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class WifiSettingFragment : BaseFragment() {

    private lateinit var mBinding: FragmentWifiSettingBinding
    /**
     * Set once a bind request has been started, so later "online" status events do not bind the
     * device a second time, even if that bind failed.
     */
    private var isChanged = false
    private lateinit var mRetryDialog: ConfigRetryDialog

    /**
     * Counts network-check retries; it lives on the fragment and is not reset here, so repeated
     * calls to checkNetwork share the 30-retry budget.
     */
    private var retryCount = 0

    /**
     * Empty until the socket reply arrives; the RxBus handler ignores status events while it is
     * empty.
     */
    private var deviceId = ""

    /**
     * Cleared when the 180-second device-status timeout fires, which makes the network-check retry
     * loop give up at its next failure.
     */
    private var isRetry = true

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_setting, container, false)
        return mBinding.root
    }

    override fun initData() {
        setTitle(getString(R.string.connect_to_network))
        // wifi name
        val ssid = SPUtil.getString("ssid")
        // Android reports "<unknown ssid>" when the current network name cannot be read, so that
        // value is not prefilled.
        if (!TextUtils.isEmpty(ssid) && ssid != "<unknown ssid>") {
            mBinding.etWifiName.setText(ssid)
        }
        // 重试Dialog
        mRetryDialog = ConfigRetryDialog(mActivity).build().setRetryListener(View.OnClickListener {
            mRetryDialog.dismiss()
            mActivity.popBack(0)
        })
        // toggle
        mBinding.tbWifiToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //选中状态 隐藏密码
                mBinding.etWifiPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                //未选中状态 显示明文
                mBinding.etWifiPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            //切换后将EditText光标置于末尾
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            mBinding.etWifiPassword.setSelection(mBinding.etWifiPassword.text.length)
        }
        // next
        mBinding.btnWifiNext.setOnClickListener {
            // The loading dialog stays up until the socket fails, the bind finishes, or the status
            // wait times out.
            dialog.setContent(getString(R.string.connecting)).setDescription(getString(R.string.loading_network)).show()
            // 创建连接
            val tcpClient = TcpClient(WifiHelper.getHostIP(mActivity), 50007)
            // Socket
            mActivity.addSubscribe(Observable.create<String> {
                // 100ms延迟
                SystemClock.sleep(100)
                // The fields are read inside the emitter, so every retry resends whatever the
                // fields hold at that moment.
                val wifi = mBinding.etWifiName.text.toString().trim()
                val password = mBinding.etWifiPassword.text.toString().trim()
                // Each value is prefixed with its two-digit length, e.g. name "home" and password
                // "secret12" give WMR500C(04home,08secret12).
                val command = "WMR500C(" + format(wifi) + "," + format(password) + ")"
                // The password is masked in the log and the saved file; only the real command goes
                // over the socket.
                LogX.i("command: WMR500C(" + format(wifi) + ",***)")
                FileUtil.saveFile("Socket send WiFi password: WMR500C(" + format(wifi) + ",***)")
                tcpClient.send(command.toByteArray())
                tcpClient.setReceivePacket { packet ->
                    val result = String(packet)
                    LogX.i("onReceive: $result")
                    FileUtil.saveFile("Socket onReceive: $result")
                    val split = result.split(",")
                    // A reply such as "abc123,WMR500C" is acknowledged with CONFIRM; any reply is
                    // still passed on, and its first comma-separated part is taken as the device
                    // id (the whole reply if it has no comma).
                    if (split.size == 2 && split[1] == "WMR500C") {
                        FileUtil.saveFile("send to device CONFIRM: $result")
                        tcpClient.send("CONFIRM".toByteArray())
                        SystemClock.sleep(50)
                    }
                    // 发送结果
                    it.onNext(split[0])
                    // Completing after the first packet makes each attempt handle one reply only.
                    it.onComplete()
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 每次超时5秒，超时或出错后重试3次，仍失败则抛出错误
                .timeout(5, TimeUnit.SECONDS)
                //设置错误从新连接次数
                .retry(3)
                .flatMap {
                    // Each id is delivered after a 10 ms timer, so the result arrives on a
                    // computation thread.
                    return@flatMap Observable.timer(10, TimeUnit.MILLISECONDS).map { _ -> it }
                }.doFinally {
                    // Runs after success, after the final error, or on disposal, closing the
                    // socket that all attempts shared.
                    tcpClient.disConnect()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread together with the deviceId assignment below, so the
                    // RxBus handler, also on the main thread, sees the id once this callback
                    // finishes.
                    checkNetwork(it)
                    LogX.i("subscribe: $it")
                    FileUtil.saveFile("success receive device Id: $it")
                    deviceId = it
                }, {
                    // Reached after the first try and 3 retries all time out or fail, each within
                    // 5 s.
                    dialog.dismiss()
                    it.printStackTrace()
                    tcpClient.disConnect()
                    mActivity.toast(getString(R.string.try_again))
                    FileUtil.saveFile("Socket exception")
                }))

            // device status
            mActivity.addSubscribe(RxBus.instance
                .toFlowable(RxEvent::class.java)
                .subscribeOn(Schedulers.io())
                .timeout(180, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The 180-second timeout resets with every RxEvent; it only fires after three
                    // minutes with no event of any type.
                    if (!TextUtils.isEmpty(deviceId)) {
                        when (it.type) {
                            "status" -> {
                                val isOnline = it.data as Boolean
                                // Only the first online event after the id is known triggers a
                                // bind; offline events and repeats do nothing.
                                if (isOnline && !isChanged) {
                                    FileUtil.saveFile("device online")
                                    val uid = SPUtil.getString("uid")
                                    mActivity.addSubscribe(RetrofitFactory.instance.insertDev(uid, deviceId, "wmr500", "wmr500")
                                        .compose(RxSchedulers.compose())
                                        .subscribeWith(object : RxSubscriber<Any>(mActivity) {
                                            override fun onFailure(any: Any?) {
                                                super.onFailure(any)
                                                dialog.dismiss()
                                                LogX.e("bind device failure")
                                                FileUtil.saveFile("bind device failure")
                                                // The retry dialog's button dismisses it and pops
                                                // the fragment stack.
                                                mRetryDialog.show()
                                            }

                                            override fun onSuccess(any: Any?) {
                                                dialog.dismiss()
                                                SPUtil.putString("device_id", deviceId)
                                                FileUtil.saveFile("bind device success")
                                                // device_id is stored before MainActivity is
                                                // started.
                                                StackManager.start(MainActivity::class.java, true)
                                            }

                                        }))
                                    isChanged = true
                                }
                            }
                        }
                    }
                }, {
                    // Stops checkNetwork from scheduling further retries, because the device never
                    // reported online in time.
                    isRetry = false
                    dialog.dismiss()
                    mRetryDialog.show()
                    it.printStackTrace()
                    LogX.e("device handle timeout")
                    FileUtil.saveFile("device handle timeout")
                }))
        }
    }

    /**
     * Zero-pads lengths below 10 ("abc" gives "03abc"), uses the length as is up to 99, and for
     * 100 or more writes three digits ("100" followed by the text).
     */
    private fun format(string: String): String {
        return if (string.length.toString().length < 2)
            "0" + string.length + string
        else string.length.toString() + string
    }

    fun checkNetwork(deviceId: String) {
        // The device id is handed to MQTTClient before the check, so initialize() below can use
        // it.
        MQTTClient.setDeviceId(deviceId)
        // The base address comes from the system property wmr500.vendor, or the built-in default
        // when the property is unset.
        mActivity.addSubscribe(RetrofitFactory.checkNetwork(System.getProperty("wmr500.vendor", "https://app.vendor.example"))
            .timeStamp()
            .retryWhen { throwableObservable ->
                return@retryWhen throwableObservable.flatMap { t ->
                    LogX.d("retryWhen: " + t.toString())
                    FileUtil.saveFile("retryWhen: " + t.toString())
                    // Each failure waits 5 s and resubscribes, up to 30 times (about 150 s). After
                    // that, or once isRetry is false, the error reaches the subscriber.
                    if (isRetry && retryCount < 30) {
                        retryCount++
                        LogX.d("retryWhen: retryCount=$retryCount")
                        FileUtil.saveFile("retryWhen: retryCount=$retryCount")
                        // 延迟5秒进行重试
                        return@flatMap Observable.just(1).delay(5, TimeUnit.SECONDS)
                    }
                    Observable.error(Throwable("retryWhen: retryCount=$retryCount"))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // MQTT starts only after the network check succeeds.
                MQTTClient.initialize()
                LogX.e("checkNetwork success")
                FileUtil.saveFile("checkNetwork success")
            }, {
                it.printStackTrace()
                mActivity.toast(getString(R.string.network_error))
                LogX.e("checkNetwork failure")
                FileUtil.saveFile("checkNetwork failure: ${it.message}")
            }))
    }
}
