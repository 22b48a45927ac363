/*
 * Runs the login screen. The Login button checks the email and password, saves the email, and
 * sends a login request with the MD5 hash of the password plus a longitude and latitude. A
 * successful JSON reply has its uid, token and device list stored in SPUtil, and the app then
 * opens MainActivity when devices exist or WifiConnectActivity when none do. Any parse error or
 * request failure shows a login-failed toast. The register and forgot links both open
 * CheckEmailActivity with different email_type values. Location and storage permissions are
 * requested on every onResume.
 */
package com.dravelor.wmr500.ui.activity

import android.Manifest
import android.content.Intent
import android.databinding.DataBindingUtil
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.dgrlucky.log.LogX
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.config.http.RetrofitFactory
import com.dravelor.wmr500.config.permission.RxPermission
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.config.rx.RxSubscriber
import com.dravelor.wmr500.databinding.ActivityLoginBinding
import com.dravelor.wmr500.util.SPUtil
import com.dravelor.wmr500.util.TextUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class LoginActivity: BaseActivity() {
    lateinit var mBinding: ActivityLoginBinding

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
    }

    override fun initData() {
        setTitle(getString(R.string.login))

        mBinding.tbLoginToggle.setOnCheckedChangeListener { button, checked ->
            if (checked) mBinding.etLoginPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            else mBinding.etLoginPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            // This puts the cursor back at the end of the password after the transformation method
            // is swapped.
            mBinding.etLoginPassword.setSelection(mBinding.etLoginPassword.text.length)
        }

        mBinding.etLoginEmail.setText(SPUtil.getString("email"))

        mBinding.btnLogin.setOnClickListener {
            val email = mBinding.etLoginEmail.text.toString().trim()
            val password = mBinding.etLoginPassword.text.toString().trim()
            // getLocation is called twice, and index 0 is used as longitude and index 1 as
            // latitude. Both are read before validation, so they are fetched even when the input
            // is rejected.
            val lng = getLocation()[0]
            val lat = getLocation()[1]

            // Email is checked first, and an early return here leaves the password error label in
            // whatever state it was.
            if (!TextUtil.isEmail(email)){
                mBinding.tvEmailError.visibility = View.VISIBLE
                mBinding.tvEmailError.text = getString(R.string.incorrect_email)
                return@setOnClickListener
            }else{
                // INVISIBLE rather than GONE keeps the error label's space in the layout.
                mBinding.tvEmailError.visibility = View.INVISIBLE
            }
            if (!TextUtil.isPassword(password)){
                mBinding.tvPasswordError.visibility = View.VISIBLE
                mBinding.tvPasswordError.text = getString(R.string.incorrect_password)
                return@setOnClickListener
            }else{
                mBinding.tvPasswordError.visibility = View.INVISIBLE
            }

            SPUtil.putString("email", email)
            // Only the MD5 hash of the trimmed password is sent, never the plain text.
            val disposable = RetrofitFactory.instance.login(email, TextUtil.MD5(password), lng, lat)
                .compose(RxSchedulers.compose(this@LoginActivity, "${getString(R.string.login) }..."))
                .subscribeWith(object : RxSubscriber<Any>(this){
                    override fun onSuccess(any: Any?) {
                        // The dialog is dismissed before parsing, so it is closed on both the
                        // success and the parse-error paths.
                        dialog.dismiss()
                        try {
                            // The reply is parsed from its toString form. A missing "uid", "token"
                            // or "devs" key throws and falls into the catch below. The "token"
                            // value is stored under the key "sn".
                            val uid = JSONObject(any.toString()).getString("uid")
                            val sn = JSONObject(any.toString()).getString("token")
                            val devs = JSONObject(any.toString()).getJSONArray("devs")
                            SPUtil.putString("sn", sn)
                            SPUtil.putString("uid", uid)

                            if (devs.length() > 0){
                                // The last entry of the device list is chosen, so for ["a","b"]
                                // the stored device_id is "b". A non-string entry fails the cast
                                // and is caught below.
                                val devId = devs.get(devs.length() - 1) as String
                                SPUtil.putString("device_id", devId)

                                //Home page
                                StackManager.start(MainActivity::class.java, true)
                            }else{
                                StackManager.start(WifiConnectActivity::class.java, true)
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                            LogX.e(Unit)
                            toast(getString(R.string.login_failed))
                        }
                    }

                    override fun onFailure(any: Any?) {
                        // On a request failure the base handler runs first, then the dialog is
                        // closed and the failure toast is shown.
                        super.onFailure(any)
                        dialog.dismiss()
                        toast(getString(R.string.login_failed))
                    }
                })
            addSubscribe(disposable)
        }

        mBinding.tvRegister.setOnClickListener {
            val intent = Intent(this, CheckEmailActivity::class.java)
            // email_type 1 marks the register flow, and the forgot link below passes 2.
            intent.putExtra("email_type", 1)
            StackManager.start(intent)
        }

        mBinding.tvForget.setOnClickListener {
            val intent = Intent(this, CheckEmailActivity::class.java)
            intent.putExtra("email_type", 2)
            StackManager.start(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Permissions are requested on every resume, not only on the first start.
        requestPermission()
    }

    private fun requestPermission() {
        val disposable = RxPermission.getInstance()
            .setNotice(true)
            .request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {  }, Consumer { throwable -> LogX.e(throwable.message) })
        addSubscribe(disposable)
    }
}
