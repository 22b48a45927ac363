/*
 * Shared base for the app's screens, built on RxAppCompatActivity. onCreate calls the subclass's
 * initView, then initialize, then the subclass's initData. Each activity is registered with
 * StackManager, and its Rx subscriptions, toast and loading dialog are tied to its lifecycle. It
 * also offers toolbar setup, fragment navigation, centered toasts and a location lookup that gives
 * longitude and latitude as strings. Location updates are removed in onStop, and subscriptions are
 * disposed in onDestroy.
 */
package com.dravelor.wmr500.base

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dravelor.wmr500.R
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.databinding.ToastCenterBinding
import com.dravelor.wmr500.ui.activity.LoginActivity
import com.dravelor.wmr500.ui.activity.MainActivity
import com.dravelor.wmr500.ui.dialog.LoadingDialog
import com.dravelor.wmr500.util.SPUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity : RxAppCompatActivity() {

    private var mToast: Toast? = null
    private var mComposite: CompositeDisposable? = null
    private var mLocationListener: LocationListener? = null
    protected lateinit var mLocationManager: LocationManager
    /**
     * Read lazily from SPUtil on first access, not at construction.
     */
    val deviceId: String by lazy { SPUtil.getString("device_id") }
    /**
     * Built lazily; onDestroy calls dismiss on it, so it is created there if it was never used.
     */
    internal val dialog: LoadingDialog by lazy { LoadingDialog(this).builder() }

    abstract fun initData()

    abstract fun initView()

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // initView runs first so that the toolbar views looked up in initialize already exist.
        // mLocationManager is only set in initialize, so initView must not use it.
        initView()
        initialize()
        initData()
    }

    /**
     * 初始化成员
     */
    private fun initialize() {
        // The activity is registered before the back-button check below, which asks StackManager
        // for the current activity.
        StackManager.add(this)
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (mComposite == null)
            mComposite = CompositeDisposable()
        if (findViewById<View>(R.id.iv_toolbar_back) != null) {
            // The back arrow is hidden on MainActivity and LoginActivity, but its click handler is
            // still attached.
            if (StackManager.current() is MainActivity || StackManager.current() is LoginActivity)
                findViewById<ImageView>(R.id.iv_toolbar_back).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_toolbar_back).setOnClickListener { StackManager.finish() }
        }
    }

    /*
     * 请求位置信息
     */
    private fun requestLocation(): Location? {
        var location: Location? = null
        try {
            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)//从gps获取经纬度
        } catch (_: SecurityException) {
        }

        if (location != null) {
            return location
        }
        try {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)//从网络获取经纬度
        } catch (_: SecurityException) {
        }

        return location
    }

    /**
     * 获取Location
     */
    fun getLocation(): Array<String> {
        // These "0" strings are returned when there is no enabled provider or no last known fix.
        var lng = "0"
        var lat = "0"
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        val provider = mLocationManager.getBestProvider(criteria, true)//获取最佳定位提供者
        if (provider != null) {
            mLocationListener = object : LocationListener {
                override fun onStatusChanged(p0: String?, p1: Int, p2: Bundle?) {}
                override fun onLocationChanged(location: Location?) {//当经纬度改变时触发
                    // String.format uses the default locale, so 116.3974 becomes "116.40" in
                    // English but "116,40" under German or French.
                    lng = String.format("%.2f", location?.longitude)
                    lat = String.format("%.2f", location?.latitude)
                }

                @SuppressLint("MissingPermission")
                override fun onProviderEnabled(p0: String?) {//当provider可用时触发
                    // Continuous updates (zero interval and distance) are registered only when the
                    // provider reports that it has become enabled.
                    mLocationManager.requestLocationUpdates(provider, 0, 0F, mLocationListener)
                }

                override fun onProviderDisabled(p0: String?) {

                }
            }
            // The last known fix is passed through the listener at once so that lng and lat are
            // filled in before the return. Updates that arrive later do not change the array
            // already returned.
            val location = requestLocation()
            if (location != null) {
                mLocationListener?.onLocationChanged(location)//调用经纬度改变的方法
            }
        }
        // The order is longitude first, then latitude.
        return arrayOf(lng, lat)
    }

    private fun clearLocation() {
        try {
            if (mLocationListener != null) {
                // Removing updates and clearing the field makes a second call a no-op.
                mLocationManager.removeUpdates(mLocationListener)
                mLocationListener = null
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * 判断是否主线程
     * @return 是否主线程
     */
    private fun isMainThread(): Boolean {
        // True only when the calling thread's Looper is the main one; toast uses this to choose
        // between direct and posted display.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * 设置Toolbar的标题
     * @param title 标题内容
     */
    protected fun setTitle(title: String) {
        // Empty titles are ignored, so the layout's existing title stays.
        if (findViewById<View>(R.id.tv_toolbar_title) != null && !TextUtils.isEmpty(title))
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
    }

    /**
     * 设置Toolbar的按钮
     * @param resId 资源id
     * @param target 目标
     * @param finish 是否销毁
     */
    protected fun setTarget(resId: Int, target: Class<*>, finish: Boolean) {
        if (findViewById<View>(R.id.iv_toolbar_target) != null) {
            findViewById<ImageView>(R.id.iv_toolbar_target).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_toolbar_target).setImageResource(resId)
            // A tap starts the target through StackManager, and the finish flag tells it whether
            // to close this activity.
            findViewById<ImageView>(R.id.iv_toolbar_target).setOnClickListener {
                StackManager.start(target, finish)
            }
        }
    }

    /**
     * Fragment跳转
     * @param fragment fragment
     */
    fun jumpTo(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // The fragment's toString() is used as the back-stack name, so each call adds one entry.
        transaction.addToBackStack(fragment.toString())
        // Commits even after the state has been saved, and in that case the transaction can be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * popBack
     * @param index 索引
     */
    fun popBack(index: Int) {
        val fragmentManager = supportFragmentManager
        val backStack = fragmentManager.backStackEntryCount
        // Pops once for each i above index, that is count minus index minus 1 times. With 4
        // entries and index 1 it pops twice and leaves 2. An index at or above the count pops
        // nothing.
        for (i in 0 until backStack) {
            if (i > index) {
                fragmentManager.popBackStack()
            }
        }
    }

    /**
     * toast事件
     * @param message 提示
     */
    fun toast(message: CharSequence) {
        if (isMainThread()) obtainToast(message) else runOnUiThread { obtainToast(message) }
    }


    /**
     * 添加订阅
     * @param subscribe 订阅
     */
    fun addSubscribe(subscribe: Disposable) {
        // Subscriptions gathered here are disposed together in onDestroy.
        mComposite?.add(subscribe)
    }

    /**
     * 获取Toast
     * @param text 内容
     * @param duration 持续时间
     */
    @SuppressLint("ShowToast")
    private fun obtainToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        // One Toast is reused: a visible one is cancelled first, and a newly inflated centered
        // layout then replaces its view each time.
        if (mToast == null)
            mToast = Toast(this@BaseActivity)
        else {
            if (mToast?.view?.isShown as Boolean) {
                mToast?.cancel()
            }
        }
        val binding: ToastCenterBinding = DataBindingUtil.inflate(layoutInflater, R.layout.toast_center, null, false)
        binding.tvToastDesc.text = text
        if (mToast != null) {
            mToast?.view = binding.root
        }
        mToast?.setDuration(duration)
        mToast?.setGravity(Gravity.CENTER, 0, 0)
        mToast?.show()
    }

    /**
     * 更新position
     * @param position 当前位置
     * @param listener 监听事件
     */
    protected fun updatePosition(position: Int, listener: View.OnClickListener) {
        // -1 means no channel tab is changed. Values 0 to 2 select tv_ch01 to tv_ch03, and any
        // other value leaves all three unselected while still attaching the listener.
        if (position == -1) return
        findViewById<TextView>(R.id.tv_ch01).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_ch02).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_ch03).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_ch01).run { isSelected = (position == 0) }
        findViewById<TextView>(R.id.tv_ch02).run { isSelected = (position == 1) }
        findViewById<TextView>(R.id.tv_ch03).run { isSelected = (position == 2) }
    }


    override fun onStop() {
        super.onStop()
        // Location listening is stopped whenever the activity is no longer visible.
        clearLocation()
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // With exactly one fragment entry, back finishes the activity through StackManager instead
        // of popping to an empty container.
        if (fm.backStackEntryCount == 1) {
            StackManager.finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity is removed from StackManager and its subscriptions, toast and dialog are
        // released here.
        StackManager.remove(this)
        mComposite?.dispose()
        mToast?.cancel()
        dialog.dismiss()
    }
}
