package com.privomex.pie.components

import com.privomex.pie.utils.Action

/**
 * Sealed class representing navigation actions in the top app bar.
 * This class is used to define different types of navigation actions.
 *
 * @property action Action to be executed when the navigation action is triggered.
 */
sealed class TopBarNavigation(open val action: Action) {

    /**
     * Back navigation action.
     *
     * @property action Action to be executed when the back navigation action is triggered.
     */
    data class BackNavigation(
        override val action: Action
    ) : TopBarNavigation(action)

    /**
     * Close navigation action.
     *
     * @property action Action to be executed when the close navigation action is triggered.
     */
    data class CloseNavigation(
        override val action: Action
    ) : TopBarNavigation(action)
}
