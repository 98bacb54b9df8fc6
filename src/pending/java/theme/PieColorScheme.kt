package theme

/**
 * The ripple configuration reads only brand, error and formOff from this scheme.
 */
interface PieColorScheme {
    fun brand(): F.a_2
    fun error(): F.a_2
    fun formOff(): F.a_2
    fun onBrand(): F.a_2
    fun onError(): F.a_2
    fun onFormOff(): F.a_2
}
