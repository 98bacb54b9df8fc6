/*
 * Holds the menus, products and optional texts of one branded menu.
 */
package branotix

data class BrandedMenuExperience(
    val menuIds: List<String>,
    val productIds: List<String>,
    val assetUrl: String?,
    private val title: String?,
    val subTitle: String?
)
