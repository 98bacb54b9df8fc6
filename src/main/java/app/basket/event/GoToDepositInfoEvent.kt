/*
 * Singleton deposit event with no fields; every reference is the same instance.
 */
package app.basket.event

data object GoToDepositInfoEvent : DepositEvent()
