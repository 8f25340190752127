/*
 * Shows pet album images in a list. When edit mode is on, each item also shows a delete icon that
 * reports the item's position to a registered listener. Turning isEdit on or off rebinds all
 * items, so every icon updates together. The actual removal is left to the listener.
 */
package cover.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xg.tianfan.R
import com.xg.tianfan.ext.loadImage
import com.xg.tianfan.model.bean.PetAlbumBean

class PetAlbumAdapter : BaseQuickAdapter<PetAlbumBean, BaseViewHolder>(R.layout.recycle_item_pet_album){
    var isEdit   = false
        set(value) {
            field = value
           // Every row's icon visibility depends on this flag, so all rows are rebound, not just
           // one.
           notifyDataSetChanged()
        }

    /**
     * Null until set, so clicks before then do nothing.
     */
    private  var  listener : OnPetAlbumDelListener ?= null
    fun setOnPetAlbumDelListener(listener : OnPetAlbumDelListener){
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: PetAlbumBean) {
        //图片-设置加载图片
        holder.getView<ImageView>(R.id.iv_pet_album).loadImage(item.url)

        val view = holder.getView<ImageView>(R.id.iv_pet_del)

        if (isEdit){
            view.visibility = View.VISIBLE
        }else{
            view.visibility = View.GONE
        }

        view.setOnClickListener {
            // The position is read at click time rather than at bind time, so it reflects the
            // item's current place in the list.
            listener?.onDel(holder.absoluteAdapterPosition)
        }

    }

    interface OnPetAlbumDelListener{
        //删除
        fun onDel(position: Int)
    }
}
