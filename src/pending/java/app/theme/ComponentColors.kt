package app.theme

/**
 * Colors a component reads for its enabled, disabled, border and ripple states.
 */
interface ComponentColors {
  fun containerColor(): F.a_2

  fun contentColor(): F.a_2

  fun disabledContainerColor(): F.a_2

  fun disabledContentColor(): F.a_2

  fun borderColor(): F.a_2

  fun rippleColor(): F.a_2
}
