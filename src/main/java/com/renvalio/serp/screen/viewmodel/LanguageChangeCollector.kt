package com.renvalio.serp.screen.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import locale.AppLocale

/**
 * Runs the search again when the app's language changes from the one the last search was made
 * in, so the results come in the new language.
 */
class LanguageChangeCollector(private val viewModel: SerpViewModel) : FlowCollector<AppLocale> {
    override suspend fun emit(value: AppLocale) {
        if (value != viewModel.lastKnownLocale) viewModel.dispatchUiEvent(RetrySearchEvent)
    }
}
