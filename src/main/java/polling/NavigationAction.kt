package polling

/** A move within the payment options graph that the view model asks the screen to make. */
sealed interface NavigationAction {
    val route: String

    data class Navigate(override val route: String) : NavigationAction

    /** Replaces the destination on top with [route]. */
    data class PopAndNavigate(override val route: String) : NavigationAction
}
