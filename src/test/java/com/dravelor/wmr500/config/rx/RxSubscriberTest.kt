/*
 * Runs RxSubscriber against a live activity using Flowables that emit at once. Four inputs are
 * used: a code-200 result, a refused result, an UnknownHostException and some other error. Each
 * check reads the last value the subscriber recorded and the latest toast. The final check takes
 * the network away to show that a refused result is then also reported.
 */
package com.dravelor.wmr500.config.rx

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.lastToast
import com.dravelor.wmr500.model.HttpResult
import com.dravelor.wmr500.ui.activity.ExportDataActivity
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.UnknownHostException

/**
 * RxSubscriber: code 200 is success, any other code or an error a failure, told to the user only
 * when it is the network's fault.
 */
class RxSubscriberTest : AppCase() {

    /**
     * Shared by every subscriber in the test, so each check looks at the last entry.
     */
    private val got = ArrayList<Any?>()

    private fun subscriber(activity: BaseActivity) = object : RxSubscriber<Any>(activity) {
        override fun onSuccess(any: Any?) {
            got.add(any)
        }

        override fun onFailure(any: Any?) {
            // Calling super lets the base class decide whether to show a toast before the value is
            // recorded.
            super.onFailure(any)
            got.add(any)
        }
    }

    @Test
    fun successFailureAndErrorBranches() {
        val activity = Host.launch(Intent(app, ExportDataActivity::class.java)) as BaseActivity
        // just emits synchronously on subscribe, so got is already filled when the assertion runs.
        Flowable.just(HttpResult(200, "ok", "data")).subscribe(subscriber(activity))
        assertEquals(listOf<Any?>("data"), got)

        val refused = HttpResult<Any>(400, "refused", null)
        Flowable.just(refused).subscribe(subscriber(activity))
        assertEquals(refused, got.last())
        // With the network up, a refused result is recorded but no toast appears.
        assertNull(lastToast())

        val unreachable = UnknownHostException()
        Flowable.error<HttpResult<Any>>(unreachable).subscribe(subscriber(activity))
        assertEquals(unreachable, got.last())
        // An unknown host counts as a network failure and is reported to the user.
        assertEquals("Network error, please try again", lastToast())

        // Clearing the earlier toast makes the next assertNull about this error only.
        ShadowToast.reset()
        Flowable.error<HttpResult<Any>>(IllegalStateException()).subscribe(subscriber(activity))
        assertNull(lastToast())

        // Offline, every failure is told.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        Flowable.just(refused).subscribe(subscriber(activity))
        assertEquals("Network error, please try again", lastToast())
    }
}
