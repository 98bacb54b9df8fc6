package app.postcode

import app.address.format.PostcodePattern

/** UK postcodes: a whole postcode in the UK format, spaces around it ignored. */
object PostcodeValidation {
    fun isValid(postcode: String?): Boolean = !postcode.isNullOrBlank() && PostcodePattern.UK.regex.matches(postcode.trim())
}
