/*
 * Converts each login field map into a request body for the phone or WeChat login endpoint, then
 * unwraps the response to its LoginBean through apiData.
 */
package com.xg.tianfan.ui.login

import com.xg.tianfan.ext.toBody
import com.xg.tianfan.http.RetrofitClient
import com.xg.tianfan.model.bean.LoginBean

class LoginRepository {
    // 手机号登录
    suspend fun login(map: Map<String, String>): LoginBean {
        return RetrofitClient.apiService.login(map.toBody()).apiData()
    }

    // 微信授权登录
    suspend fun wxLogin(map: Map<String, String>): LoginBean {
        return RetrofitClient.apiService.wxLogin(map.toBody()).apiData()
    }
}
