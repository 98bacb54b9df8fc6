/*
 * Exposes the mapping from search-screen actions to text-search suggestion actions as a single
 * stateless function object, so it can be passed wherever such a mapper is expected.
 */
package app.domainsearch

import suggestions.textsearch.TextSearchSuggestionsAction
import suggestions.textsearch.mapSearchScreenActionsToTextSearchSuggestionsActions

internal object SearchActionsMapper : (DomainSearchScreenAction) -> TextSearchSuggestionsAction {
    override operator fun invoke(action: DomainSearchScreenAction): TextSearchSuggestionsAction = mapSearchScreenActionsToTextSearchSuggestionsActions(action)
}
