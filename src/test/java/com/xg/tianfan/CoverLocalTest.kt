/*
 * Covers the cover screen's local features: the album tab adds photos from the picker or camera,
 * keeps them under the MMKV key pet_album, deletes them in edit mode and opens them. A refused
 * permission and the me tab's about pages are covered too. Results are handed back to the activity
 * through Robolectric's shadow, as if the system picker or camera had answered.
 */
package com.xg.tianfan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.UtilsTransActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xg.tianfan.util.MMKVUtil
import cover.CoverActivity
import cover.CoverSuggestActivity
import cover.fragment.PetPhotoDetailActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CoverLocalTest : AppTest() {

    /**
     * Launches a new CoverActivity and selects a bottom tab; the single idle lets the fragment
     * switch finish.
     */
    private fun open(tab: Int): CoverActivity {
        val cover = launch(CoverActivity::class.java)
        cover.view<BottomNavigationView>(R.id.bnv_cover).selectedItemId = tab
        idleUntil { true }
        return cover
    }

    private val CoverActivity.album get() = view<RecyclerView>(R.id.rv_pet_album)

    /** Taps add, picks the entry, and returns what the app asked Android to start for a result. */
    private fun add(cover: CoverActivity, entry: Int): Intent? {
        // The add button opens a dialog listing the sources; entry is the string resource of the
        // wanted one.
        cover.view<ImageView>(R.id.iv_cover_album_add).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Matches the row by its text, not its index, so the dialog's order of entries does not
        // matter; first throws if no row matches.
        val position = (0 until dialog.listView.count).first { dialog.listView.getItemAtPosition(it) == cover.getString(entry) }
        dialog.listView.performItemClick(null, position, 0)
        idleUntil { true }
        // Null when nothing has been started for a result since the last read.
        return shadowOf(cover).nextStartedActivityForResult?.intent
    }

    @Test
    fun photosFromAlbumAndCameraAreKeptDeletedAndOpened() {
        // Granted up front, so choosing an entry leads straight to the picker and camera intents
        // asserted below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cover = open(R.id.cover_nav_album)
        // A real file with the text "cat", so the copy in the album folder can be found again by
        // its content.
        val picked = File(app.cacheDir, "cat.jpg").apply { writeText("cat") }
        val pick = add(cover, R.string.album)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Answers the picker with the file's URI as the chosen content.
        shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val shot = add(cover, R.string.camera)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        val output = shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera is told to write to a URI whose authority is the package name plus
        // ".fileprovider".
        assertEquals("com.xg.tianfan.fileprovider", output.authority)
        // RESULT_OK with no data is enough for TakePicture to report success.
        shadowOf(cover).receiveResult(shot, Activity.RESULT_OK, null)
        idleUntil { cover.album.adapter!!.itemCount == 2 }
        // Exactly one album file must hold the picked text: single throws on zero or several, so
        // the content was copied into filesDir/album.
        assertEquals("cat", app.filesDir.resolve("album").listFiles()!!.single { it.readText() == "cat" }.readText())

        // kept: a new album screen shows both
        idleUntil { open(R.id.cover_nav_album).album.adapter!!.itemCount == 2 }

        // Edit mode; both rows must be laid out before the first row's delete icon is read.
        cover.view<ImageView>(R.id.iv_cover_album_edit).performClick()
        idleUntil { cover.album.childCount == 2 }
        val delete = cover.album.getChildAt(0).findViewById<ImageView>(R.id.iv_pet_del)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        idleUntil { cover.album.adapter!!.itemCount == 1 }
        // The stored JSON still names the camera photo's file and has one "url" key, so row 0, the
        // deleted one, held the picked photo.
        val kept = MMKVUtil.getString("pet_album")!!
        assertTrue(kept.contains(output.lastPathSegment!!))
        assertEquals(1, Regex("\"url\"").findAll(kept).count())

        // The remaining row opens its photo, whose url extra ends with the camera file's name.
        cover.album.getChildAt(0).performClick()
        val photo = follow(PetPhotoDetailActivity::class.java)
        assertTrue(photo.intent.getStringExtra("url")!!.endsWith(output.lastPathSegment!!))
    }

    @Test
    fun aDeniedPermissionAddsNothing() {
        // Nothing is granted here, so choosing the album goes through utilcode's permission
        // activity.
        val cover = open(R.id.cover_nav_album)
        // utilcode asks through its own activity; the user refuses
        val ask = launch(UtilsTransActivity::class.java, add(cover, R.string.album))
        val request = shadowOf(ask).lastRequestedPermission
        // Every permission is answered with -1, which is PackageManager.PERMISSION_DENIED.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        idleUntil { true }
        assertTrue(ask.isFinishing)
        // Drains every activity the app started; none may be the picker's GET_CONTENT.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.action }.toList()
        assertFalse(Intent.ACTION_GET_CONTENT in started)
        assertEquals(0, cover.album.adapter!!.itemCount)
        // Null rather than an empty list: the key was never written.
        assertNull(MMKVUtil.getString("pet_album"))
    }

    @Test
    fun eachAboutEntryOpensItsPage() {
        // The me tab's four entries each open CoverSuggestActivity with their own title and text
        // strings.
        val cover = open(R.id.cover_me)
        mapOf(
            R.id.tv_cover_suggest to (R.string.suggest to R.string.suggest_text),
            R.id.tv_cover_about to (R.string.about to R.string.about_text),
            R.id.tv_cover_xy to (R.string.agreement to R.string.agreement_text),
            R.id.tv_cover_ys to (R.string.privacy to R.string.privacy_text)
        ).forEach { (entry, page) ->
            cover.view<TextView>(entry).performClick()
            val about = follow(CoverSuggestActivity::class.java)
            assertEquals(app.getString(page.first), about.view<TextView>(R.id.tv_suggest_title).text)
            assertEquals(app.getString(page.second), about.view<TextView>(R.id.tv_suggest_text).text)
            // The back arrow must finish only the page; the cover screen stays open, as checked
            // after the loop.
            about.view<ImageView>(R.id.iv_cover_back).performClick()
            assertTrue(about.isFinishing)
        }
        assertFalse(cover.isFinishing)
    }
}
