package basket

import com.renvalio.menu.network.model.ProductCustomizationsCustomization

/** The customer's saved customisations of a product, one per chosen variation. */
data class ProductCustomizations(val customizations: List<ProductCustomizationsCustomization>)
