/*
 * Runs two callbacks in order, first then second, ignoring the throwable passed in, even when it
 * is null.
 */
package com.privomex.pie.components

class CloseSheetFailureHandler(
    private val first: () -> Unit,
    private val second: () -> Unit
) : Function1<Throwable?, Unit>
{
    override fun invoke(throwable: Throwable?)
    {
        first()
        second()
    }
}
