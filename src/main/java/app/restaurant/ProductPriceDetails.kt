/*
 * Groups optional base price and deposit details, and each may be absent on its own.
 */
package app.restaurant

import com.renvalio.serp.shared.api.model.textsearch.DepositType

data class ProductPriceDetails(
    val basePrice: Field.Optional<BasePrice>,
    val depositAmount: Field.Optional<DepositAmount>,
    val depositType: Field.Optional<DepositType>,
)
