/*
 * Retrofit endpoint declarations. Each suspend call yields a parsed ApiResult envelope, whose
 * apiData() gives the payload or throws. The login and WeChat registration calls post a
 * RequestBody that the caller must build. Article detail takes its query parameters from a map.
 */
package com.xg.tianfan.http

import com.xg.tianfan.model.bean.HomeBean
import com.xg.tianfan.model.bean.LoginBean
import com.xg.tianfan.model.bean.PetArticleBean
import com.xg.tianfan.model.bean.PetBannerBean
import com.xg.tianfan.model.bean.PetVideoBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {

    @POST("/api/index/index")
    suspend fun getHomeData(): ApiResult<HomeBean>

    @POST("/api/user/user_mobile_login")
    suspend fun login(@Body body: RequestBody): ApiResult<LoginBean>

    @GET("/api/zcats/banner")
    suspend fun getPetBanner(): ApiResult<PetBannerBean>

    @GET("/api/zcats/video")
    suspend fun loadPetVideoList(): ApiResult<List<PetVideoBean>>


    /**
     * Each map entry is sent as one query parameter.
     */
    @GET("/api/zcats/article_info?")
    suspend fun getPetArticleDetail(@QueryMap map: Map<String, String>): ApiResult<PetArticleBean>


    @GET("/api/zcats/article")
    suspend fun getPetArticleList(): ApiResult<List<PetArticleBean>>


    @POST("/api/user/wechat_register")
    suspend fun wxLogin(@Body body: RequestBody): ApiResult<LoginBean>


}
