/*
 * Last step of setting or resetting a password: reads email_type, email and the expected
 * verification code from the starting intent, then checks the typed code and both password fields
 * before sending the request. The checks run in a fixed order, and each stops at the first failure
 * and shows its own error label. Labels for checks that have passed are hidden. The request sends
 * the type as text and the password as its MD5. Success opens MainActivity, and any failure shows
 * the incorrect-code label.
 */
package com.dravelor.wmr500.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.config.http.RetrofitFactory
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.config.rx.RxSubscriber
import com.dravelor.wmr500.databinding.ActivitySetPasswordBinding
import com.dravelor.wmr500.util.TextUtil

class SetPasswordActivity : BaseActivity() {
    lateinit var mBinding: ActivitySetPasswordBinding

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_set_password)
    }

    override fun initData() {
        // The safe call makes type an Int?. A missing extra gives 1. A value other than 1 or 2
        // leaves the title unset but is still sent as text at submit.
        val type = intent?.getIntExtra("email_type", 1)
        // Callers must supply the EMAIL and VERIFICATION extras. Casting a null result to String
        // throws.
        val email = intent?.getStringExtra(EMAIL) as String
        val verification = intent?.getStringExtra(VERIFICATION) as String

        when (type) {
            1 -> setTitle(getString(R.string.set_password))
            2 -> setTitle(getString(R.string.reset_password))
        }

        mBinding.tbSetToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mBinding.etSetPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mBinding.etSetPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Changing transformationMethod can move the caret, so it is put back at the end of
            // the current text.
            mBinding.etSetPassword.setSelection(mBinding.etSetPassword.text.length)
        }

        mBinding.tbResetToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mBinding.etResetPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mBinding.etResetPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            mBinding.etResetPassword.setSelection(mBinding.etResetPassword.text.length)
        }

        mBinding.btnResetOk.setOnClickListener {
            val setPassword = mBinding.etSetPassword.text.toString().trim()
            val resetPassword = mBinding.etResetPassword.text.toString().trim()
            val registrationCode = mBinding.etRegistrationCode.text.toString().trim()
            // The code must be exactly 6 characters and equal to the code passed in. For example,
            // "12345" fails on length, and "123456" passes only if verification is "123456".
            if (TextUtils.isEmpty(registrationCode) || registrationCode.length != 6 ||
                registrationCode != verification
            ) {
                mBinding.tvRegistrationError.visibility = View.VISIBLE
                mBinding.tvRegistrationError.text = getString(R.string.incorrect_code)
                return@setOnClickListener
            }
            mBinding.tvRegistrationError.visibility = View.INVISIBLE

            // TextUtil.isPassword decides the accepted password format. Each field is checked
            // separately, so errors appear one at a time.
            if (!TextUtil.isPassword(setPassword)) {
                mBinding.tvSetPasswordError.visibility = View.VISIBLE
                mBinding.tvSetPasswordError.text = getString(R.string.incorrect_password)
                return@setOnClickListener
            }
            mBinding.tvSetPasswordError.visibility = View.INVISIBLE

            if (!TextUtil.isPassword(resetPassword)) {
                mBinding.tvResetPasswordError.visibility = View.VISIBLE
                mBinding.tvResetPasswordError.text = getString(R.string.incorrect_password)
                return@setOnClickListener
            }
            mBinding.tvResetPasswordError.visibility = View.INVISIBLE

            // A mismatch reuses the confirm field's label and the same incorrect_password text as
            // a bad format.
            if (setPassword != resetPassword) {
                mBinding.tvResetPasswordError.visibility = View.VISIBLE
                mBinding.tvResetPasswordError.text = getString(R.string.incorrect_password)
                return@setOnClickListener
            }
            mBinding.tvResetPasswordError.visibility = View.INVISIBLE

            // "$type" turns 2 into "2". Only the hash of setPassword goes out; resetPassword is
            // used only for the match check.
            addSubscribe(RetrofitFactory.instance
                .register("$type", email, TextUtil.MD5(setPassword), registrationCode)
                .compose(RxSchedulers.compose(this))
                .subscribeWith(object : RxSubscriber<Any?>(this) {
                    // The error labels are cleared and MainActivity starts, but this activity is
                    // not finished here.
                    override fun onSuccess(t: Any?) {
                        dialog.dismiss()
                        mBinding.tvRegistrationError.visibility = View.INVISIBLE
                        mBinding.tvSetPasswordError.visibility = View.INVISIBLE
                        mBinding.tvResetPasswordError.visibility = View.INVISIBLE
                        val intent = Intent(this@SetPasswordActivity, MainActivity::class.java)
                        StackManager.start(intent)
                    }

                    // Every failure shows incorrect_code, whatever the cause.
                    override fun onFailure(t: Any?) {
                        dialog.dismiss()
                        mBinding.tvRegistrationError.visibility = View.VISIBLE
                        mBinding.tvRegistrationError.text = getString(R.string.incorrect_code)
                    }
                }))
        }
    }

    /**
     * These are the intent extra keys that callers and initData must share.
     */
    companion object {
        val EMAIL = "email"

        val VERIFICATION = "verification"
    }
}
