package app.deeplink2

import app.brand.CountryCode
import app.brand.CountryConfiguration

class RestaurantSeoProvider(countryCode: CountryCode) : CountryConfiguration<String>(countryCode) {

    override val au = "nordburger-chinatown"
    override val at = "fresh-gourmet-pizza-west-kensington"
    /**
     * Declared with get(), so the helper runs on each access rather than once.
     */
    override val be get() = todoBe(de)
    override val bg get() = todoBg(de)
    override val ca get() = todoCa(de)
    override val ch = "fresh-gourmet-pizza-west-kensington"
    override val de = "fresh-gourmet-pizza-west-kensington"
    override val dk get() = "fresh-gourmet-pizza-west-kensington"
    override val es = "pizzeria-big-ben-barcelona"
    override val ie = "oskars"
    override val it = "gustokebab"
    override val lu get() = todoLu(de)
    override val nl get() = todoNl(de)
    override val pl get() = todoPl(de)
    override val sk get() = todoSk(es)
    override val uk = "fresh-gourmet-pizza-west-kensington"

}
