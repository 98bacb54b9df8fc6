/*
 * Pure functions over a list of verticals, each carrying its partners and an isSelected flag;
 * every change returns a new list built with copy instead of changing the input. resolveSelection
 * picks the starting selection, preferring the initial filters selection over a previously
 * selected id. selectVertical and toggleVertical then answer taps on a vertical, and verticalItems
 * builds the partner list from the result. selectedVertical and selectedVerticalId throw when
 * nothing is selected.
 */
package app.verticals

import app.optional.Optional
import app.optional.ext.emptyOptional
import app.optional.ext.isPresent
import app.optional.ext.mapOrElse
import app.optional.ext.mapTo
import app.optional.ext.toOptional
import app.partnerlist.state.InitialFiltersSelection
import app.restaurant.Restaurant2
import app.restaurant.Vertical
import app.restaurant.VerticalId
import app.restaurant.VerticalPosition

fun selectVertical(verticals: List<Vertical>, toggledVerticalId: VerticalId): List<Vertical> {
  val vertical = verticals.firstOrNull { it.verticalId == toggledVerticalId } ?: return verticals
  // Tapping the vertical that is already selected leaves the list unchanged, unlike
  // toggleVertical.
  return if (!vertical.isSelected) markSelected(verticals, toggledVerticalId) else verticals
}

fun selectedVerticalOption(verticals: List<Vertical>): Optional<VerticalId> {
  val verticalId = selectedVerticalId(verticals)
  // The "all" vertical counts as no selection
  return if (verticalId.value == "all") emptyOptional() else verticalId.toOptional()
}

/**
 * Throws NoSuchElementException when no vertical is selected, which includes an empty list.
 */
fun selectedVertical(verticals: List<Vertical>): Vertical = verticals.first { it.isSelected }

fun selectedVerticalId(verticals: List<Vertical>): VerticalId = selectedVertical(verticals).verticalId

fun verticalItems(verticals: List<Vertical>, textSearchActivated: Boolean): List<Restaurant2> {
  return when {
    // During text search, partners from every vertical are merged, keeping the first occurrence of
    // each id.
    textSearchActivated -> verticals.flatMap { it.partners }.distinctBy { it.id }
    // Throws if the list is not empty but no vertical is selected.
    verticals.isNotEmpty() -> verticals.first { it.isSelected }.partners
    else -> emptyList()
  }
}

fun selectedVerticalIndex(verticals: List<Vertical>): VerticalPosition {
  // Yields -1 when no vertical is selected.
  return VerticalPosition(verticals.indexOfFirst { it.isSelected })
}

private fun applySelectedVertical(verticals: List<Vertical>, selectedVerticalId: Optional<VerticalId>) =
    applySelection(verticals, selectedVerticalId)

private fun applyInitialSelection(verticals: List<Vertical>, initialFiltersSelection: Optional<InitialFiltersSelection>) =
    applySelection(verticals, initialFiltersSelection.mapTo { it.verticalId })

private fun deselectAll(verticals: List<Vertical>): List<Vertical> {
  // Index 0 becomes the only selected vertical; for three verticals the flags become true, false,
  // false.
  return verticals.mapIndexed { index, vertical ->
    vertical.copy(isSelected = index == 0)
  }
}

fun resolveSelection(
  verticals: List<Vertical>,
  initialFiltersSelection: Optional<InitialFiltersSelection>,
  selectedVerticalId: Optional<VerticalId>
): List<Vertical> {
  return when {
    // The initial filters selection wins even when selectedVerticalId is present.
    initialFiltersSelection.isPresent -> applyInitialSelection(verticals, initialFiltersSelection)
    else -> applySelectedVertical(verticals, selectedVerticalId)
  }
}

private fun markSelected(verticals: List<Vertical>, toggledVerticalId: VerticalId): List<Vertical> {
  return verticals.map {
    // Every vertical is rewritten, so any earlier selection is cleared; if several verticals share
    // the id, all of them are selected.
    it.copy(isSelected = it.verticalId == toggledVerticalId)
  }
}

private fun applySelection(verticals: List<Vertical>, selectedVerticalId: Optional<VerticalId>): List<Vertical> {
  // Returning early keeps verticals[0] below from being read on an empty list.
  if (verticals.isEmpty()) return verticals

  // Unknown ids fall back to the first vertical
  val candidateId = selectedVerticalId.mapOrElse(verticals[0].verticalId) { verticalId ->
    if (verticals.any { it.verticalId == verticalId }) verticalId else verticals[0].verticalId
  }
  // With ids a and b, an absent or unknown id selects a, and a present b selects b.
  return markSelected(verticals, candidateId)
}

fun toggleVertical(verticals: List<Vertical>, toggledVerticalId: VerticalId): List<Vertical> {
  val vertical = verticals.firstOrNull { it.verticalId == toggledVerticalId } ?: return verticals
  // Toggling the selected vertical falls back to the first one, toggling another selects it, and
  // an unknown id returns the list untouched.
  return if (vertical.isSelected) {
    deselectAll(verticals)
  } else {
    markSelected(verticals, toggledVerticalId)
  }
}
