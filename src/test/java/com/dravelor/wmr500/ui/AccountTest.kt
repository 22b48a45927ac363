/*
 * Runs the account screens end to end under AppCase. Each test presets the service's reply for a
 * path before the click that sends the request. It then reads the recorded request's query
 * parameters and waits for the next activity or message. The tests cover registering with the
 * mailed code, resetting the password of a registered address, and the login checks before and
 * after the server is asked. They also check what a successful login stores and which screen it
 * opens.
 */
package com.dravelor.wmr500.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.R
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.lastToast
import com.dravelor.wmr500.string
import com.dravelor.wmr500.ui.activity.CheckEmailActivity
import com.dravelor.wmr500.ui.activity.LoginActivity
import com.dravelor.wmr500.ui.activity.MainActivity
import com.dravelor.wmr500.ui.activity.SetPasswordActivity
import com.dravelor.wmr500.ui.activity.WifiConnectActivity
import com.dravelor.wmr500.util.SPUtil
import com.dravelor.wmr500.util.TextUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Register, reset password and log in, from the login screen against the account service.
 */
class AccountTest : AppCase() {

    @Test
    fun registerWithTheMailedCode() {
        Host.launch(Intent(app, LoginActivity::class.java))
        click(R.id.tv_register)
        waitFor<CheckEmailActivity>()
        assertEquals("Register", view<TextView>(R.id.tv_toolbar_title).string())

        // The verification value returned here is the code SetPasswordActivity compares against
        // later.
        reply("user/checkEmail", """{"verification":"482915"}""")
        type(R.id.et_register_email, "ann@example.com")
        click(R.id.btn_register_send)
        val check = request("user/checkEmail").requestUrl
        // type 1 marks a registration; the reset flow sends 2.
        assertEquals("1", check.queryParameter("type"))
        assertEquals("ann@example.com", check.queryParameter("mail"))
        waitFor<SetPasswordActivity>()
        assertEquals("Set password", view<TextView>(R.id.tv_toolbar_title).string())

        // A code other than the mailed one is refused before anything is sent.
        type(R.id.et_registration_code, "482916")
        type(R.id.et_set_password, "secret12")
        type(R.id.et_reset_password, "secret12")
        click(R.id.btn_reset_ok)
        // The error is shown and no register reply is set yet, so the wrong code never reaches the
        // server.
        assertEquals(View.VISIBLE, view<TextView>(R.id.tv_registration_error).visibility)

        // A success whose data is JSON null.
        reply("user/register", "null")
        type(R.id.et_registration_code, "482915")
        click(R.id.btn_reset_ok)
        val register = request("user/register").requestUrl
        assertEquals("1", register.queryParameter("type"))
        assertEquals("ann@example.com", register.queryParameter("regname"))
        // The password travels as its MD5 hash, never in plain text.
        assertEquals(TextUtil.MD5("secret12"), register.queryParameter("regpass"))
        assertEquals("482915", register.queryParameter("code"))
        // Main opens and, with no session yet, sends the new user to log in.
        waitFor<LoginActivity>()
        // Host.started records every activity started, so Main counts as opened even though Login
        // is now on top.
        assertTrue(MainActivity::class.java in Host.started)
    }

    @Test
    fun resetPasswordOfARegisteredAddressOnly() {
        Host.launch(Intent(app, LoginActivity::class.java))
        click(R.id.tv_forget)
        waitFor<CheckEmailActivity>()
        assertEquals("Reset password", view<TextView>(R.id.tv_toolbar_title).string())
        type(R.id.et_register_email, "bob@example.com")

        // A 400 result for checkEmail means the address is not registered.
        reply("user/checkEmail", null, 400)
        click(R.id.btn_register_send)
        until(what = "the not-registered message") {
            view<TextView>(R.id.tv_email_error).run { visibility == View.VISIBLE && string() == "The email is not registered" }
        }
        assertEquals("2", request("user/checkEmail").requestUrl.queryParameter("type"))

        // A new reply for the same path replaces the 400.
        reply("user/checkEmail", """{"verification":"130542"}""")
        click(R.id.btn_register_send)
        waitFor<SetPasswordActivity>()
        assertEquals("Reset password", view<TextView>(R.id.tv_toolbar_title).string())
        type(R.id.et_registration_code, "130542")
        type(R.id.et_set_password, "newpass99")
        type(R.id.et_reset_password, "newpass99")
        reply("user/register", "null")
        click(R.id.btn_reset_ok)
        val register = request("user/register").requestUrl
        assertEquals("2", register.queryParameter("type"))
        assertEquals(TextUtil.MD5("newpass99"), register.queryParameter("regpass"))
    }

    @Test
    fun loginChecksTheFieldsThenOpensWifiSetupForAnAccountWithoutStation() {
        Host.launch(Intent(app, LoginActivity::class.java))
        // An address without a top-level domain is refused before any request is made.
        type(R.id.et_login_email, "ann@example")
        type(R.id.et_login_password, "secret12")
        click(R.id.btn_login)
        assertEquals("Incorrect email address", view<TextView>(R.id.tv_email_error).string())
        assertEquals(View.VISIBLE, view<TextView>(R.id.tv_email_error).visibility)

        type(R.id.et_login_email, "ann@example.com")
        type(R.id.et_login_password, "abc")
        click(R.id.btn_login)
        // Fixing the email hides its error, while a 3-character password brings up the password
        // error; the zero request count proves nothing was sent.
        assertEquals(View.INVISIBLE, view<TextView>(R.id.tv_email_error).visibility)
        assertEquals(View.VISIBLE, view<TextView>(R.id.tv_password_error).visibility)
        assertEquals(0, server.requestCount)

        // A 400 on login shows the Login failed toast and stays on LoginActivity.
        reply("user/login", null, 400)
        type(R.id.et_login_password, "wrong123")
        click(R.id.btn_login)
        until(what = "login_failed") { lastToast() == "Login failed" }
        assertTrue(Host.top is LoginActivity)

        reply("user/login", """{"uid":"u7","token":"t7","devs":[]}""")
        type(R.id.et_login_password, "secret12")
        click(R.id.btn_login)
        waitFor<WifiConnectActivity>()
        // The failed login was never taken from the server, so the second recorded request is the
        // successful one.
        val login = generateSequence { server.takeRequest() }.take(2).last().requestUrl
        assertEquals("ann@example.com", login.queryParameter("logname"))
        assertEquals(TextUtil.MD5("secret12"), login.queryParameter("logpass"))
        assertEquals("u7", SPUtil.getString("uid"))
        // The login token is stored under the key sn.
        assertEquals("t7", SPUtil.getString("sn"))
    }

    @Test
    fun loginOfAnAccountWithAStationOpensMain() {
        // With two stations listed, the later one, DEV9, is expected to become device_id.
        reply("user/login", """{"uid":"u7","token":"t7","devs":["OLD1","DEV9"]}""")
        // Preset before the click because insertLog is sent after the login succeeds.
        reply("user/insertLog", """{"devs":["OLD1","DEV9"]}""")
        Host.launch(Intent(app, LoginActivity::class.java))
        type(R.id.et_login_email, "ann@example.com")
        type(R.id.et_login_password, "secret12")
        click(R.id.btn_login)
        waitFor<MainActivity>()
        assertEquals("DEV9", SPUtil.getString("device_id"))
        val log = request("user/insertLog").requestUrl
        assertEquals("u7", log.queryParameter("uid"))
        assertEquals("t7", log.queryParameter("sn"))
    }
}
