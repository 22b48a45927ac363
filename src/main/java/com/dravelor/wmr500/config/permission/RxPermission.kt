/*
 * Asks for runtime permissions from whichever activity StackManager holds as current, through a
 * view-less fragment added for each request. Each subscription to request runs on the main thread:
 * it checks which permissions are missing, asks only for those, and emits one answer. The
 * fragment's callback removes the fragment, may toast a refusal, and completes the stream. The
 * notice flag lives on the single instance, so setNotice affects every later request from any
 * caller.
 */
package com.dravelor.wmr500.config.permission

import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.StackManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Asks the current activity for runtime permissions. request emits true when all are granted,
 * false when one is refused.
 */
class RxPermission private constructor() {

    companion object {
        private const val TAG = "RxPermission"
        private val INSTANCE = RxPermission()

        fun getInstance(): RxPermission = INSTANCE
    }

    private var mNotice = false

    /**
     * With notice on, a refusal is told to the user.
     */
    fun setNotice(notice: Boolean): RxPermission {
        mNotice = notice
        return this
    }

    fun request(vararg permissions: String): Observable<Boolean> {
        // Nothing runs until subscription, and each subscriber repeats the check.
        return Observable.create<Boolean> { emitter ->
            val activity = StackManager.current() as FragmentActivity
            // Example: for request(A, B) with A granted and B missing, denied is [B] and only B is
            // asked for.
            val denied = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (denied.isEmpty()) {
                emitter.onNext(true)
                emitter.onComplete()
                return@create
            }
            // The answer comes back to a fragment without a view added for this request.
            val fragment = PermissionFragment()
            // The answer may arrive after the activity has saved its state, hence
            // commitAllowingStateLoss for the removal.
            fragment.onResult = { granted ->
                if (!granted && mNotice) {
                    (activity as? BaseActivity)?.toast(activity.getString(R.string.permission_denied))
                }
                activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                emitter.onNext(granted)
                emitter.onComplete()
            }
            // commitNow attaches the fragment at once, because a fragment not yet attached to its
            // activity cannot request permissions.
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            fragment.requestPermissions(denied.toTypedArray(), 1)
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    class PermissionFragment : Fragment() {
        internal var onResult: ((Boolean) -> Unit)? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty grantResults, as sent when the request is interrupted, counts as a refusal,
            // as does any single denied entry.
            onResult?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }
}
