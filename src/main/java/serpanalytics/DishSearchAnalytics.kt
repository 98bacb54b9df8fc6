package serpanalytics

import search.SortOrder
import serpmodel.DishSearchQuerySource

/**
 * Reports the results of a dish search (or of its fallback search when the dish was not found):
 * the query and where it came from, the filters and sort order applied and the conversations.
 */
object DishSearchAnalytics {
    fun logTrackResultsEvent(
        query: String,
        queryLevel: DishSearchQuerySource?,
        isFoodFilterApplied: Boolean,
        isCategoryFilterApplied: Boolean,
        sortOrder: SortOrder,
        conversationId: String,
        textSearchConversationId: String?,
        snowplowEventsFeature: (List<Any>) -> Unit,
    ) = snowplowEventsFeature(
        listOf(context(query, queryLevel, isFoodFilterApplied, isCategoryFilterApplied, sortOrder, conversationId, textSearchConversationId)),
    )

    /** The fallback search's results carry the same fields; its event differs by [snowplowEventsFeature]'s schema. */
    fun logTrackResultsFallbackEvent(
        query: String,
        queryLevel: DishSearchQuerySource?,
        isFoodFilterApplied: Boolean,
        isCategoryFilterApplied: Boolean,
        sortOrder: SortOrder,
        conversationId: String,
        textSearchConversationId: String?,
        snowplowEventsFeature: (List<Any>) -> Unit,
    ) = logTrackResultsEvent(
        query, queryLevel, isFoodFilterApplied, isCategoryFilterApplied, sortOrder, conversationId, textSearchConversationId, snowplowEventsFeature,
    )

    private fun context(
        query: String,
        queryLevel: DishSearchQuerySource?,
        isFoodFilterApplied: Boolean,
        isCategoryFilterApplied: Boolean,
        sortOrder: SortOrder,
        conversationId: String,
        textSearchConversationId: String?,
    ) = mapOf(
        "query" to query,
        "queryLevel" to queryLevel?.name?.lowercase(),
        "isFoodFilterApplied" to isFoodFilterApplied,
        "isCategoryFilterApplied" to isCategoryFilterApplied,
        "sortOrder" to sortOrder.analyticsValue,
        "conversationId" to conversationId,
        "textSearchConversationId" to textSearchConversationId,
    )
}
