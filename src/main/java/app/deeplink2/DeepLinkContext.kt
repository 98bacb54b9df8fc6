/*
 * Groups deep links with a selected region and type, both defaulting to ALL.
 */
package app.deeplink2

data class DeepLinkContext(
    val deeplinkList: List<DeepLink> = listOf(),
    val region: Region = Region.ALL,
    val deepLinkType: DeepLinkType = DeepLinkType.ALL,
)
