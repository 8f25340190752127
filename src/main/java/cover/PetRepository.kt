/*
 * Wraps the shared Retrofit service in suspend calls, one per pet endpoint. Each one unwraps the
 * response through apiData(), so callers get the bean or list directly.
 */
package cover

import com.xg.tianfan.http.RetrofitClient
import com.xg.tianfan.model.bean.PetArticleBean
import com.xg.tianfan.model.bean.PetBannerBean
import com.xg.tianfan.model.bean.PetVideoBean

class PetRepository {

    suspend fun getPetBanner(): PetBannerBean{
        return RetrofitClient.apiService.getPetBanner().apiData()
    }

    suspend fun getPetArticleList(): List<PetArticleBean> {
        return RetrofitClient.apiService.getPetArticleList().apiData()
    }

    /**
     * The map is passed unchanged as the request's parameters.
     */
    suspend fun getPetArticleDetail(map: Map<String, String>): PetArticleBean {
        return RetrofitClient.apiService.getPetArticleDetail(map).apiData()
    }

    suspend fun loadPetVideoList(): List<PetVideoBean> = RetrofitClient.apiService.loadPetVideoList().apiData()

}
