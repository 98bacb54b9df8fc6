/*
 * Picks the single highest-priority tag detail whose key is among a product's tag codes and is not
 * excluded, and maps it to a display tag.
 */
package com.renvalio.menu.model.mapper

import display.DisplayTag
import variation.TagDetail

class TagDetailsMapper {

    fun selectTopTagDetail(tags: List<String>?, tagDetails: List<TagDetail>): DisplayTag? {
        // Null or empty tag codes give null. On equal priority the earlier detail wins, since the
        // sort is stable.
        return tags?.takeIf { it.isNotEmpty() }?.let { tagCodes ->
            tagDetails.filterNot {
                excludedTags.contains(it.tagKey)
            }.filter {
                tagCodes.contains(it.tagKey)
            }.sortedByDescending { it.priority }
            .map {
                DisplayTag(it.name, it.description, it.imageUrl)
            }
            .firstOrNull()
        }
    }
}
