/*
 * Collects an email address for either registration or password reset and asks the server to check
 * it. The email_type extra picks the screen title: 1 means register, 2 means reset, and 1 is the
 * default when the extra is missing. The same value is sent to checkEmail as text and forwarded to
 * SetPasswordActivity. A successful reply must carry a verification value, which is passed on
 * together with the email. A server error instead shows whether the address is already registered
 * or not registered, depending on the mode.
 */
package com.dravelor.wmr500.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.view.View
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.config.http.RetrofitFactory
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.config.rx.RxSubscriber
import com.dravelor.wmr500.databinding.ActivityCheckEmailBinding
import com.dravelor.wmr500.model.HttpResult
import com.dravelor.wmr500.util.SPUtil
import com.dravelor.wmr500.util.TextUtil
import org.json.JSONObject

class CheckEmailActivity : BaseActivity() {
    lateinit var mBinding: ActivityCheckEmailBinding

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_email)
    }

    override fun initData() {
        // 1 = register, 2 = reset password
        val emailType = intent?.getIntExtra("email_type", 1)
        if (emailType == 1) {
            setTitle(getString(R.string.register))
        } else if (emailType == 2) {
            setTitle(getString(R.string.reset_password))
        }
        // Prefills the field with the last saved email.
        mBinding.etRegisterEmail.setText(SPUtil.getString("email"))
        mBinding.btnRegisterSend.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                val email = mBinding.etRegisterEmail.text.toString().trim()
                // The format check runs locally, so no request is sent for a malformed address.
                if (!TextUtil.isEmail(email)) {
                    mBinding.tvEmailError.visibility = View.VISIBLE
                    mBinding.tvEmailError.text = getString(R.string.incorrect_email)
                    return
                }
                mBinding.tvEmailError.visibility = View.INVISIBLE
                // emailType is turned into text for the request, and the middle argument is always
                // empty here.
                addSubscribe(RetrofitFactory.instance.checkEmail("" + emailType, "", email)
                        .compose(RxSchedulers.compose(this@CheckEmailActivity))
                        .subscribeWith(object : RxSubscriber<Any>(this@CheckEmailActivity) {
                            override fun onSuccess(any: Any?) {
                                try {
                                    dialog.dismiss()
                                    // The response is read via toString and parsed as JSON. A
                                    // missing verification field throws and is caught below, so no
                                    // navigation happens.
                                    val result = any.toString()
                                    mBinding.tvEmailError.visibility = View.INVISIBLE
                                    val verification = JSONObject(result).getString("verification")
                                    val intent = Intent(this@CheckEmailActivity, SetPasswordActivity::class.java)
                                    intent.putExtra(SetPasswordActivity.EMAIL, email)
                                    intent.putExtra(SetPasswordActivity.VERIFICATION, verification)
                                    // The mode is forwarded alongside the email and verification
                                    // so the next screen receives the same value that was checked
                                    // here.
                                    intent.putExtra("email_type", emailType)
                                    StackManager.start(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onFailure(any: Any?) {
                                super.onFailure(any)
                                dialog.dismiss()
                                // Only HttpResult failures set the message; other errors are left
                                // to the base onFailure. A failure in mode 1 is shown as "already
                                // registered" and in mode 2 as "not registered".
                                if (any is HttpResult<*>) {
                                    mBinding.tvEmailError.visibility = View.VISIBLE
                                    if (emailType == 1) {
                                        mBinding.tvEmailError.text = getString(R.string.the_email_is_registered)
                                    } else if (emailType == 2) {
                                        mBinding.tvEmailError.text = getString(R.string.the_email_is_not_registered)
                                    }
                                }
                            }
                        }))
            }
        })
    }
}
