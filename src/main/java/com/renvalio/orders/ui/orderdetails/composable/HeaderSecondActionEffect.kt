/*
 * Suspending scope extension that calls onSecondaryAction once and then returns.
 */
package com.renvalio.orders.ui.orderdetails.composable

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.HeaderSecondActionEffect(
    onSecondaryAction: () -> Unit,
) {
    onSecondaryAction()
}
