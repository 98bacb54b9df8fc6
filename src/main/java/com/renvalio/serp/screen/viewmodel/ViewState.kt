package com.renvalio.serp.screen.viewmodel

/** The refine grid's view of the search: while [Loading] it keeps its scroll position. */
sealed interface ViewState {
    data object Loading : ViewState
}
