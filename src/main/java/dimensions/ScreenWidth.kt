package dimensions

/** How much of a large screen's width the payment screens' content takes. */
object ScreenWidth {
    const val largeScreenFraction: Float = 0.6f
}
