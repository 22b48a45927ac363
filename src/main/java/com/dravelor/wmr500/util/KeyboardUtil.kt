/*
 * Opens the soft keyboard for an EditText once it has taken focus, either at once or after a short
 * delay posted to the view's message queue.
 */
package com.dravelor.wmr500.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.dgrlucky.log.LogX

object KeyboardUtil {

    fun showKeyboard(editText: EditText?, delay: Boolean = true) {
        if (editText == null) return

        // Without focus the input method has no view to attach to, so the call logs a warning and
        // gives up.
        if (!editText.requestFocus()) {
            LogX.w("showSoftInput() can not get focus")
            return
        }

        val imm = editText.context.applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (delay) {
            val runnable = object : Runnable {
                override fun run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            // Posting through the view runs showSoftInput on the UI thread 200 ms later rather
            // than during the current call.
            editText.postDelayed(runnable, 200)
        } else {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }

    }
}
