/*
 * Contract for producers that turn a Region into a list of DeepLink entries.
 */
package app.deeplink

import app.deeplink2.DeepLink
import app.deeplink2.Region

internal interface DeepLinkSource {
    fun getDeepLinks(region: Region): List<DeepLink>
}
