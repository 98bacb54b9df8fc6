package servicefee

import android.os.Bundle

private const val ARG_NAME = "ARG_NAME"
private const val ARG_LEGALLY_COMPLIANT = "ARG_LEGALLY_COMPLIANT"

/** The service fee sheet's title, kept in its arguments. */
var Bundle.name: String
    get() = getString(ARG_NAME).orEmpty()
    set(value) = putString(ARG_NAME, value)

/** Whether the service fee is the legally compliant one, kept in the sheet's arguments. */
var Bundle.isLegallyCompliant: Boolean
    get() = getBoolean(ARG_LEGALLY_COMPLIANT)
    set(value) = putBoolean(ARG_LEGALLY_COMPLIANT, value)
