/*
 * Declares a clearable cache that reads and upserts users from lists of AvatarVariant values.
 */
package chat.cache

import channelcache.AvatarVariant
import com.sendbird.android.user.User

interface UserCache : Clearable {
    fun getUsers(userCacheParamsList: List<AvatarVariant>): List<User>
    fun upsertUsers(userCacheParamsList: List<AvatarVariant>): List<User>
}
