package app.ui.appbar

/** The titles of the app bar ([FlexibleAppBar]) by kind. */
object AppBarTitle {
    /** A plain text title. */
    fun Text(text: String): CustomizationStatus = CustomizationStatus.TitleText(text)
}
