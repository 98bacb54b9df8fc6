package domainsearch

import app.domainsearch.SearchAction
import app.partnerlist.state.TermSource
import app.partnerlist.state.TextSearchUserInput
import options.SearchQuery

/** Go to [screen] (a screen of the `state` package). */
data class Navigate(val screen: Any) : SearchAction

/** The dish search [query] was submitted, typed or taken from a suggestion ([source]). */
data class SearchSubmitted(val query: SearchQuery, val source: TermSource) : SearchAction

/** The dish search field's text is now [input]. */
data class TextSearchChanged(val input: TextSearchUserInput) : SearchAction

/** The dish search was left without a search. */
data object FeatureDelegate : SearchAction
