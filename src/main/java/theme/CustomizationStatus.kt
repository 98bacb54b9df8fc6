package theme

/** The gradients of the theme, provided through StableIdKey.localGradients() (see GradientPresets). */
class CustomizationStatus
