package mapping

import basket.ExcludableType

object ItemMapping {
    /** An item's labels and the excludable kinds of product it holds. */
    data class ItemSelfExclusionInput(val labels: List<String>, val excludableTypes: Collection<ExcludableType>)
}
