package dropdown

/** Defines the default values to use with the dropdowns. */
object DropdownDefaults {
    /** Defines the opacity when disabled. */
    val disabledAlpha: Float = 0.5f
}
