/*
 * Common Google delegate type that both the Credential Manager and test delegates extend.
 */
package social.google

import social.SocialDelegate

abstract class GoogleDelegateBase : SocialDelegate()
