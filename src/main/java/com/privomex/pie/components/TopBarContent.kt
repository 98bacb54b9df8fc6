package com.privomex.pie.components

import com.privomex.pie.utils.emptyString

/**
 * Sealed interface defining various types of content / features
 * that can be displayed in a top app bar.
 */
sealed interface TopBarContent {

    /* SECTION: search bar */

    /**
     * Data class for search bar content.
     *
     * @property clearTextContentDescription Content description for the clear text button.
     *      Cannot be blank. Should be accessible by Screen Readers (e.g., TalkBack).
     * @property initialQuery The initial search query. Defaults to an empty string.
     * @property onQueryChange Callback for when the search query changes.
     * @property onSearch Callback for when a search is performed.
     * @property requestFocus Flag indicating whether the search bar should request focus.
     * @property placeholder The placeholder text for the search bar.
     */
    data class Search(
        val clearTextContentDescription: String,
        val initialQuery: String = String.emptyString,
        val onQueryChange: (String) -> Unit = {},
        val onSearch: (String) -> Unit = {},
        val requestFocus: Boolean = true,
        val placeholder: String = String.emptyString,
    ) : TopBarContent {

        // The init block runs on every construction, copy() included, so a Search with a blank
        // description can never exist.
        init {
            // An empty or whitespace-only description fails this check and throws
            // IllegalArgumentException from the constructor, because the clear button would
            // otherwise have no usable label for screen readers.
            require(clearTextContentDescription.isNotBlank()) {
                "clearTextContentDescription cannot be blank. " +
                        "The icon must be accessible by Screen Readers!"
            }
        }
    }

    /* END OF SECTION: search bar */

    /* SECTION: title content */

    /**
     * Sealed class for defining various types of title content
     * that can be displayed in a top app bar.
     *
     * [title] The title text.
     */
    sealed class TitleContent(open val title: String?) : TopBarContent {
        /**
         * Invisible title content.
         */
        data class InvisibleTitle(override val title: String? = null) : TitleContent(null)

        /**
         * Prominent title content.
         *
         * [title] The title text.
         * [secondaryText] The secondary text.
         */
        data class ProminentTitle(
            override val title: String,
            val secondaryText: String?
        ) : TitleContent(title)

        /**
         * Regular title content.
         *
         * [title] The title text.
         */
        data class RegularTitle(override val title: String) : TitleContent(title)
    }

    /* END OF SECTION: title content */
}
