/*
 * Boolean extension checks over basket display models. hasBlockingIssue looks at an item and its
 * first visible variation for consent flags and consent-requiring selections, using the two
 * private group helpers. isQuickAddReady applies a similar availability and consent test to
 * quick-add origins only.
 */
package basket.validation

import app.basket.DealGroup
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayMenuOrigin.DisplayQuickAdd
import app.basket.DisplayMenuOriginBase
import app.basket.DisplayModifierGroup
import app.basket.isSelected
import app.basket.isSupported
import app.basket.isVisible

fun DisplayItemSelectorItem?.hasBlockingIssue(): Boolean {
  // A null receiver, null variations or no visible variation all give null here.
  val selectedVariation = this?.variations?.firstOrNull { it.isVisible() }

  val hasVisibleConsentNeeds =
      this?.requiresConsent == true || selectedVariation?.requiresConsent == true
  if (hasVisibleConsentNeeds) return true

  // Without a visible variation, only the consent flags above can return true.
  if (selectedVariation == null) return false

  val dealGroupsMatch =
      selectedVariation.dealGroups?.any { dealGroup -> dealGroup.hasSelectedItem() } == true

  val hasSelectedModifier =
      selectedVariation.modifierGroups?.any { modifierGroup ->
        modifierGroup.hasSelectedOption()
      } == true

  return dealGroupsMatch || hasSelectedModifier
}

private fun DealGroup.hasSelectedItem(): Boolean {
  return variations.any { dealVariation ->
    dealVariation.isSupported() && dealVariation.isSelected()
  }
}

private fun DisplayModifierGroup.hasSelectedOption(): Boolean {
  // Only modifiers that are both selected and require consent count.
  return modifiers.any { it.isSelected() && it.requiresConsent }
}

fun DisplayMenuOriginBase.isQuickAddReady(): Boolean {
  // Any origin other than DisplayQuickAdd yields false.
  return when (this) {
    is DisplayQuickAdd -> hasUnavailableItem()
    else -> false
  }
}

private fun DisplayQuickAdd.hasUnavailableItem(): Boolean {
  val currentItem = showcaseItem
  if (currentItem.isUnavailable) return true

  return currentItem.variations.any { variation -> variation.requiresConsent }
}
