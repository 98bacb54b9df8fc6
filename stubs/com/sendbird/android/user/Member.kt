// Stand-in for the chat SDK's channel member (the SDK is served by no registry here): a user who
// belongs to a group channel.
package com.sendbird.android.user

class Member(userId: String) : User(userId)
