package com.xg.tianfan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import api.ApiServer
import com.xg.tianfan.ui.login.LoginActivity
import com.xg.tianfan.ui.main.MainActivity
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The API stand-in, started once per sandbox, with the app's base-URL setting pointed at it. */
object StandIn {
    val api = ApiServer().also { System.setProperty("api.base.url", it.url) }
}

/** Runs the app under Robolectric from its own manifest and resources; activities are torn down after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Reading StandIn when the test instance is built starts the server and sets api.base.url
     * before any activity is launched.
     */
    val api = StandIn.api

    private val controllers = mutableListOf<ActivityController<*>>()

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /**
     * setup() drives the activity to resumed and visible. The controller is kept so tearDown can
     * close it.
     */
    fun <T : Activity> launch(clazz: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(clazz, intent).also { controllers.add(it) }.setup().get()

    /** Opens the activity that the app last started, as Android would. */
    fun <T : Activity> follow(clazz: Class<T>): T {
        // Taking the intent consumes it, so each started activity can be followed once. If nothing
        // was started, the check below throws.
        val intent = shadowOf(app).nextStartedActivity
        assert(intent.component!!.className == clazz.name) { "started ${intent.component}" }
        return launch(clazz, intent)
    }

    /** Logs in with the login screen's phone button, and opens the main screen it starts. */
    fun loginByPhone(): MainActivity {
        val login = launch(LoginActivity::class.java)
        login.view<Button>(R.id.btn_phone_login).performClick()
        idleUntil { login.isFinishing }
        return follow(MainActivity::class.java)
    }

    fun idleUntil(condition: () -> Boolean) {
        // Gives up after 10 s of wall-clock time. The 20 ms sleeps let network threads post their
        // results to the main looper.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // The condition is checked after idling, so idleUntil { true } just runs the main
            // queue once.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(20)
        }
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    @After
    fun tearDown() {
        // The last launched activity is closed first, as a back stack would be.
        controllers.reversed().forEach { it.pause().stop().destroy() }
    }
}
