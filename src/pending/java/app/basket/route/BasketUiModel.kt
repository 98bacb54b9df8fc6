package app.basket.route

import app.basket.FreeDeliveryRemainingAmount
import app.menu.requirement.MealRequirement
import app.basket.servicetype.TordeVexUiModel
import app.basket.crosssell.CrossSellScreenState
import app.basket.item.ItemUiModel
import app.basket.stampcard.StampCardDiscountToggleUiModel
import app.basket.substitution.SubstitutionItemRow
import app.basket.summary.SummaryUiModel
import app.basket.checkout.BasketToCheckoutBtnUiModel

/**
 * Holds lambdas, so equals compares them by reference. Two models with identical data but new
 * lambda instances are unequal, and flows that skip equal values will still emit.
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
