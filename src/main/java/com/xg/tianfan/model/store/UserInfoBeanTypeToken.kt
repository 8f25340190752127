/*
 * Supplies the generic UserInfoBean type that UserInfoStore passes to Moshi when it decodes the
 * saved profile.
 */
package com.xg.tianfan.model.store

import com.xg.tianfan.common.core.MoshiHelper
import com.xg.tianfan.model.bean.UserInfoBean

class UserInfoBeanTypeToken : MoshiHelper.TypeToken<UserInfoBean>()
