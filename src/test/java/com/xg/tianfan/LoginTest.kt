/*
 * Phone login against the API server. A good code stores the first user's data and opens the main
 * screen; a refused one shows the server's message and keeps the login screen open.
 */
package com.xg.tianfan

import android.widget.Button
import com.xg.tianfan.model.store.UserInfoStore
import com.xg.tianfan.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    private val user get() = api.data["users"].asJsonArray[0].asJsonObject

    @Test
    fun phoneLoginStoresTheUserAndOpensMain() {
        loginByPhone()
        assertEquals(user["user_nickname"].asString, UserInfoStore.getUserInfo()!!.user_nickname)
        assertEquals(user["user_id"].asString, UserInfoStore.getUserId())
        assertEquals(36, UserInfoStore.getUserToken().length)
    }

    @Test
    fun refusedLoginShowsTheMessageAndStays() {
        val code = user["code"].asString
        // A code the server will not match makes it refuse the login; finally restores the shared
        // user data for later tests.
        user.addProperty("code", "99999")
        try {
            val login = launch(LoginActivity::class.java)
            login.view<Button>(R.id.btn_phone_login).performClick()
            idleUntil { lastToast() != null }
            assertEquals("验证码错误", lastToast())
            assertFalse(login.isFinishing)
            // Refused: nothing is started and no token is saved.
            assertNull(shadowOf(app).nextStartedActivity)
            assertTrue(UserInfoStore.getUserToken().isEmpty())
        } finally {
            user.addProperty("code", code)
        }
    }
}
