/*
 * Navigation event with no arguments, held as a single data object instance.
 */
package app.basket.event

 data object GoToBrandedBottomSheetEvent : NavigationEvent()
