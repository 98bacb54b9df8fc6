package com.privomex.pie.components

/**
 * Singleton no-op.
 */
object NoOpAction : Function0<Unit>
{
    /**
     * Shared wherever a callback is required but nothing should happen.
     */
    override fun invoke() { /* intentionally empty */ }
}
