package device

import app.brand.CountryCode

/** The country's code in lower case, as the server's paths take it ("uk"). */
fun CountryCode.toLowerCaseName(): String = name.lowercase()
