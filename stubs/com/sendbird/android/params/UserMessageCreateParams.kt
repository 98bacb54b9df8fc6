// Stand-in for the chat SDK's parameters of a text message to send (the SDK is served by no
// registry here).
package com.sendbird.android.params

class UserMessageCreateParams(val message: String)
