package app.theme

/**
 * Implementations must supply all seventeen roles. Outline through inverseSurface sit outside the
 * paired Material roles.
 */
interface ColorTokens {
  val primary: K0.h0_2
  val onPrimary: K0.h0_2
  val secondary: K0.h0_2
  val onSecondary: K0.h0_2
  val background: K0.h0_2
  val onBackground: K0.h0_2
  val surface: K0.h0_2
  val onSurface: K0.h0_2
  val error: K0.h0_2
  val onError: K0.h0_2

  val outline: K0.h0_2

  val divider: K0.h0_2
  val textPrimary: K0.h0_2
  val textSecondary: K0.h0_2
  val disabled: K0.h0_2
  val surfaceVariant: K0.h0_2
  val inverseSurface: K0.h0_2
}
