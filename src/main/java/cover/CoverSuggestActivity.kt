/*
 * Shows a fixed title and text pair chosen by the "key" extra, with a back button that closes the
 * screen.
 */
package cover

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.xg.tianfan.R
import com.xg.tianfan.base.BaseActivity

/**
 * The about entries: "key" is suggest, about, agreement or privacy
 */
class CoverSuggestActivity : BaseActivity() {

    override fun layoutRes() = R.layout.activity_cover_suggest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any other value, a missing key included, falls back to the suggest strings; for example,
        // key "privacy" sets privacy and privacy_text.
        val (title, text) = when (intent.getStringExtra("key")) {
            "about" -> R.string.about to R.string.about_text
            "agreement" -> R.string.agreement to R.string.agreement_text
            "privacy" -> R.string.privacy to R.string.privacy_text
            else -> R.string.suggest to R.string.suggest_text
        }
        // Runs after super.onCreate has set the layout, so findViewById can find these views.
        findViewById<TextView>(R.id.tv_suggest_title).setText(title)
        findViewById<TextView>(R.id.tv_suggest_text).setText(text)
        findViewById<ImageView>(R.id.iv_cover_back).setOnClickListener {
            finish()
        }
    }
}
