/*
 * Tests the home tab after a phone login against the API server, and the HTTP layer beneath it:
 * the headers a request carries and how the Gson converter turns a malformed body into an
 * ApiException. The home test changes the first user's coin in the shared server data and restores
 * it in finally, so later tests see the original value.
 */
package com.xg.tianfan

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.reflect.TypeToken
import com.xg.tianfan.http.ApiException
import com.xg.tianfan.http.ApiResult
import com.xg.tianfan.http.RetrofitClient
import com.xg.tianfan.http.covert.CustomerGsonConverterFactory
import com.xg.tianfan.model.bean.PetBannerBean
import com.xg.tianfan.model.store.UserInfoStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit

class HomeTest : AppTest() {

    @Test
    fun homeShowsTheMenuAndCoinsRefreshesAndOpensVideo() {
        val user = api.data["users"].asJsonArray[0].asJsonObject
        val main = loginByPhone()
        val menu = main.view<RecyclerView>(R.id.rv_home_menu)
        val navlist = api.data["navlist"].asJsonArray.map { it.asJsonObject }
        // The menu fills after the login's requests complete; its row titles must match navlist in
        // order.
        idleUntil { menu.adapter!!.itemCount == navlist.size }
        val titles = (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(navlist.map { it["title"].asString }, titles)
        // The coin is both shown on screen and saved in UserInfoStore.
        assertEquals(user["coin"].asString, main.view<TextView>(R.id.tv_home_user_coin).text.toString())
        assertEquals(user["coin"].asString, UserInfoStore.getUserCoin())

        // pull to refresh asks again and stops the spinner
        val coin = user["coin"].asString
        // Changing the shared data makes the next answer carry 4000; the finally block puts the
        // old value back.
        user.addProperty("coin", "4000")
        try {
            val srl = main.view<SwipeRefreshLayout>(R.id.srl_home)
            srl.isRefreshing = true
            // SwipeRefreshLayout has no public way to fire its listener, so the private field
            // mListener is read by reflection and called as a pull would.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // The refresh must turn the spinner off once its answer has arrived.
            idleUntil { !srl.isRefreshing }
            assertEquals("4000", main.view<TextView>(R.id.tv_home_user_coin).text.toString())
        } finally {
            user.addProperty("coin", coin)
        }

        // With no nav_video entry indexOfFirst gives -1 and the tap fails on a null row; otherwise
        // the bottom bar must switch to the video tab.
        val video = navlist.indexOfFirst { it["task_type"].asString == "nav_video" }
        menu.getChildAt(video).performClick()
        idleUntil { true }
        assertEquals(R.id.nav_video, main.view<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
    }

    @Test
    fun requestsCarryTheHeadersAndABadBodyIsAnApiException() {
        UserInfoStore.saveUserToken("token-5d1")
        // Drains requests left by earlier calls, so the next takeRequest returns only
        // getPetBanner's.
        while (api.server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        runBlocking { RetrofitClient.apiService.getPetBanner() }
        val request = api.server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("token-5d1", request.getHeader("user-token"))
        // signaturenonce must be eight lowercase letters, and timestamp a millisecond time within
        // ten seconds of now.
        assertTrue(request.getHeader("signaturenonce")!!.matches(Regex("[a-z]{8}")))
        assertTrue(System.currentTimeMillis() - request.getHeader("timestamp")!!.toLong() < 10_000)
        assertEquals("and0.0.1", request.getHeader("app-system"))
        assertTrue(request.headers.names().contains("signature"))

        val type = object : TypeToken<ApiResult<PetBannerBean>>() {}.type
        val retrofit = Retrofit.Builder().baseUrl(api.url).build()
        val converter = CustomerGsonConverterFactory.create().responseBodyConverter(type, arrayOf(), retrofit)
        // Code "1" with an array where a banner object is expected; the converter must throw an
        // ApiException with code "-1" and a non-empty message.
        val error = runCatching { converter.convert("""{"code":"1","data":[]}""".toResponseBody()) }.exceptionOrNull()
        assertEquals("-1", (error as ApiException).code)
        assertFalse(error.message.isEmpty())
    }
}
