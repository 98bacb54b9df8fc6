/*
 * Names the same three social platforms that SocialMediaHandles carries.
 */
package app.offline

enum class SocialPlatform {
    FACEBOOK, INSTAGRAM, TIKTOK
}
