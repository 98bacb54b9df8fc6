/*
 * Holds one deep link's region, type, URI parts, help text and working flag.
 */
package app.deeplink2

open class DeepLink(
    val region: Region,
    val description: String,
    val type: DeepLinkType,
    val uri: String,
    val working: Boolean,
    val schema: String,
    val host: String,
    val help: String,
) {
}
