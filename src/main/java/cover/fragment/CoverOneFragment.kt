/*
 * Shows a pet banner image and a list of pet articles, both loaded by PetViewModel. initView
 * builds the RecyclerView and adapter, initData asks the view model to fetch both, and observe
 * copies each LiveData emission into the image or the adapter. Because the article observer writes
 * to articleAdapter, initView has to run before any articles value arrives. Tapping a row opens
 * PetArticleDetailActivity for that article.
 */
package cover.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import com.xg.tianfan.R
import com.xg.tianfan.base.BaseVmFragment
import com.xg.tianfan.common.core.ActivityHelper
import com.xg.tianfan.ext.loadImage
import cover.PetArticleDetailActivity
import cover.PetViewModel
import cover.adapter.PetArticleAdapter

class CoverOneFragment : BaseVmFragment<PetViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): CoverOneFragment {
            return CoverOneFragment()
        }
    }

    /**
     * Assigned only in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var articleAdapter: PetArticleAdapter

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rv_pet).layoutManager =
            LinearLayoutManager(activity)
        articleAdapter = PetArticleAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_pet).adapter = articleAdapter
        // position indexes the adapter's current data, so an article with id 42 is sent as the
        // string "42" under "article_id".
        articleAdapter.setOnItemClickListener { _, _, position ->
            ActivityHelper.startActivity(
                PetArticleDetailActivity::class.java,
                mapOf("article_id" to articleAdapter.data[position].id.toString())
            )
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getPetBanner()
        mViewModel.getPetArticleList()
    }

    override fun observe() {
        super.observe()
        mViewModel.banner.observe(this) {
            // Null emissions are ignored, so the banner keeps its previous image; only banner_1 is
            // displayed.
            it?.let {
                requireView().findViewById<ImageView>(R.id.iv_pet_banner)
                    .loadImage(it.banner_1)
            }
        }
        mViewModel.articles.observe(this) {
            it?.let {
                // setList replaces the whole displayed list with each new emission rather than
                // appending to it.
                articleAdapter.setList(it)
            }
        }
    }

    /**
     * Supplies the layout that BaseVmFragment inflates for this screen.
     */
    override fun layoutRes(): Int {
        return R.layout.fragment_cover_one
    }

    override fun viewModelClass(): Class<PetViewModel> {
        return PetViewModel::class.java
    }
}
