package app.serp.inputprocessor

import app.brand.CountryCode
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import dishsearch.DishSearchFeatureHandler
import optional.Optional
import recentsearch.GetMostRecentSearchUseCase
import statemachine.StateMachine

/** The input processor of the search screen's tablet top bar. */
interface TrackingHandler : Resource {
    val viewModel: SerpViewModel
    val stateMachine: Optional<StateMachine>
    val dishSearchFeatureHandler: DishSearchFeatureHandler
    val getMostRecentSearchUseCase: GetMostRecentSearchUseCase
    val countryCode: CountryCode
    val isTextSearchAutocompleteEnabled: Boolean
    val isStateMachineEnabled: Boolean
    val isDisplayLinesEnabled: Boolean
}
