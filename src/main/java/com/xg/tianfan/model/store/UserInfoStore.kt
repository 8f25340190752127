/*
 * Keeps the signed-in user's profile, token, id and coin balance in MMKV, with the profile stored
 * as Moshi JSON under its own key. The login view model writes these values after a successful
 * login. Reads fall back to an empty string, or "0" for coins, when MMKV returns null. Clearing
 * removes only the profile key, so the token, id and coins stay stored.
 */
package com.xg.tianfan.model.store

import com.xg.tianfan.common.core.MoshiHelper
import com.xg.tianfan.model.bean.UserInfoBean
import com.xg.tianfan.util.MMKVUtil

object UserInfoStore {

    private const val KEY_USER_INFO = "userInfo"
    private const val KEY_USER_TOKEN = "user_token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_COIN = "user_coin"

    fun getUserInfo(): UserInfoBean? {
        val userInfoStr = MMKVUtil.getString(KEY_USER_INFO)
        // An absent or empty string gives null without asking Moshi to parse it, and isLogin reads
        // that as logged out.
        return if (userInfoStr.isNullOrEmpty()) {
            null
        } else {
            MoshiHelper.moshi.adapter<UserInfoBean>(UserInfoBeanTypeToken().type)
                .fromJson(userInfoStr)
        }
    }

    fun setUserInfo(userInfo: UserInfoBean) {
        MoshiHelper.moshi.adapter(UserInfoBean::class.java).toJson(userInfo).also {
            MMKVUtil.put(KEY_USER_INFO, it)
        }
    }

    fun getUserToken(): String {
        return MMKVUtil.getString(KEY_USER_TOKEN) ?: ""
    }

    fun saveUserToken(token: String) {
        MMKVUtil.put(KEY_USER_TOKEN, token)
    }

    fun getUserId(): String {
        return MMKVUtil.getString(KEY_USER_ID) ?: ""
    }

    fun saveUserId(id: String) {
        MMKVUtil.put(KEY_USER_ID, id)
    }

    fun getUserCoin(): String {
        return MMKVUtil.getString(KEY_USER_COIN) ?: "0"
    }

    fun saveUserCoin(coin: String) {
        MMKVUtil.put(KEY_USER_COIN, coin)
    }

    fun clearUserInfo() {
        MMKVUtil.removeKey(KEY_USER_INFO)
    }

}
