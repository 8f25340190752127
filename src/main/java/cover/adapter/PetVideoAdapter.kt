/*
 * Binds each video's title and rounded cover image into the article item layout, reusing its title
 * and cover views for videos.
 */
package cover.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xg.tianfan.R
import com.xg.tianfan.ext.loadRoundImage
import com.xg.tianfan.model.bean.PetVideoBean

class PetVideoAdapter: BaseQuickAdapter<PetVideoBean, BaseViewHolder>(R.layout.recycle_item_pet_article){

    override fun convert(holder: BaseViewHolder, item: PetVideoBean) {
        holder.setText(R.id.tv_article_title,item.title)
        // The cover comes from img_url, and no playback is set up here.
        holder.getView<ImageView>(R.id.iv_article_cover).loadRoundImage(item.img_url)
    }
}
