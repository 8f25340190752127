/*
 * Tests WeChat login end to end. An answer is built as a SendAuth.Resp and sent through the SDK's
 * MMessageActV2, so it arrives as the intent WeChat would send; WXEntryActivity then posts the
 * code for the login screen. An accepted code logs in and opens main, and a cancel shows the
 * wx_auth_failed message.
 */
package com.xg.tianfan

import android.os.Bundle
import android.widget.Button
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xg.tianfan.model.store.UserInfoStore
import com.xg.tianfan.ui.login.LoginActivity
import com.xg.tianfan.ui.main.MainActivity
import com.xg.tianfan.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The WeChat app is not rebuilt: its answer reaches WXEntryActivity as WeChat sends it, through the SDK's classes. */
class WxLoginTest : AppTest() {

    /**
     * Writes the response into a bundle and lets the SDK start the app's entry activity with it.
     */
    private fun weChatAnswers(errCode: Int, code: String?) {
        val resp = SendAuth.Resp().also { it.errCode = errCode; it.code = code }
        MMessageActV2.send(app, MMessageActV2.Args().also {
            it.targetPkgName = app.packageName
            it.content = "weixin://sendresp"
            it.bundle = Bundle().also { bundle -> resp.toBundle(bundle) }
        })
        // The token extra is added to the started intent before WXEntryActivity handles it.
        val intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        // WXEntryActivity must finish right after posting its result on event_wx_auth.
        assertTrue(launch(WXEntryActivity::class.java, intent).isFinishing)
    }

    @Test
    fun anAcceptedAnswerLogsIn() {
        val login = launch(LoginActivity::class.java)
        login.view<Button>(R.id.btn_wx_login).performClick()
        // The login screen then finishes and starts main, where the user id and nickname from the
        // server's login are checked.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-20931")
        idleUntil { login.isFinishing }
        follow(MainActivity::class.java)
        assertEquals("20931", UserInfoStore.getUserId())
        assertEquals("橘猫铲屎官", UserInfoStore.getUserInfo()!!.user_nickname)
    }

    @Test
    fun aCancelledAnswerShowsTheFailure() {
        val login = launch(LoginActivity::class.java)
        // No button press is needed: a cancel carries no code, so WXEntryActivity posts "", and
        // the login screen answers with the failure toast.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null)
        idleUntil { lastToast() != null }
        assertEquals(app.getString(R.string.wx_auth_failed), lastToast())
        assertFalse(login.isFinishing)
    }
}
