/*
 * Fetches home data through the shared Retrofit API service and unwraps the response with apiData.
 */
package com.xg.tianfan.ui.main.home

import com.xg.tianfan.http.RetrofitClient
import com.xg.tianfan.model.bean.HomeBean

class HomeRepository {

    suspend fun getHomeData(): HomeBean {
        return RetrofitClient.apiService.getHomeData().apiData()
    }
}
