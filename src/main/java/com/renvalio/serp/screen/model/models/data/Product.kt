package com.renvalio.serp.screen.model.models.data

import app.restaurant.TextSearchProduct
import com.renvalio.serp.shared.api.model.textsearch.DepositType
import com.renvalio.serp.shared.api.model.textsearch.EnergyUnit
import kotlin.math.roundToLong

/** A dish of a dish search as the restaurant card's product strip shows it; amounts in minor units. */
data class Product(
    val id: String,
    val name: String,
    val price: Price?,
    val basePrice: Long,
    val servings: Servings?,
    val energyContents: List<EnergyContent>,
    val imageUrl: String?,
    /** The dish's energy and servings line, with "%servings%" where the servings word goes. */
    val description: String,
) {
    companion object {
        /** The card's reading of the search answer's product. */
        fun from(product: TextSearchProduct): Product {
            val details = product.productPrice.orNull()
            return Product(
                id = product.productId.value,
                name = product.fullName.value,
                price = details?.let { price ->
                    Price(
                        price.basePrice.orNull()?.value?.let { minor(it) } ?: minor(product.price.value),
                        price.depositAmount.orNull()?.value?.let { minor(it) },
                        price.depositType.orNull(),
                    )
                },
                basePrice = minor(product.price.value),
                servings = product.numberOfServings.orNull()?.let { Servings(it.min.orNull()?.value) },
                energyContents = product.energyContent.map { EnergyContent(it.min.orNull()?.value, it.unit.orNull() ?: EnergyUnit.NONE) },
                imageUrl = product.imageUrl.orNull()?.value,
                description = product.caloriesInfo.value,
            )
        }

        private fun minor(major: Double): Long = (major * 100).roundToLong()
    }
}

/** A product's price with its deposit, in minor units. */
data class Price(val amount: Long, val deposit: Long?, val depositType: DepositType?)

/** How many a dish serves (its lower bound). */
data class Servings(val count: Int?)

/** A dish's energy (its lower bound) in [unit]. */
data class EnergyContent(val amount: Int?, val unit: EnergyUnit)

/** A restaurant's offer, under the name the restaurant card imports. */
typealias Deal = app.restaurant.Deal
