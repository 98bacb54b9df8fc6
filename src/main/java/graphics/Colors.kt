package graphics

/** ARGB colour values as Long, as ColorPalette keeps them. */
object Colors {
    fun fromLong(argb: Long): Long = argb

    fun fromInt(argb: Int): Long = argb.toLong()
}
