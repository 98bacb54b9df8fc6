/*
 * Singleton checkout UI event implementing CheckoutUiEventBase, holding no data.
 */
package app.basket.event

data object CheckoutUiEvent : CheckoutUiEventBase
