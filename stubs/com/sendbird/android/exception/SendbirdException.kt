// Stand-in for the chat SDK's error type (the SDK is served by no registry here).
package com.sendbird.android.exception

open class SendbirdException(message: String?, val code: Int = 0) : Exception(message)
