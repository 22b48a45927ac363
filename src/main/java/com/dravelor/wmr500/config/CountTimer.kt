package com.dravelor.wmr500.config

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown on the main thread: onTick every countDownInterval, onFinish once millisInFuture
 * has passed. start() may be called again at any time and begins again from full.
 */
abstract class CountTimer(private val millisInFuture: Long, private val countDownInterval: Long) {

    private val mHandler = Handler(Looper.getMainLooper())

    private var mStopTimeInFuture = 0L

    private val mTick = object : Runnable {
        override fun run() {
            val millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime()
            if (millisLeft <= 0) {
                onFinish()
            } else {
                onTick(millisLeft)
                mHandler.postDelayed(this, Math.min(millisLeft, countDownInterval))
            }
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    @Synchronized
    fun start(): CountTimer {
        mHandler.removeCallbacks(mTick)
        mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture
        mHandler.post(mTick)
        return this
    }

    @Synchronized
    fun cancel() {
        mHandler.removeCallbacks(mTick)
    }
}
