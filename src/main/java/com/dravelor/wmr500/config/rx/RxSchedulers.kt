/*
 * Wraps a Flowable so its upstream work runs on the RxJava io scheduler and its results are
 * delivered on the Android main thread. It also supplies a retryWhen handler that limits how many
 * times a stream is resubscribed. The two overloads that take a BaseActivity delay emissions by
 * 1500 ms, show the activity's dialog on subscribe and toast an error string when offline. The
 * plain overload only logs when offline. In every overload the offline check never stops the
 * request.
 */
package com.dravelor.wmr500.config.rx

import com.dgrlucky.log.LogX
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.util.NetworkUtil
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RxSchedulers {

    companion object {
        fun <T> compose(): FlowableTransformer<T, T> {
            return FlowableTransformer { observable ->
                observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // This runs when the stream is subscribed and only writes a log line; the
                        // request still goes ahead when there is no connection.
                        if (!NetworkUtil.isConnected()) {
                            LogX.e("网络异常")
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread()) // 主线程接收和处理
            }
        }

        fun <T> compose(activity: BaseActivity): FlowableTransformer<T, T> {
            return FlowableTransformer { observable ->
                observable.delay(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // Because this sits below subscribeOn, the callback runs on the thread
                        // that calls subscribe, not on the io thread.
                        activity.dialog.show()
                        if (!NetworkUtil.isConnected()) {
                            activity.toast(activity.getString(R.string.error))
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        fun <T> compose(activity: BaseActivity, content: String): FlowableTransformer<T, T> {
            return FlowableTransformer { observable ->
                observable.delay(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // The dialog text is set before it is shown, so the text applies to this
                        // request's dialog.
                        activity.dialog.setContent(content).show()
                        if (!NetworkUtil.isConnected()) {
                            activity.toast(activity.getString(R.string.error))
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        /**
         * 可以设置重复请求次数的 retryWhen
         * @param maxRetries 重复请求次数
         * @param delayMillis 重复请求的间隔时间。单位毫秒
         */
        class RetryWithDelay(
            val maxRetries: Int = 3,
            val delayMillis: Long = 2000L
        ) :
            Function<Observable<in Throwable>, Observable<*>> {

            /**
             * The count is kept on the instance, so reusing one RetryWithDelay across streams
             * carries earlier failures forward.
             */
            var retryCount = 0

            override fun apply(observable: Observable<in Throwable>): Observable<*> {
                // With maxRetries = 3, the first error makes the count 1 and the second makes it
                // 2, and each resubscribes after delayMillis. The third error makes it 3 and
                // fails, giving three attempts in all.
                return observable.flatMap { throwable ->
                    if (++retryCount < maxRetries) {
                        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                    } else {
                        // Ending the handler's stream with the original throwable makes retryWhen
                        // give up and send that error downstream.
                        Observable.error<Long>(throwable as Throwable)
                    }
                }
            }

        }
    }
}
