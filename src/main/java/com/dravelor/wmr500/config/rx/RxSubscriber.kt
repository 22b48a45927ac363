/*
 * Handles a stream of HttpResult values: code 200 passes the data to onSuccess, and any other code
 * sends the whole result to onFailure. Stream errors are printed and also sent to onFailure.
 * onFailure logs the failure and shows a generic error toast when offline or for the listed
 * network exception types; any other failure is only logged.
 */
package com.dravelor.wmr500.config.rx

import android.accounts.NetworkErrorException
import com.dgrlucky.log.LogX
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.model.HttpResult
import com.dravelor.wmr500.util.NetworkUtil
import io.reactivex.subscribers.DisposableSubscriber
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

abstract class RxSubscriber<T> constructor(val activity: BaseActivity) : DisposableSubscriber<HttpResult<T>>() {
    override fun onNext(result: HttpResult<T>) {
        if (result.code == 200) {
            // The data may be null, which is why onSuccess takes T?.
            onSuccess(result.data)
        } else {
            onFailure(result)
        }
    }

    override fun onComplete() {}
    override fun onError(e: Throwable) {
        e.printStackTrace()
        onFailure(e)
    }

    abstract fun onSuccess(any: T?)
    open fun onFailure(any: Any?) {
        LogX.e("onFailure: $any")
        // When offline, the toast appears for any failure, including a non-200 HttpResult.
        if (!NetworkUtil.isConnected())
            activity.toast(activity.getString(R.string.error))
        else if (any is NetworkErrorException) {
            activity.toast(activity.getString(R.string.error))
        } else if (any is UnknownHostException) {
            activity.toast(activity.getString(R.string.error))
        } else if (any is HttpException) {
            activity.toast(activity.getString(R.string.error))
        } else if (any is SocketTimeoutException) {
            activity.toast(activity.getString(R.string.error))
        }
    }
}
