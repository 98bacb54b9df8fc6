/*
 * Reads a required email from an argument Bundle and throws instead of returning a default when
 * the value is missing or blank.
 */
package fragment.args

import android.os.Bundle

class EmailArguments {
    @Throws(NullPointerException::class, IllegalArgumentException::class)
    fun getEmail(arguments: Bundle?): String {
        val email = arguments?.getString("INTENT_EXTRA_EMAIL")
            ?: throw NullPointerException("This information is required. Should never instantiate fragment without this object.")
        // isBlank rejects both "" and whitespace-only values such as "  ".
        if (email.isBlank()) {
            throw IllegalArgumentException(
                "This information is required. Should never instantiate without a valid email."
            )
        }
        return email
    }
}
