/*
 * Loads the pet banner, article list, article detail and video list through PetRepository, and
 * publishes each result to its own MutableLiveData for observers. Each method runs its repository
 * call inside the base class's launch and then assigns the value, so observers see data only after
 * that call returns.
 */
package cover

import androidx.lifecycle.MutableLiveData
import com.xg.tianfan.base.BaseViewModel
import com.xg.tianfan.model.bean.PetArticleBean
import com.xg.tianfan.model.bean.PetBannerBean
import com.xg.tianfan.model.bean.PetVideoBean

class PetViewModel : BaseViewModel(){
    /**
     * Created on first access, so nothing is built until a load method runs.
     */
    private val petRepository by lazy { PetRepository() }


    val banner = MutableLiveData<PetBannerBean>()
    fun getPetBanner(){
        launch{
            banner.value = petRepository.getPetBanner()
        }
    }


    /**
     * Set only by loadArticleDetail, never by the list load.
     */
    val detail = MutableLiveData<PetArticleBean>()
    val articles = MutableLiveData<List<PetArticleBean>>()
    fun getPetArticleList(){
        launch{
            articles.value = petRepository.getPetArticleList()
        }

    }

    fun  loadArticleDetail(id: String){
        launch{
            // The repository gets the article id as a one-entry map under the key "id".
            val map = mapOf ("id" to id)
            detail.value = petRepository.getPetArticleDetail(map)
        }
    }

    val videos = MutableLiveData<List<PetVideoBean>>()
    fun loadPetVideoList(){
        launch{  videos.value = petRepository.loadPetVideoList(   ) }
    }

}
