/*
 * Exercises the app's helpers directly: UserInfoStore's stored login state, the ext functions for
 * clipboard, intent extras, JSON and request bodies, the activity-result helpers, and
 * AppBottomNavView built from attributes. Values are written with a helper and read back through
 * Android's own APIs or okio, so a helper is never checked against itself.
 */
package com.xg.tianfan

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import com.xg.tianfan.common.view.AppBottomNavView
import com.xg.tianfan.ext.copyTextIntoClipboard
import com.xg.tianfan.ext.putExtras
import com.xg.tianfan.ext.requestMultiplePermissions
import com.xg.tianfan.ext.startActivityForResult
import com.xg.tianfan.ext.toBody
import com.xg.tianfan.ext.toJsonString
import com.xg.tianfan.model.bean.UserInfoBean
import com.xg.tianfan.model.store.UserInfoStore
import com.xg.tianfan.model.store.isLogin
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HelpersTest : AppTest() {

    @Test
    fun userStoreGivesBackWhatIsStored() {
        // Starts logged out, and with no coin stored the count reads "0".
        assertFalse(isLogin())
        assertEquals("0", UserInfoStore.getUserCoin())
        val info = UserInfoBean("77", "tk-77", "head.png", "豆豆", 2, 1)
        UserInfoStore.setUserInfo(info)
        UserInfoStore.saveUserToken("tk-77")
        UserInfoStore.saveUserId("77")
        UserInfoStore.saveUserCoin("15")
        // isLogin turns true only after these saves and false again after clearUserInfo.
        assertTrue(isLogin())
        assertEquals(info, UserInfoStore.getUserInfo())
        // Token, id and coin each come back as saved through their own getters.
        assertEquals(listOf("tk-77", "77", "15"), listOf(UserInfoStore.getUserToken(), UserInfoStore.getUserId(), UserInfoStore.getUserCoin()))
        UserInfoStore.clearUserInfo()
        assertFalse(isLogin())
        assertNull(UserInfoStore.getUserInfo())
    }

    @Test
    fun extHelpers() {
        app.copyTextIntoClipboard("喵")
        assertEquals("喵", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)

        // putExtras takes pairs of mixed types and must pick the matching Intent overload for
        // each; the ArrayList goes in as a Serializable.
        val intent = Intent().apply { putExtras("n" to 3L, "s" to "a", "b" to true, "names" to arrayOf("x", "y"), "ints" to intArrayOf(1), "list" to arrayListOf("p")) }
        assertEquals(3L, intent.getLongExtra("n", 0))
        assertEquals("a", intent.getStringExtra("s"))
        assertTrue(intent.getBooleanExtra("b", false))
        assertArrayEquals(arrayOf("x", "y"), intent.getStringArrayExtra("names"))
        assertArrayEquals(intArrayOf(1), intent.getIntArrayExtra("ints"))
        assertEquals(arrayListOf("p"), intent.getSerializableExtra("list"))

        // toJsonString and toBody must give the same compact JSON; the body is read back by
        // writing it into an okio Buffer.
        assertEquals("""{"k":"v"}""", mapOf("k" to "v").toJsonString())
        assertEquals("""{"k":"v"}""", Buffer().also { mapOf("k" to "v").toBody().writeTo(it) }.readUtf8())

        // the ActivityResultCaller helpers register while the activity is being created; Android delivers the results
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        var result: ActivityResult? = null
        var granted: Map<String, Boolean>? = null
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Both helpers register here, before start(); androidx throws when a lifecycle owner
        // registers once it is STARTED.
        activity.startActivityForResult(Intent("pick")) { result = it }
        activity.requestMultiplePermissions(arrayOf(Manifest.permission.CAMERA)) { granted = it }
        // Results reach a registered callback only while its owner is started, so the activity is
        // moved on before answering.
        controller.start().resume()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // Answers the started intent with id 9, which the callback must find in its
        // ActivityResult.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("id", 9))
        // The permission answer comes back asynchronously, so wait for it before the checks.
        idleUntil { granted != null }
        assertEquals(9, result!!.data!!.getIntExtra("id", 0))
        assertEquals(mapOf(Manifest.permission.CAMERA to true), granted)
        controller.pause().stop().destroy()
    }

    @Test
    fun bottomNavViewFromXmlHoldsItsLayout() {
        // Built as from XML with an empty attribute set; its first child must be the inflated
        // LinearLayout.
        val view = AppBottomNavView(app, Robolectric.buildAttributeSet().build())
        assertTrue(view.getChildAt(0) is LinearLayout)
    }
}
