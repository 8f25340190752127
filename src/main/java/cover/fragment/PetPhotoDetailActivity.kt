/*
 * Shows one pet photo loaded from the "url" intent extra, with a back button that finishes the
 * activity.
 */
package cover.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xg.tianfan.R
import com.xg.tianfan.ext.loadImage
import kotlinx.android.synthetic.main.activity_pet_photo_detail.*

class PetPhotoDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_photo_detail)
        iv_cover_back.setOnClickListener {
            finish()
        }
        // If the extra is missing, the image is left empty and nothing fails.
        intent.getStringExtra("url")?.let { url ->
            ivPetDetail.loadImage(url)
        }
    }
}
