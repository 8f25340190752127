/*
 * Plays one video whose address comes from the "file_url" intent extra. A player is built, bound
 * to the view and started in onCreate, then released in onDestroy. The back icon just finishes the
 * activity.
 */
package cover

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.xg.tianfan.R

class PetVideoPlayActivity : AppCompatActivity() {

    /**
     * Created in onCreate, so it is initialized before onDestroy releases it.
     */
    private lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_video_play)
        val ivBack = findViewById<ImageView>(R.id.iv_cover_back)
        ivBack.setOnClickListener {
            finish()
        }

        val url = intent.getStringExtra("file_url")
        player = SimpleExoPlayer.Builder(this).build()
        val playerView = findViewById<PlayerView>(R.id.playerView)
        playerView.player = player
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        // prepare loads the media; play only asks for playback, which begins once enough is
        // buffered.
        player.prepare()
        player.play()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
