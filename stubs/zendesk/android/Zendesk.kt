// Stand-in for the Zendesk SDK (zendesk.android:zendesk-android and zendesk.messaging), which no
// registry here serves: Zendesk.initialize with a channel key, then Messaging.showMessaging opens
// the conversation screen.
package zendesk.android

import android.content.Context
import zendesk.messaging.android.ConversationActivity

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback<E> {
    fun onFailure(error: E)
}

class ZendeskException(message: String) : Exception(message)

/** The messaging of an initialised Zendesk: its conversation screen. */
class Messaging internal constructor(val channelKey: String) {
    fun showMessaging(context: Context) {
        context.startActivity(ConversationActivity.intent(context, channelKey))
    }
}

class Zendesk private constructor(val messaging: Messaging) {
    companion object {
        private var current: Zendesk? = null

        /** The initialised instance; initialize must have succeeded first. */
        val instance: Zendesk get() = checkNotNull(current) { "Zendesk is not initialised" }

        /**
         * Initialises Zendesk for [channelKey]: a key is a channel's base64 token, so a blank or
         * malformed key fails.
         */
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
        ) {
            val valid = channelKey.isNotBlank() &&
                runCatching { android.util.Base64.decode(channelKey, android.util.Base64.DEFAULT) }.isSuccess
            if (!valid) {
                failureCallback.onFailure(ZendeskException("Invalid channel key"))
                return
            }
            val zendesk = Zendesk(Messaging(channelKey))
            current = zendesk
            successCallback.onSuccess(zendesk)
        }
    }
}
