/*
 * Holds three optional platform handles; a has-check is false only for a null or empty handle, so
 * whitespace still counts as present.
 */
package app.offline

data class SocialMediaHandles(
    val facebook: String? = null,
    val instagram: String? = null,
    val tiktok: String? = null
) {
    private fun isNonBlank(handle: String?): Boolean {
        return !handle.isNullOrEmpty()
    }

    fun hasFacebook() = isNonBlank(facebook)
    fun hasInstagram() = isNonBlank(instagram)
    fun hasTiktok() = isNonBlank(tiktok)

}
