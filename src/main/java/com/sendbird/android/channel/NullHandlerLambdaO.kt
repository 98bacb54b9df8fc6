/*
 * Stateless singleton that passes null to onComplete on the MessageModerationHandler it is given.
 */
package com.sendbird.android.channel

import handler.MessageModerationHandler

internal object NullHandlerLambdaO : (MessageModerationHandler) -> Unit {
    override fun invoke(handler: MessageModerationHandler) {
        handler.onComplete(null)
    }
}
