/*
 * UserInfo DAO adding lookup by Int id and delete by Long uid.
 */
package account.dao

import com.km.core.model.UserInfo

abstract class UserInfoDao : EntityDao<UserInfo>() {
    abstract fun getUserInfo(id: Int): UserInfo?

    abstract fun deleteByUid(uid: Long)
}
