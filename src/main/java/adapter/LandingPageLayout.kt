package adapter

/** The three layouts of the menu's landing page list. */
enum class LandingPageLayout {
    /** The categories as a list, each opening its own screen. */
    CATEGORY_LIST,

    /** Every item under its category header, with a sticky category bar. */
    ITEMS_LIST,

    /** The categories as a grid of images. */
    CATEGORY_GRID,
}
