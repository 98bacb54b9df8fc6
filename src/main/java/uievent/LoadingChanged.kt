package uievent

import com.renvalio.serp.screen.viewmodel.SerpEvent

/** The dish search's loading indicator is shown ([isLoading]) or hidden; the view model acts on none. */
data class LoadingChanged(val isLoading: Boolean) : SerpEvent
