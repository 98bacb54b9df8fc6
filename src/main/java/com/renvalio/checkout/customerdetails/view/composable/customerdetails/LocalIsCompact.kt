package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the customer details are laid out in their compact form; false unless a value is provided. */
val LocalIsCompact = staticCompositionLocalOf { false }
