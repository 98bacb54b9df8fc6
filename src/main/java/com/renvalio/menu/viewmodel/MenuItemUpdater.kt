/*
 * Applies a shopper's taps on a menu item's variations, deal variations and modifiers to a
 * DisplayItemSelectorItem. It returns the rebuilt item together with an optional error message.
 * updateComplexItem, removeModifier and removeDealVariation are the entry points: they settle
 * whether the tap is an increase or a decrease, then walk down from the item's variations into
 * deal groups, deal variations and modifier groups, copying only the branch whose ids match the
 * tapped element. The error string is threaded through the nested maps as a var, so a later group
 * can replace a message set by an earlier one. Selections and quantity changes are logged through
 * the injected EventLogger as they are applied, while applyDealRules, withQuantity and
 * withDisplayProductInfo refresh other fields without changing any quantity.
 */
package com.renvalio.menu.viewmodel

import app.basket.DealGroup
import app.basket.DisplayItem
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifierGroup
import app.basket.ItemFlags
import app.basket.appliesTo
import app.basket.hasEnoughChoices
import app.basket.isVisible
import app.basket.isVolumePricingSelected
import com.renvalio.analytics.EventLogger
import menu.analytics.addExtraClick
import menu.analytics.addExtraDealEvent
import menu.analytics.preferenceClickEvent
import menu.analytics.preferenceDealEvent
import menu.analytics.removeExtraClick
import menu.analytics.removeExtraDealEvent
import menu.analytics.variationClickEvent
import menu.analytics.variationDealEvent
import productinfo.state.ProductInfoState
import app.basket.DealVariation2 as DealVariation

/**
 * Holds no state besides the logger; every public method returns a new item built with copy
 * instead of changing the one it was given.
 */
class MenuItemUpdater(private val eventLogger: EventLogger) {

    /**
     * One of the three conditions that isModifierApplicable ORs together: a required modifier that
     * is selected with exactly one unit, whatever its maxQuantity.
     */
    private fun isSingleRequiredModifier(modifier: DisplayItem.ModifierItem): Boolean {
        return modifier.isRequired && modifier.isSelected && modifier.quantity == 1
    }

    /**
     * Becomes the shouldDecrease flag in updateComplexItem, so a deal variation that was not
     * auto-selected and already holds its only allowed unit (maxQuantity 1, quantity 1) is removed
     * on the next tap instead of added.
     */
    private fun isDealApplicable(dealVariation: DisplayItem.DealVariationItem): Boolean {
        return isDealVariationEligible(dealVariation)
    }

    private fun updateSelectedVariation(
        selectedVariationId: String?,
        isOffline: Boolean,
        item: DisplayItemSelectorItem
    ): Pair<DisplayItemSelectorItem, String?> {
        // An offline selection leaves the item untouched and reports the reason in the second slot
        // of the pair.
        if (isOffline) {
            return Pair(item, "selection is offline")
        }
        // Marks the variation whose id equals selectedVariationId and clears every other one; when
        // no id matches, all end up unselected.
        val variations = item.variations.map { variation ->
            if (variation.id == selectedVariationId) {
                // Only the matched variation is logged; both logging lambdas are handed to
                // ItemFlags.resolveWithCaller together with the item's itemSelectorCaller.
                ItemFlags.resolveWithCaller(
                    item.itemSelectorCaller,
                    { logVariationSelected(item, selectedVariationId) },
                    { logVariationSelectedWithId(variation, item, selectedVariationId) }
                )
                variation.copy(isSelected = true)
            } else {
                variation.copy(isSelected = false)
            }
        }
        // The new id and name come either from the item as it stands or from the newly selected
        // variation, resolved through the same caller-based call as the logging above.
        val displayText = ItemFlags.resolveWithCaller(
            item.itemSelectorCaller,
            { getCurrentDisplayText(item) },
            { resolveDisplayText(variations, item) }
        )
        val itemId = displayText.first
        val name = displayText.second
        return Pair(
            item.copy(
                id = itemId,
                name = name,
                variationHasChanged = item.productIdInBasket != selectedVariationId,
                variations = variations,
                hasVariationError = false
            ),
            null
        )
    }

    private fun getCurrentDisplayText(item: DisplayItemSelectorItem): Pair<String, String> {
        return Pair(item.itemId, item.name)
    }

    private fun logVariationSelected(item: DisplayItemSelectorItem, selectedVariationId: String?) {
        // A null variation id is logged as an empty string rather than skipped.
        eventLogger.logEvent(variationClickEvent(item.itemId, selectedVariationId.orEmpty()))
    }

    private fun resolveDisplayText(variationsList: List<DisplayItemSelectorVariation>, item: DisplayItemSelectorItem): Pair<String, String> {
        // Falls back field by field to the item's own itemId and name when no variation is
        // selected or the selected one has a null itemId or name.
        val selectedVariation = variationsList.firstOrNull { it.isSelected }
        val selectedItemId = selectedVariation?.itemId ?: item.itemId
        val selectedName = selectedVariation?.name ?: item.name
        return Pair(selectedItemId, selectedName)
    }

    private fun logVariationSelectedWithId(variation: DisplayItemSelectorVariation, item: DisplayItemSelectorItem, selectedVariationId: String?) {
        // Prefers the variation's own itemId and uses the parent item's id only when that is null.
        eventLogger.logEvent(variationClickEvent(variation.itemId ?: item.itemId, selectedVariationId.orEmpty()))
    }

    private fun isSingleDealVariation(dealVariation: DisplayItem.DealVariationItem): Boolean {
        // Checks the selected flag rather than the quantity, so a selected single-unit variation
        // matches whatever its quantity; updateDealItem uses it to ignore a repeated increase.
        return dealVariation.isSelected && dealVariation.maxQuantity == 1
    }

    private fun nextModifierQuantity(shouldDecrease: Boolean, dealGroup: DealGroup, modifier: DisplayItem.ModifierItem): Int {
        // A modifier already at its own maxQuantity leaves the deal group count as it is in either
        // direction; otherwise the rules of nextDealGroupQuantity apply.
        return if (modifier.quantity == modifier.maxQuantity) {
            dealGroup.selectedCount
        } else {
            nextDealGroupQuantity(shouldDecrease, dealGroup)
        }
    }

    private fun isSingleModifierGroup(modifier: DisplayItem.ModifierItem): Boolean {
        // Required-group modifiers limited to one unit are never changed by updateModifierItem,
        // not even through removeModifier.
        return modifier.isGroupRequired && modifier.maxQuantity == 1
    }

    private fun updateModifierItem(
        modifier: DisplayItem.ModifierItem,
        item: DisplayItemSelectorItem,
        shouldDecrease: Boolean
    ): Pair<DisplayItemSelectorItem, String?> {
        if (modifier.isOffline) {
            return Pair(item, "selection is offline")
        }
        var modifierError: String? = null
        // Since && binds tighter than ||, this reads as (an increase on a modifier already holding
        // its single unit) or (any single-unit modifier in a required group); either case returns
        // the item unchanged with no error.
        if (!shouldDecrease && modifier.quantity == modifier.maxQuantity && modifier.maxQuantity == 1 || isSingleModifierGroup(modifier)) {
            return Pair(item, null)
        }
        // Only selected variations and ones that are not displayable are rewritten; the rest pass
        // through as they were.
        val variations = item.variations.map { variation ->
            if (variation.isSelected || !variation.isDisplayable) {
                val modifierGroups = variation.modifierGroups.map { modifierGroup ->
                    val result = updateModifierGroup(item.itemId, modifierGroup, modifier, shouldDecrease, modifierError)
                    // Each group call receives the current error and returns it unchanged unless
                    // it sets a new one, so a message survives later groups until another message
                    // replaces it, and null is never restored.
                    modifierError = result.second
                    result.first
                }
                // Deal groups are touched only when the modifier belongs to them through
                // dealGroupId; modifiers inside their deal variations go through the same
                // updateModifierGroup logic.
                val dealGroups = variation.dealGroups.map { dealGroup ->
                    if (dealGroup.id == modifier.dealGroupId) {
                        val quantity = nextModifierQuantity(shouldDecrease, dealGroup, modifier)
                        val dealVariations = dealGroup.dealVariations.map { dealVariation ->
                            // Only deal variations already in use carry modifier selections
                            if (dealVariation.quantity > 0) {
                                val dealModifierGroups = dealVariation.modifierGroups.map { modifierGroup ->
                                    val result = updateModifierGroup(item.itemId, modifierGroup, modifier, shouldDecrease, modifierError)
                                    modifierError = result.second
                                    result.first
                                }
                                dealVariation.copy(modifierGroups = dealModifierGroups)
                            } else {
                                dealVariation
                            }
                        }
                        dealGroup.copy(variations = dealVariations)
                    } else {
                        dealGroup
                    }
                }
                variation.copy(modifierGroups = modifierGroups, dealGroups = dealGroups)
            } else {
                variation
            }
        }
        return Pair(item.copy(variations = variations), modifierError)
    }

    private fun nextDealGroupQuantity(shouldDecrease: Boolean, dealGroup: DealGroup): Int {
        // Worked for maxChoices 3: increasing from 2 gives 3, increasing from 3 stays 3,
        // decreasing from 1 gives 0 and decreasing from 0 stays 0. A single-choice group always
        // reports 1, even on a decrease.
        return if (dealGroup.maxChoices == 1) {
            1
        } else if (dealGroup.maxChoices > 1 && dealGroup.selectedCount < dealGroup.maxChoices && !shouldDecrease) {
            dealGroup.selectedCount + 1
        } else if (dealGroup.maxChoices > 1 && dealGroup.selectedCount > 0 && shouldDecrease) {
            dealGroup.selectedCount - 1
        } else {
            dealGroup.selectedCount
        }
    }

    private fun nextGroupQuantity(shouldDecrease: Boolean, group: DisplayModifierGroup, modifier: DisplayItem.ModifierItem): Int {
        // Unlike nextDealGroupQuantity, a decrease lowers the count for any maxChoices, including
        // 1, and stops at 0; an increase on a modifier already at its own maximum keeps the group
        // count.
        return if (modifier.quantity == modifier.maxQuantity && !shouldDecrease) {
            group.quantity
        } else if (group.maxChoices == 1 && !shouldDecrease) {
            1
        } else if (group.maxChoices > 1 && group.quantity < group.maxChoices && !shouldDecrease) {
            group.quantity + 1
        } else if (group.quantity > 0 && shouldDecrease) {
            group.quantity - 1
        } else {
            group.quantity
        }
    }

    private fun isSingleModifierChoice(modifier: DisplayItem.ModifierItem): Boolean {
        return modifier.maxQuantity == 1 && modifier.quantity == 1
    }

    /**
     * Rewrites one selector variation for a deal tap: only the deal group with the tapped
     * dealGroupId changes, and inside it only the tapped dealVariationId gains or loses a unit,
     * while the incoming error is carried through and may be replaced.
     */
    private fun updateDealVariation(
        itemId: String,
        selectedVariation: DisplayItem.DealVariationItem,
        variation: DisplayItemSelectorVariation,
        shouldDecrease: Boolean,
        modifierErrorPassed: String?
    ): Pair<DisplayItemSelectorVariation, String?> {
        var modifierError = modifierErrorPassed
        val dealGroups = variation.dealGroups.map { dealGroup ->
            if (dealGroup.id == selectedVariation.dealGroupId) {
                val quantity = nextDealVariationQuantity(shouldDecrease, dealGroup, selectedVariation)
                // The group stays enabled only while its new count is below maxChoices; with
                // maxChoices 2, one unit chosen and an increase, the count becomes 2 and the group
                // is disabled. A group already disabled stays disabled.
                val isEnabled = dealGroup.isEnabled && quantity != dealGroup.maxChoices
                val dealVariations = dealGroup.dealVariations.map { dealVariation ->
                    if (dealVariation.id == selectedVariation.dealVariationId) {
                        val newQuantity = if (shouldDecrease) {
                            // A decrease never goes below 0 and logs no event.
                            if (dealVariation.quantity > 0) dealVariation.quantity - 1 else dealVariation.quantity
                        } else if (dealGroup.maxChoices == 1) {
                            // A single-choice group always sets the tapped variation to 1 and logs
                            // the deal event, even if it already held 1.
                            eventLogger.logEvent(variationDealEvent(itemId, selectedVariation.dealVariationId, selectedVariation.dealGroupId))
                            1
                        } else {
                            // The sum includes the tapped variation itself: with maxChoices 3 and
                            // quantities 1, 1, 0, tapping the first gives 2, while with 1, 2, 0
                            // the sum is already 3 and the tap reports the group limit instead.
                            val selectedCount = dealGroup.dealVariations.sumOf { it.quantity }
                            // The per-variation cap checked here is the group's maxChoices, not
                            // the variation's own maxQuantity.
                            if (selectedCount < dealGroup.maxChoices && dealVariation.quantity < dealGroup.maxChoices) {
                                eventLogger.logEvent(variationDealEvent(itemId, selectedVariation.dealVariationId, selectedVariation.dealGroupId))
                                dealVariation.quantity + 1
                            } else if (selectedCount == dealGroup.maxChoices) {
                                modifierError = "group quantity reached"
                                dealVariation.quantity
                            } else {
                                // Reached when the group still has room but the tapped variation
                                // alone already holds maxChoices units, or when the sum is above
                                // the limit.
                                modifierError = "item quantity reached"
                                dealVariation.quantity
                            }
                        }
                        dealVariation.copy(quantity = newQuantity)
                    } else {
                        // A single-choice group holds only the selected variation
                        if (dealGroup.maxChoices == 1) dealVariation.copy(quantity = 0) else dealVariation
                    }
                }
                // The computed group count only feeds isEnabled; it is not written onto the group.
                dealGroup.copy(isEnabled = isEnabled, variations = dealVariations)
            } else {
                dealGroup
            }
        }
        return Pair(variation.copy(dealGroups = dealGroups), modifierError)
    }

    private fun nextDealVariationQuantity(shouldDecrease: Boolean, dealGroup: DealGroup, dealVariation: DisplayItem.DealVariationItem): Int {
        // An increase on a deal variation already at its own maxQuantity keeps the group count;
        // any other tap follows nextDealGroupQuantity.
        return if (dealVariation.quantity == dealVariation.maxQuantity && !shouldDecrease) {
            dealGroup.selectedCount
        } else {
            nextDealGroupQuantity(shouldDecrease, dealGroup)
        }
    }

    private fun updateDealItem(
        selectedVariation: DisplayItem.DealVariationItem,
        item: DisplayItemSelectorItem,
        shouldDecrease: Boolean
    ): Pair<DisplayItemSelectorItem, String?> {
        if (selectedVariation.isOffline) {
            return Pair(item, "selection is offline")
        }
        // Only an increase of a selected variation with maxQuantity 1 returns unchanged; a
        // decrease takes it out.
        if (!shouldDecrease && (isSingleQuantity(selectedVariation) || isSingleDealVariation(selectedVariation))) {
            return Pair(item, null)
        }
        var modifierError: String? = null
        // Unlike updateModifierItem, every variation of the item is passed through, selected or
        // not, and the error from one is handed on to the next.
        val variations = item.variations.map { variation ->
            val result = updateDealVariation(item.itemId, selectedVariation, variation, shouldDecrease, modifierError)
            modifierError = result.second
            result.first
        }
        return Pair(item.copy(variations = variations), modifierError)
    }

    private fun isSingleDealChoice(dealVariation: DisplayItem.DealVariationItem): Boolean {
        return dealVariation.maxQuantity == 1 && dealVariation.quantity == 1
    }

    private fun updateModifierGroup(
        itemId: String,
        group: DisplayModifierGroup,
        modifier: DisplayItem.ModifierItem,
        shouldDecrease: Boolean,
        modifierErrorPassed: String?
    ): Pair<DisplayModifierGroup, String?> {
        var modifierError = modifierErrorPassed
        // Groups other than the modifier's groupId come back as they were, together with the
        // incoming error.
        val updatedGroup = if (group.id == modifier.groupId) {
            val quantity = nextGroupQuantity(shouldDecrease, group, modifier)
            val hasError = group.hasError && quantity < group.minChoices
            val modifiers = group.modifiers.map { displayModifier ->
                if (displayModifier.id == modifier.id) {
                    val newQuantity = if (shouldDecrease) {
                        if (displayModifier.quantity > 0) {
                            // Removal is logged only when a unit is actually taken away.
                            logModifierRemoved(modifier, itemId)
                            displayModifier.quantity - 1
                        } else {
                            displayModifier.quantity
                        }
                    } else if (group.maxChoices == 1) {
                        // The event is logged before the required check below, so it is sent even
                        // when the tap ends in an error.
                        logGroupModifierChange(modifier, group, itemId)
                        // A required single-choice group that already counts one choice sets the
                        // tapped modifier to 0 and reports the group limit; any other
                        // single-choice tap sets it to 1.
                        if (modifier.isRequired && group.quantity == 1) {
                            modifierError = "group quantity reached"
                            0
                        } else {
                            1
                        }
                    } else {
                        // Counts units across all modifiers of the group, including the tapped
                        // one: with group maxChoices 2 and quantities 1 and 1 the tap reports the
                        // group limit, while quantities 1 and 0 raise the tapped one to 2 if its
                        // own maxChoices allows.
                        val selectedCount = group.modifiers.sumOf { it.quantity }
                        if (selectedCount < group.maxChoices && displayModifier.quantity < displayModifier.maxChoices) {
                            logGroupModifierChange(modifier, group, itemId)
                            displayModifier.quantity + 1
                        } else if (selectedCount == group.maxChoices) {
                            modifierError = "group quantity reached"
                            displayModifier.quantity
                        } else {
                            // Reached when the group has room but the tapped modifier is at its
                            // own maxChoices, or when the group sum already exceeds its limit.
                            modifierError = "item quantity reached"
                            displayModifier.quantity
                        }
                    }
                    displayModifier.copy(quantity = newQuantity)
                } else if (group.maxChoices == 1 && !modifier.isRequired) {
                    // An optional single-choice group holds only the tapped modifier
                    displayModifier.copy(quantity = 0)
                } else {
                    displayModifier
                }
            }
            group.copy(quantity = quantity, modifiers = modifiers)
        } else {
            group
        }
        return Pair(updatedGroup, modifierError)
    }

    private fun isModifierApplicable(modifier: DisplayItem.ModifierItem): Boolean {
        // True for an already-chosen single unit that was not auto-selected, for a required one,
        // or for any selected required modifier holding one unit; updateComplexItem then decreases
        // instead of increasing.
        return isModifierOptionEligible(modifier) || isRequiredModifierOption(modifier) || isSingleRequiredModifier(modifier)
    }

    private fun isRequiredModifierOption(modifier: DisplayItem.ModifierItem): Boolean {
        return modifier.isRequired && isSingleModifierChoice(modifier)
    }

    private fun logModifierRemoved(modifier: DisplayItem.ModifierItem, itemId: String) {
        // Deal modifiers, recognised by a non-null dealGroupId, get the deal form of the event
        // carrying that group id.
        if (modifier.dealGroupId == null) {
            eventLogger.logEvent(removeExtraClick(itemId, modifier.id))
        } else {
            eventLogger.logEvent(removeExtraDealEvent(itemId, modifier.id, modifier.dealGroupId))
        }
    }

    private fun logGroupModifierChange(modifier: DisplayItem.ModifierItem, group: DisplayModifierGroup, itemId: String) {
        // Groups with a minimum count log preference events and optional groups log extra events,
        // each in a plain or a deal form.
        if (group.minChoices > 0) {
            if (modifier.dealGroupId == null) {
                eventLogger.logEvent(preferenceClickEvent(itemId, modifier.id))
            } else {
                eventLogger.logEvent(preferenceDealEvent(itemId, modifier.id, modifier.dealGroupId))
            }
        } else {
            if (modifier.dealGroupId == null) {
                eventLogger.logEvent(addExtraClick(itemId, modifier.id))
            } else {
                eventLogger.logEvent(addExtraDealEvent(itemId, modifier.id, modifier.dealGroupId))
            }
        }
    }

    fun removeModifier(complexItem: DisplayItem.ModifierItem, item: DisplayItemSelectorItem): Pair<DisplayItemSelectorItem, String?> {
        // Always decreases, but a single-unit modifier in a required group is still returned
        // unchanged by the early check in updateModifierItem.
        return updateModifierItem(complexItem, item, true)
    }

    fun updateComplexItem(complexItem: DisplayItem, item: DisplayItemSelectorItem): Pair<DisplayItemSelectorItem, String?> {
        // Each tap type maps to one update path; any other DisplayItem returns the item unchanged
        // with no error.
        return if (complexItem is DisplayItem.VariationItem) {
            updateSelectedVariation(complexItem.selectedVariationId, complexItem.isOffline, item)
        } else if (complexItem is DisplayItem.DealVariationItem) {
            updateDealItem(complexItem, item, isDealApplicable(complexItem))
        } else if (complexItem is DisplayItem.ModifierItem) {
            updateModifierItem(complexItem, item, isModifierApplicable(complexItem))
        } else if (complexItem is DisplayItem.ProductDetailsModels.VariationModel) {
            // An unavailable VariationModel is handled the same way as an offline selection.
            updateSelectedVariation(complexItem.variationId, !complexItem.isAvailable, item)
        } else {
            Pair(item, null)
        }
    }

    fun withQuantity(quantity: Int, item: DisplayItemSelectorItem, lastAppliedQuantity: Int): DisplayItemSelectorItem {
        // quantityChange is the difference from the last applied quantity: setting 3 after 1 gives
        // 2, and setting 1 after 3 gives -2.
        return item.copy(quantity = quantity, quantityChange = quantity - lastAppliedQuantity)
    }

    fun removeDealVariation(complexItem: DisplayItem.DealVariationItem, item: DisplayItemSelectorItem): Pair<DisplayItemSelectorItem, String?> {
        // Always decreases, so the single-quantity early return in updateDealItem never applies
        // here.
        return updateDealItem(complexItem, item, true)
    }

    private fun isModifierOptionEligible(modifier: DisplayItem.ModifierItem): Boolean {
        // An auto-selected modifier fails this check, so it can still count as a removal only
        // through the required-modifier checks.
        return !modifier.isAutoSelected && isSingleModifierChoice(modifier)
    }

    private fun isDealVariationEligible(dealVariation: DisplayItem.DealVariationItem): Boolean {
        // Auto-selected deal variations fail this check, so a tap on them is always treated as an
        // increase.
        return !dealVariation.isAutoSelected && isSingleDealChoice(dealVariation)
    }

    // Only the first deal group that does not apply is flagged; the groups before it get their variations checked
    private fun updateDealGroups(dealGroups: List<DealGroup>): List<DealGroup> {
        // Turns false at the first group whose appliesTo() is false; for groups A (applies), B
        // (does not) and C, only A gets its variations refreshed, B is enabled and C is left as it
        // is.
        var checking = true
        return dealGroups.map { dealGroup ->
            if (checking) {
                if (dealGroup.appliesTo()) {
                    dealGroup.copy(variations = updateDealVariations(dealGroup.dealVariations))
                } else {
                    checking = false
                    dealGroup.copy(isEnabled = true)
                }
            } else {
                dealGroup
            }
        }
    }

    /**
     * Every deal variation is rebuilt, but only those with a quantity above 0 get fresh copies of
     * their modifier groups.
     */
    private fun updateDealVariations(dealVariations: List<DealVariation>): List<DealVariation> {
        return dealVariations.map { dealVariation ->
            val modifierGroups = dealVariation.modifierGroups.map { modifierGroup ->
                if (dealVariation.quantity > 0) {
                    modifierGroup.copy() // hasError follows the group's choices (DisplayModifierGroup.hasError)
                } else {
                    modifierGroup
                }
            }
            dealVariation.copy(modifierGroups = modifierGroups)
        }
    }

    fun withDisplayProductInfo(displayProductInfo: ProductInfoState, item: DisplayItemSelectorItem): DisplayItemSelectorItem {
        return item.copy(displayProductInfo = displayProductInfo)
    }

    fun applyDealRules(item: DisplayItemSelectorItem): DisplayItemSelectorItem {
        // The variation error is set whenever volume pricing is not selected and cleared
        // otherwise, whatever the changes below do.
        val hasVariationError = !item.isVolumePricingSelected()
        val variations = item.variations.map { variation ->
            val modifierGroups = variation.modifierGroups.map { modifierGroup ->
                if (variation.isVisible()) {
                    modifierGroup.copy() // hasError follows the group's choices (DisplayModifierGroup.hasError)
                } else {
                    modifierGroup
                }
            }
            // Hidden variations keep both their deal groups and their modifier groups untouched.
            val dealGroups = if (variation.isVisible()) {
                updateDealGroups(variation.dealGroups)
            } else {
                variation.dealGroups
            }
            variation.copy(modifierGroups = modifierGroups, dealGroups = dealGroups)
        }
        return item.copy(variations = variations, hasVariationError = hasVariationError)
    }

    companion object
}
