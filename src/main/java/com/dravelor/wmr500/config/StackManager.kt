package com.dravelor.wmr500.config

import android.app.Activity
import android.content.Intent
import java.util.Stack

/**
 * The app's activity stack: BaseActivity adds each activity when created and removes it when
 * destroyed, so current() is the newest live one.
 */
object StackManager {

    private val mStack = Stack<Activity>()

    fun add(activity: Activity) {
        mStack.add(activity)
    }

    fun remove(activity: Activity) {
        mStack.remove(activity)
    }

    fun current(): Activity? {
        return if (mStack.isEmpty()) null else mStack.lastElement()
    }

    /**
     * Finishes the current activity.
     */
    fun finish() {
        current()?.finish()
    }

    fun start(cls: Class<*>) {
        start(cls, false)
    }

    /**
     * Starts cls from the current activity, then finishes that activity when finish is true.
     */
    fun start(cls: Class<*>, finish: Boolean) {
        val activity = current() ?: return
        activity.startActivity(Intent(activity, cls))
        if (finish) activity.finish()
    }

    fun start(intent: Intent) {
        current()?.startActivity(intent)
    }
}
