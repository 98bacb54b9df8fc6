package model

import android.content.Context
import androidx.annotation.DrawableRes
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import text.LocalizedText
import menu.R as MenuR

/** One section of the product info screen, drawn as icon rows, bullets or a paragraph. */
sealed class ProductInfoItems {
    abstract val heading: ProductInfoHeadingType

    data class Icons(override val heading: ProductInfoHeadingType) : ProductInfoItems()
    data class Bullets(override val heading: ProductInfoHeadingType) : ProductInfoItems()
    data class Paragraph(override val heading: ProductInfoHeadingType) : ProductInfoItems()
}

/**
 * A section's heading: its title, the badge beside it, and its content (icon rows or bullets) or
 * text (a paragraph), read with the screen's context.
 */
sealed class ProductInfoHeadingType {
    abstract val validation: ValidationResult
    abstract fun title(context: Context): String
    open fun content(context: Context): ImmutableList<Any> = persistentListOf()
    open fun text(context: Context): String = ""

    /** The allergens, one icon row each; the badge says whether there are any. */
    data class Allergens(val allergens: ImmutableList<String>) : ProductInfoHeadingType() {
        override val validation: ValidationResult =
            if (allergens.isEmpty()) {
                PositiveValidationBadge(LocalizedText.Resource(MenuR.string.product_info_allergen_free))
            } else {
                NegativeValidationBadge(LocalizedText.Resource(MenuR.string.product_info_contains_allergens))
            }

        override fun title(context: Context): String = context.getString(MenuR.string.product_info_allergens)
        override fun content(context: Context): ImmutableList<Any> =
            allergens.map { ProductInfoIcon(MenuR.drawable.ic_product_info_allergen, it) }.toImmutableList()
    }

    /** The additives, one bullet each with its warnings under it. */
    data class Additives(val additives: ImmutableList<ProductInfoBullet>) : ProductInfoHeadingType() {
        override val validation: ValidationResult = NotValidated
        override fun title(context: Context): String = context.getString(MenuR.string.product_info_additives)
        override fun content(context: Context): ImmutableList<Any> = additives
    }

    /** The ingredients, as the restaurant wrote them. */
    data class Ingredients(val ingredients: String) : ProductInfoHeadingType() {
        override val validation: ValidationResult = NotValidated
        override fun title(context: Context): String = context.getString(MenuR.string.product_info_ingredients)
        override fun text(context: Context): String = ingredients
    }
}

/** A badge beside a section's title, or none. */
sealed interface ValidationResult

/** No badge. */
data object NotValidated : ValidationResult

sealed class ValidationBadge : ValidationResult {
    abstract val text: LocalizedText
}

data class PositiveValidationBadge(override val text: LocalizedText) : ValidationBadge()

data class NegativeValidationBadge(override val text: LocalizedText) : ValidationBadge()

data class ProductInfoIcon(@DrawableRes val icon: Int, val text: String)

data class ProductInfoBullet(val text: String, val subText: ImmutableList<String>)

/** What the screen says when no product information was fetched: the restaurant's menu page. */
data class ProductInfoDefaultContent(val restaurantSeoName: String)
