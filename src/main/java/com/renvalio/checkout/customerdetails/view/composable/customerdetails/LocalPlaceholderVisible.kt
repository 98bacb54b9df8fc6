package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the customer details' pieces show as shimmering placeholders (while the checkout loads). */
val LocalPlaceholderVisible = staticCompositionLocalOf { false }
