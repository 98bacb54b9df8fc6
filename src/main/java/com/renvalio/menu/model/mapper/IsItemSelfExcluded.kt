/*
 * Reports whether a menu item falls under the user's alcohol or tobacco self-exclusion settings.
 * One entry point takes labels and types already extracted, and the other gathers types from a
 * MenuItem tree. The MenuItem path collects types from the item, each variation, each variation's
 * modifiers and each resolvable deal variation. Both entry points switch to the io dispatcher and
 * end in isSelfExcluded, which queries SelfExclusionSource.
 */
package com.renvalio.menu.model.mapper

import basket.DomainVariation
import basket.ExcludableType
import basket.MenuItem
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.withContext
import mapping.ItemMapping.ItemSelfExclusionInput
import selfexclusion.SelfExclusionSource

class IsItemSelfExcluded(
    private val selfExclusions: SelfExclusionSource,
    private val coroutineDispatchers: CoroutineDispatchers
) {
    suspend operator fun invoke(input: ItemSelfExclusionInput): Boolean =
        withContext(coroutineDispatchers.io) {
            isSelfExcluded(
                itemLabels = input.labels,
                excludableTypes = input.excludableTypes
            )
        }

    suspend fun invoke(
        item: MenuItem,
        dealVariationsMapper: (String) -> DomainVariation?,
    ): Boolean {
        return withContext(coroutineDispatchers.io) {
            // A set collapses repeats, so ALCOHOL found on both the item and one of its modifiers
            // is checked once.
            val excludableTypes = buildSet {
                addAll(item.excludableTypes())
                item.variations.forEach { variation ->
                    addAll(variation.combinedExcludableTypes())
                    variation.dealGroups.forEach { variationGroup ->
                        variationGroup.dealVariations.forEach { dealVariation ->
                            // Deal items without a resolvable variation are skipped
                            val dealVariation = dealVariationsMapper(dealVariation.id) ?: return@forEach
                            addAll(dealVariation.combinedExcludableTypes())
                        }
                    }
                }
            }

            isSelfExcluded(
                itemLabels = item.labels,
                excludableTypes = excludableTypes,
            )
        }
    }

    /**
     * Only modifier groups are walked here, not deal groups, so a deal variation's own deal groups
     * are never expanded.
     */
    private fun DomainVariation.combinedExcludableTypes(): Set<ExcludableType> = buildSet {
        addAll(excludableTypes())
        modifierGroups.forEach { variationGroup ->
            variationGroup.modifiers.forEach { modifier ->
                addAll(modifier.excludableTypes())
            }
        }
    }

    private suspend fun isSelfExcluded(
        itemLabels: List<String>,
        excludableTypes: Collection<ExcludableType>
    ): Boolean {
        // Alcohol also matches on a label exactly equal to "alcohol", and the match is
        // case-sensitive, so "Alcohol" alone is not enough. The Boolean and/or are not
        // short-circuit, so both source queries always run.
        val isAlcoholExcluded = selfExclusions.isAlcoholExcluded() and (itemLabels.any { it == "alcohol" } || excludableTypes.contains(ExcludableType.ALCOHOL))
        // Tobacco matches only on the TOBACCO type, never on labels.
        val isTobaccoExcluded = selfExclusions.isTobaccoExcluded() and excludableTypes.contains(ExcludableType.TOBACCO)
        return isAlcoholExcluded or isTobaccoExcluded
    }

    companion object
}
