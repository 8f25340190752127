/*
 * Runs phone or WeChat login through BaseViewModel.launch, then saves the returned profile, user
 * id and token in UserInfoStore before setting loginResult to true. The second lambda given to
 * launch sets it to false. Because saving comes first, isLogin already reports true when the
 * activity reacts to the result.
 */
package com.xg.tianfan.ui.login

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.xg.tianfan.base.BaseViewModel
import com.xg.tianfan.model.store.UserInfoStore

class LoginViewModel : BaseViewModel() {

    private val loginRepository by lazy { LoginRepository() }

    val loginResult = MutableLiveData<Boolean>()

    fun login(params: Map<String, String>) {
        launch({
            val loginBean = loginRepository.login(params)
            LogUtils.i(loginBean.userinfo.user_id)
            UserInfoStore.setUserInfo(loginBean.userinfo)
            UserInfoStore.saveUserId(loginBean.userinfo.user_id)
            UserInfoStore.saveUserToken(loginBean.userinfo.user_token)
            // LiveData only accepts value assignments on the main thread, so this block must run
            // on the main thread.
            loginResult.value = true
        }, {
            loginResult.value = false
        })
    }

    fun wxLogin(params: Map<String, String>){
        launch ( {
            val loginBean = loginRepository.wxLogin(params)
            UserInfoStore.setUserInfo(loginBean.userinfo)
            UserInfoStore.saveUserId(loginBean.userinfo.user_id)
            UserInfoStore.saveUserToken(loginBean.userinfo.user_token)
            loginResult.value = true
        },{
            loginResult.value = false
        } )
    }

}
