// Stand-in for the chat SDK's user (the SDK is served by no registry here).
package com.sendbird.android.user

open class User(val userId: String, val nickname: String = userId)
