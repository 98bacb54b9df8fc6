/*
 * Wraps GoogleIdTokenCredential.createFrom in an open class, so subclasses can override the parse
 * step that CredentialManagerDelegateCompose calls.
 */
package social.google2

import android.os.Bundle
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

open class GoogleIdTokenParser {
    @Throws(GoogleIdTokenParsingException::class)
    open fun parseIdToken(data: Bundle): GoogleIdTokenCredential =
        GoogleIdTokenCredential.createFrom(data)
}
