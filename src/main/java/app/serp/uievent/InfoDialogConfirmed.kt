package app.serp.uievent

import com.renvalio.serp.screen.viewmodel.SerpEvent

/** The search results info dialog was confirmed; the view model acts on none (the dialog is hidden by its visibility event). */
data object InfoDialogConfirmed : SerpEvent
