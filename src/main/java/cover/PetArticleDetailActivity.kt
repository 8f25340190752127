/*
 * Article detail screen: initView asks PetViewModel to load the article named by the "article_id"
 * extra, and observe fills the title, cover image and body whenever detail emits.
 */
package cover

import android.widget.ImageView
import android.widget.TextView
import com.xg.tianfan.R
import com.xg.tianfan.base.BaseVmActivity
import com.xg.tianfan.ext.loadImage

class PetArticleDetailActivity : BaseVmActivity<PetViewModel>() {

    override fun layoutRes() = R.layout.activity_pet_article_detail

    override fun viewModelClass() = PetViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_cover_back).setOnClickListener {
            finish()
        }
        // A missing id is passed as an empty string rather than null.
        mViewModel.loadArticleDetail(intent.getStringExtra("article_id") ?: "")
    }

    override fun observe() {
        super.observe()
        mViewModel.detail.observe(this) {
            findViewById<TextView>(R.id.tv_article_title).text = it.title
            findViewById<ImageView>(R.id.iv_article_cover).loadImage(it.img_url)
            findViewById<TextView>(R.id.tv_article_body).text = it.body
        }
    }
}
