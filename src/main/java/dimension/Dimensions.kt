package dimension

/** The pixel size an image is requested at, e.g. 324 x 243 for a dish card. */
data class Dimensions(val width: Int, val height: Int)
