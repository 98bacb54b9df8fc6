package productinfo.mapper

import com.renvalio.menu.productinfo.network.model.ProductInfo
import kotlinx.collections.immutable.toImmutableList
import model.ProductInfoBullet
import model.ProductInfoHeadingType
import model.ProductInfoItems
import productinfo.state.ProductInfoState

/**
 * The server's product information as the screen's sections: allergens, additives with their
 * warnings, then ingredients; a section with nothing in it is left out, and a product with nothing
 * at all shows the allergen section alone (its badge says there are none).
 */
class DisplayProductInfoMapper {
    fun mapToDisplayProductInfo(productInfo: ProductInfo): ProductInfoState {
        val items = buildList {
            if (productInfo.allergens.isNotEmpty() || (productInfo.additives.isEmpty() && productInfo.ingredients.isNullOrBlank())) {
                add(ProductInfoItems.Icons(ProductInfoHeadingType.Allergens(productInfo.allergens.toImmutableList())))
            }
            if (productInfo.additives.isNotEmpty()) {
                val bullets = productInfo.additives.map { ProductInfoBullet(it.type, it.warnings.toImmutableList()) }
                add(ProductInfoItems.Bullets(ProductInfoHeadingType.Additives(bullets.toImmutableList())))
            }
            productInfo.ingredients?.takeIf { it.isNotBlank() }?.let {
                add(ProductInfoItems.Paragraph(ProductInfoHeadingType.Ingredients(it)))
            }
        }
        return ProductInfoState.Loaded(items.toImmutableList())
    }
}
