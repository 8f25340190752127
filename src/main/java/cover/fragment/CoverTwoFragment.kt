/*
 * Shows a banner image above a list of pet videos, and tapping a video opens the player with that
 * item's file URL. initView attaches the list and its adapter, initData asks the view model to
 * fetch the banner and videos, and observe puts each delivered result into the view.
 */
package cover.fragment

import com.xg.tianfan.R
import com.xg.tianfan.base.BaseVmFragment
import com.xg.tianfan.common.core.ActivityHelper
import com.xg.tianfan.ext.loadImage
import cover.PetVideoPlayActivity
import cover.PetViewModel
import cover.adapter.PetVideoAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_cover_two.*

/**
 * 房间推荐
 */
class CoverTwoFragment : BaseVmFragment<PetViewModel>() {
    // Set in initView and used by both the click listener and the videos observer, so it must
    // exist before either runs.
    private lateinit var videoAdapter: PetVideoAdapter

    companion object {
        @JvmStatic
        fun newInstance() = CoverTwoFragment()
    }

    override fun layoutRes(): Int = R.layout.fragment_cover_two
    override fun viewModelClass(): Class<PetViewModel> = PetViewModel::class.java

    override fun initView() {
        super.initView()
        rv_pet_room.layoutManager = LinearLayoutManager(activity)
        videoAdapter = PetVideoAdapter()
        rv_pet_room.adapter = videoAdapter
        // position indexes the adapter's current data, which setList replaces on every update;
        // only file_url is passed, under the key "file_url".
        videoAdapter.setOnItemClickListener { adapter, view, position ->
            ActivityHelper.startActivity(PetVideoPlayActivity::class.java, mapOf("file_url" to videoAdapter.data[position].file_url))
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getPetBanner()
        mViewModel.loadPetVideoList()
    }

    override fun observe() {
        super.observe()
        // Null values are skipped, so the previous banner and list stay on screen.
        mViewModel.banner.observe(this) {
            it?.let { banner ->
                iv_pet_banner2.loadImage(banner.banner_2)
            }
        }
        mViewModel.videos.observe(this) {
            it?.let {videos ->
                videoAdapter.setList(videos)
            }
        }
    }
}
