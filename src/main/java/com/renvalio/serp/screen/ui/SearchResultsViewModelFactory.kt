package com.renvalio.serp.screen.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.serpViewModel
import com.renvalio.serp.screen.viewmodel.SearchResultsViewModel

/** Makes the search results' view model over the component's results view models (the Home tab's). */
class SearchResultsViewModelFactory(private val component: JEApplicationComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(SearchResultsViewModel::class.java)) { "Unknown view model ${modelClass.name}" }
        return SearchResultsViewModel { component.serpViewModel() } as T
    }
}
