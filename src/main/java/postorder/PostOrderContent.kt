package postorder

import androidx.compose.runtime.Composable

/** What the orders screens draw under an order (its offers' bottom bar). */
typealias PostOrderContent = @Composable () -> Unit
