/*
 * Completes a MessageModerationHandler with no exception. Having no fields lets a single object be
 * reused for every call.
 */
package com.sendbird.android.channel

import handler.MessageModerationHandler

internal object NullHandlerLambdaG : (MessageModerationHandler) -> Unit {
    override fun invoke(handler: MessageModerationHandler) {
        handler.onComplete(null)
    }
}
