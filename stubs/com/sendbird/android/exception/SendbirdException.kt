// Stand-in for the chat SDK's error type (the SDK is served by no registry here).
package com.sendbird.android.exception

open class SendbirdException(message: String?, cause: Throwable?, val code: Int) : Exception(message, cause) {
    constructor(message: String?, code: Int = 0) : this(message, null, code)
}
