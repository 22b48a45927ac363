/*
 * Runs a cold start without a stored login: the splash stays up for at least a second. It then
 * hands over to MainActivity, which sends a user who has not logged in on to LoginActivity within
 * five seconds.
 */
package com.dravelor.wmr500.ui

import android.content.Intent
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.ui.activity.LoginActivity
import com.dravelor.wmr500.ui.activity.MainActivity
import com.dravelor.wmr500.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppCase() {

    @Test
    fun splashThenMainSendsANewUserToLogin() {
        val welcome = Host.launch(Intent(app, WelcomeActivity::class.java))
        Host.run(1000)
        assertTrue(Host.top is WelcomeActivity)

        waitFor<LoginActivity>(5000)
        assertTrue(welcome.isFinishing)
        // Host.started records every activity started, in order, so MainActivity must appear
        // between the splash and the login screen.
        assertEquals(listOf(WelcomeActivity::class.java, MainActivity::class.java, LoginActivity::class.java), Host.started)
        assertFalse(Host.top!!.isFinishing)
    }
}
