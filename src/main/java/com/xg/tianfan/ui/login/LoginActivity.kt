/*
 * Login screen that offers phone and WeChat sign-in, and both paths end in a LoginViewModel call
 * that also sends the client type and device details. The phone button posts the mobile and code
 * set in its listener straight to login. The WeChat button only sends an auth request; the auth
 * code arrives later on the event bus, and its observer forwards the code to wxLogin. When
 * loginResult becomes true, MainActivity opens and this screen is finished. A false result leaves
 * the user here without a message.
 */
package com.xg.tianfan.ui.login

import android.os.Build
import android.widget.Button
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xg.tianfan.R
import com.xg.tianfan.base.BaseVmActivity
import com.xg.tianfan.common.core.ActivityHelper
import com.xg.tianfan.ext.showToast
import com.xg.tianfan.ui.main.MainActivity
import com.xg.tianfan.wxapi.WXEntryActivity

class LoginActivity : BaseVmActivity<LoginViewModel>() {

    override fun layoutRes() = R.layout.activity_login

    override fun viewModelClass() = LoginViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<Button>(R.id.btn_phone_login).setOnClickListener {
            val params = hashMapOf<String, String>()
            params["mobile"] = "13000000001"
            params["code"] = "12345"
            params["client_type"] = "0"
            // Brand and model are joined by one space, so a device with brand "X" and model "Y"
            // sends "X Y".
            params["phone_model"] = Build.BRAND + " " + Build.MODEL
            params["sys_version"] = Build.VERSION.RELEASE
            mViewModel.login(params)
        }

        findViewById<Button>(R.id.btn_wx_login).setOnClickListener {
            wxAuthLogin()
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.loginResult.observe(this) {
            if (it) {
                ActivityHelper.startActivity(MainActivity::class.java)
                ActivityHelper.finish(LoginActivity::class.java)
            }
        }

        // WeChat auth result delivers the auth code, empty on failure
        LiveEventBus.get("event_wx_auth", String::class.java).observe(this) {
            // Both a null and an empty code count as a failed authorization, so a toast is shown
            // and no request is sent.
            if (it.isNullOrEmpty()) {
                showToast(R.string.wx_auth_failed)
            } else {
                val params = hashMapOf<String, String>()
                params["code"] = it
                params["client_type"] = "0"
                params["phone_model"] = Build.BRAND + " " + Build.MODEL
                params["sys_version"] = Build.VERSION.RELEASE
                mViewModel.wxLogin(params)
            }
        }
    }

    private fun wxAuthLogin() {
        val req = SendAuth.Req()
        // This scope asks WeChat for user-profile authorization rather than a silent base login.
        req.scope = "snsapi_userinfo"
        // The return value is ignored. Login continues only when a code is posted to the
        // "event_wx_auth" bus observed in observe().
        WXEntryActivity.api(this).sendReq(req)
    }
}
