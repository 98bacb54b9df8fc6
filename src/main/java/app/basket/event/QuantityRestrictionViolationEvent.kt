/*
 * A singleton snackbar event whose text is always the quantity_restriction_violation_error
 * resource.
 */
package app.basket.event

import resources2.MenuStrings
import text.LocalizedText

internal data object QuantityRestrictionViolationEvent :
    SnackbarEvent(LocalizedText.fromResource(MenuStrings.quantity_restriction_violation_error))
