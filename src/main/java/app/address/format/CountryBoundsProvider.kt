package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class CountryBoundsProvider(countryCode: CountryCode):
    CountryConfiguration<LatLngBounds>(countryCode) {

    /**
     * The LatLngBounds constructor rejects a south-west latitude that is above the north-east one.
     * When editing any row, keep the smaller latitude in the first LatLng.
     */
    override val de: LatLngBounds
        get() = LatLngBounds(LatLng(47.27, 5.86), LatLng(55.06, 15.04))

    override val at: LatLngBounds
        get() = LatLngBounds(LatLng(46.37, 9.53), LatLng(49.02, 17.16))

    /**
     * Southern latitudes are negative, so -54.76 is the south-west value and -9.23 the north-east
     * value.
     */
    override val au: LatLngBounds
        get() = LatLngBounds(LatLng(-54.76, 112.91), LatLng(-9.23, 159.11))

    override val ch: LatLngBounds
        get() = LatLngBounds(LatLng(45.77, 6.02), LatLng(47.83, 10.44))

    override val bg: LatLngBounds
        get() = LatLngBounds(LatLng(41.23, 22.38), LatLng(44.23, 28.55))

    override val pl: LatLngBounds
        get() = LatLngBounds(LatLng(49.02, 14.07), LatLng(54.85, 24.02))

    override val nl: LatLngBounds
        get() = LatLngBounds(LatLng(50.8, 3.31), LatLng(53.51, 7.09))

    override val it: LatLngBounds
        get() = LatLngBounds(LatLng(35.49, 6.62), LatLng(47.09, 18.52))

    override val be: LatLngBounds
        get() = LatLngBounds(LatLng(49.52, 2.51), LatLng(51.47, 6.15))

    override val lu: LatLngBounds
        get() = LatLngBounds(LatLng(49.44, 5.67), LatLng(50.12, 6.24))

    override val ie: LatLngBounds
        get() = LatLngBounds(LatLng(51.42, -10.58), LatLng(55.38, -5.99))

    override val uk: LatLngBounds
        get() = LatLngBounds(LatLng(49.9, -8.62), LatLng(60.84, 1.77))

    override val dk: LatLngBounds
        get() = LatLngBounds(LatLng(54.8, 8.08), LatLng(57.73, 12.69))

    override val sk: LatLngBounds
        get() = LatLngBounds(LatLng(47.75, 16.87), LatLng(49.57, 22.55))

    override val es: LatLngBounds
        get() = LatLngBounds(LatLng(27.64, -18.17), LatLng(43.79, 4.33))

    override val ca: LatLngBounds
        get() = todoCa(de)
}
