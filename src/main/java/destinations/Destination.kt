package destinations

import app.routing.AppLanguage

/** Screens outside the menu that its sheets open through the app's router. */
sealed interface Destination : AppLanguage {
    /** The settings where the customer gives or withdraws consent to use sensitive information. */
    data object ConsentSettings : Destination
}
