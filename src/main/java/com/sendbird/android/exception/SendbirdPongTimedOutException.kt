/*
 * Signals a pong timeout, prefixing the caller's detail to a fixed message and keeping the cause.
 */
package com.sendbird.android.exception

internal class SendbirdPongTimedOutException(
    additionalMessage: String,
    throwable: Throwable?
) : SendbirdException("Pong timed out. $additionalMessage", throwable, 800120)
