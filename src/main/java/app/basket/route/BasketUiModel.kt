/*
 * Gathers everything shown for the basket into one immutable snapshot, along with two callbacks
 * the UI calls back into the logic. Equality between two snapshots also depends on equality of the
 * two function values.
 */
package app.basket.route

import app.basket.FreeDeliveryRemainingAmount
import app.menu.requirement.MealRequirement
import servicetypetogglemodel.TordeVexUiModel
import crosssell.CrossSellContentUiModel as CrossSellScreenState
import basketitem.BasketItemUiModel as ItemUiModel
import stampcard.StampCardDiscountToggleUiModel
import substitution.SubstitutionCardUiModel as SubstitutionItemRow
import summary.BasketSummaryUiModel as SummaryUiModel
import basket.checkout.model.BasketToCheckoutUiModel as BasketToCheckoutBtnUiModel

/**
 * Only state, isBasketSync, tordeVexUiModel and the two callbacks are required. Every other
 * section is nullable, so a snapshot can leave it out, for example while state is EMPTY.
 */
data class BasketUiModel(
  val state: BasketLoadState,
  val isBasketSync: Boolean,
  val bannerMessage: MealRequirement?,
  val freeDeliveryRemainingAmount: FreeDeliveryRemainingAmount?,
  val tordeVexUiModel: TordeVexUiModel,
  val stampCardDiscountToggleUiModel: StampCardDiscountToggleUiModel?,
  val basketToCheckoutBtnUiModel: BasketToCheckoutBtnUiModel?,
  val substitutionCardUiModel: SubstitutionItemRow?,
  val itemUiModel: List<ItemUiModel>?,
  val summaryUiModel: SummaryUiModel?,
  val crossSellContentUiModel: CrossSellScreenState?,
  val logGetAddMoreItemsEventWhenEmpty: () -> Unit,
  val showReorderErrors: (Boolean) -> Unit,
)
