package com.renvalio.serp.screen.viewmodel

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/** The results were sorted by [sortOrder] (the option [sortOption]). */
class TrackSortingChangedEvent(sortOrder: String, sortOption: String, conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/sorting_changed/jsonschema/1-0-0",
        team = Team.Search,
        contexts = listOf(mapOf("sortOrder" to sortOrder, "sortOption" to sortOption, "conversationId" to conversationId)),
    )

/** "See more" was tapped on the applicable filters. */
class TrackSeeMoreFiltersEvent(conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/see_more_filters/jsonschema/1-0-0",
        team = Team.Search,
        contexts = listOf(mapOf("conversationId" to conversationId)),
    )

/** The customer switched from the vertical [previousVerticalId] to [verticalId], shown at [position]. */
class TrackVerticalSelectedEvent(previousVerticalId: String?, verticalId: String, position: Int, conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/vertical_selected/jsonschema/1-0-0",
        team = Team.Search,
        contexts = listOf(
            mapOf("previousVerticalId" to previousVerticalId, "verticalId" to verticalId, "position" to position, "conversationId" to conversationId),
        ),
    )

/** The vertical [verticalId] was shown at [position] (from 1) in the verticals row. */
class TrackVerticalsImpressionEvent(verticalId: String, position: Int, conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/vertical_impression/jsonschema/1-0-0",
        team = Team.Search,
        contexts = listOf(mapOf("verticalId" to verticalId, "position" to position, "conversationId" to conversationId)),
    )
