package com.xg.tianfan

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README), not a test: the default run leaves it out. Starts the app as Android would, with the
 * API stand-in: the Application, then each launcher activity of the manifest; prints what each first screen shows
 * and writes a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    /**
     * Hidden views are skipped, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Launches one activity for each LAUNCHER entry of the manifest.
        for (info in app.packageManager.queryIntentActivities(main, 0)) {
            val clazz = Class.forName(info.activityInfo.name).asSubclass(android.app.Activity::class.java)
            val activity = launch(clazz, Intent(main).setClassName(app, clazz.name))
            // Pumps the looper for a fixed 2 s so network answers and images can arrive before the
            // capture.
            val end = System.currentTimeMillis() + 2000
            idleUntil { System.currentTimeMillis() > end }
            val root = activity.window.decorView
            // The decor view was measured by setup(). A zero width or height would make
            // createBitmap throw.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path is relative to the working directory of the test run.
            val png = File("target/screens/${clazz.simpleName}.png").absoluteFile.apply { parentFile.mkdirs() }
            // PNG is lossless, so the quality value 100 is ignored.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== ${clazz.name}: ${texts(root).joinToString(" | ")}\n   screenshot: $png")
        }
    }
}
