/*
 * Maps each listed country code to the social media handles for that market, as a
 * CountryConfiguration of SocialMediaHandles values. Every property is a getter that builds a new
 * SocialMediaHandles on each read, so no instance is shared or cached between calls. Fourteen
 * countries set the Facebook, Twitter and Instagram names. lu sets only Facebook, and ca has no
 * handles of its own.
 */
package brands

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.offline.SocialMediaHandles

class BrandConfigProvider(
    countryCode: CountryCode
) : CountryConfiguration<SocialMediaHandles>(countryCode) {

    /**
     * Named arguments keep each handle tied to its platform, even if the constructor's parameter
     * order changes.
     */
    override val at: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "ExampleFood.at",
            twitterUserName = "ExampleFoodat",
            instagramUserName = "ExampleFood_AT"
        )

    override val au: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "SampleMeals.com.au",
            twitterUserName = "samplemeals",
            instagramUserName = "samplemeals"
        )

    /**
     * This Facebook handle differs only in letter case from the one that bg and lu share. Each
     * country's strings are separate literals, so editing one country leaves the others unchanged.
     */
    override val be: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "demodeliveryhq",
            twitterUserName = "demodelivery.be",
            instagramUserName = "DemoDelivery.BE"
        )

    override val bg: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "DemoDeliveryHQ",
            twitterUserName = "demodelivery_bg",
            instagramUserName = "demodelivery_bulgaria"
        )

    override val ca: SocialMediaHandles
        get() = todoCa(de)

    override val ch: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "SampleDishesCH",
            twitterUserName = "SampledishesCH",
            instagramUserName = "SampleDishes_Switzerland"
        )

    override val de: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "examplefood",
            twitterUserName = "ExampleFood",
            instagramUserName = "ExampleFood_Deutschland"
        )

    override val dk: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "SampleDishesDK",
            twitterUserName = "Sampledishesdk",
            instagramUserName = "sampledishes_danmark"
        )

    override val es: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "SampleDishes.es",
            twitterUserName = "SampleDishes_Es",
            instagramUserName = "SampleDishes_Espana"
        )

    override val ie: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "SampleDishesIreland",
            twitterUserName = "Sampledishesie",
            instagramUserName = "Sampledishesie"
        )

    override val it: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "sampledishesitaly",
            twitterUserName = "Sampledishes_it",
            instagramUserName = "SampleDishes_Italia"
        )

    /**
     * Only a Facebook handle; the others keep their defaults.
     */
    override val lu: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "DemoDeliveryHQ"
        )

    override val nl: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "placeholdermeals",
            twitterUserName = "PlaceholderMeals.nl",
            instagramUserName = "PlaceholderMeals_nl"
        )

    /**
     * One handle is reused for all three platforms, as uk does with its own name.
     */
    override val pl: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "mockmealspl",
            twitterUserName = "mockmealspl",
            instagramUserName = "mockmealspl"
        )

    override val sk: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "mockkitchensk",
            twitterUserName = "Mockkitchen_sk",
            instagramUserName = "Mockkitchen.sk"
        )

    override val uk: SocialMediaHandles
        get() = SocialMediaHandles(
            facebookUserName = "SampleDishesUK",
            twitterUserName = "SampleDishesUK",
            instagramUserName = "SampleDishesUK"
        )
}
