package checkout

import app.routing.AppLanguage
import dispatcher.DispatcherData

/** The checkout that the basket hands its order to. */
data class CheckoutScreen(val dispatcherData: DispatcherData) : AppLanguage
