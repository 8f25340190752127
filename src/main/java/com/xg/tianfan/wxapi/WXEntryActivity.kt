package com.xg.tianfan.wxapi

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat answers here: the auth code goes out on "event_wx_auth", or "" when the user cancelled or was refused
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        // The app's id on WeChat's open platform
        const val APP_ID = "wx5e8d1c3b7a9f2046"

        fun api(context: Context): IWXAPI = WXAPIFactory.createWXAPI(context, APP_ID, true).apply { registerApp(APP_ID) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!api(this).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        val code = if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else null
        LiveEventBus.get("event_wx_auth", String::class.java).post(code ?: "")
        finish()
    }
}
