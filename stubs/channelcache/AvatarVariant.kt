// Stand-in for the chat SDK's user cache entry (the SDK is served by no registry here): a user
// and the time its details were last seen.
package channelcache

import com.sendbird.android.user.User

class AvatarVariant(val user: User, val updatedAt: Long)
