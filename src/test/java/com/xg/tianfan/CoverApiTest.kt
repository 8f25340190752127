/*
 * Checks the cover screens against the API server. Lists loaded from it are compared with
 * api.data, taps are followed into the article detail and video player activities, and each back
 * arrow must finish its screen. Every check first waits with idleUntil, because the lists fill in
 * only after the server's answers arrive.
 */
package com.xg.tianfan

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import cover.CoverActivity
import cover.PetArticleDetailActivity
import cover.PetVideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CoverApiTest : AppTest() {

    /**
     * Reads a named array from the server's data as JSON objects, which is what the screens are
     * expected to show.
     */
    private fun list(name: String) = api.data[name].asJsonArray.map { it.asJsonObject }

    /**
     * Waits until the adapter holds exactly size items and at least one row is laid out, so
     * getChildAt can be used; idleUntil fails after ten seconds otherwise.
     */
    private fun RecyclerView.filled(size: Int): RecyclerView {
        idleUntil { adapter!!.itemCount == size && childCount > 0 }
        return this
    }

    @Test
    fun anArticleOpensItsDetail() {
        val articles = list("articles")
        val rv = launch(CoverActivity::class.java).view<RecyclerView>(R.id.rv_pet).filled(articles.size)
        // Row 1 is compared, not row 0, so rows are checked to follow the server's order past the
        // first; the data must hold at least two articles.
        assertEquals(articles[1]["title"].asString, rv.getChildAt(1).findViewById<TextView>(R.id.tv_article_title).text)
        rv.getChildAt(1).performClick()
        val detail = follow(PetArticleDetailActivity::class.java)
        assertEquals(articles[1]["id"].asString, detail.intent.getStringExtra("article_id"))
        val title = detail.view<TextView>(R.id.tv_article_title)
        // The detail's title fills in some time after the activity starts, so wait for it to be
        // non-empty before comparing.
        idleUntil { title.text.isNotEmpty() }
        assertEquals(articles[1]["title"].asString, title.text)
        assertEquals(articles[1]["body"].asString, detail.view<TextView>(R.id.tv_article_body).text)
        detail.view<ImageView>(R.id.iv_cover_back).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aVideoOpensThePlayer() {
        val videos = list("videos")
        val cover = launch(CoverActivity::class.java)
        // idleUntil { true } idles the main looper once, letting the tab switch run before the
        // room list is looked up.
        cover.view<BottomNavigationView>(R.id.bnv_cover).selectedItemId = R.id.cover_nav_room
        idleUntil { true }
        val rv = cover.view<RecyclerView>(R.id.rv_pet_room).filled(videos.size)
        rv.getChildAt(0).performClick()
        val player = follow(PetVideoPlayActivity::class.java)
        assertEquals(videos[0]["file_url"].asString, player.intent.getStringExtra("file_url"))
        val playing = player.view<PlayerView>(R.id.playerView).player!!
        // The player must be loaded with the same URL the intent carried, read back from its
        // current media item.
        assertEquals(videos[0]["file_url"].asString, playing.currentMediaItem!!.playbackProperties!!.uri.toString())
        player.view<ImageView>(R.id.iv_cover_back).performClick()
        assertTrue(player.isFinishing)
    }
}
