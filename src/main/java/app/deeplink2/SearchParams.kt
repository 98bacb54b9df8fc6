/*
 * Shared search values; postcode is URL-encoded once, giving 'E1+7AX'.
 */
package app.deeplink2

import java.net.URLEncoder

val postcode: String = URLEncoder.encode("E1 7AX", "UTF-8")
val cuisine = "Chinese"
