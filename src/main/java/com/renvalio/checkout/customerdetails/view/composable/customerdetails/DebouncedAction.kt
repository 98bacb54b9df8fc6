package com.renvalio.checkout.customerdetails.view.composable.customerdetails

/** A click action that its maker has already wrapped in a debounce. */
internal class DebouncedAction(val onClick: () -> Unit)
