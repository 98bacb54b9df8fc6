/*
 * Sealed navigation action that carries an Action; Back is its only subtype here and passes its
 * action to the base.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import com.privomex.pie2.utils.Action

@Immutable
sealed class NavigationAction(
    open val action: Action,
) {
    @Stable
    data class Back(
        override val action: Action,
    ) : NavigationAction(action)
}
