package menu.ui.util

import app.brand.CountryCode
import app.featureflags.CheckoutFeatureKey
import app.featureflags.FeatureFlags
import app.featureflags.FlagValue
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import either.Either
import org.junit.Assert.assertEquals
import org.junit.Test
import resources2.MenuStrings
import variation.AvailabilityStatus

class CalorieIntakeLabelProviderTest {

    private fun label(country: CountryCode, units: AvailabilityStatus, intakeMessageOn: Boolean = true) =
        CalorieIntakeLabelProvider(country, FeatureFlagManager(object : FeatureFlags {
            @Deprecated("Blocking call")
            override fun getValue(key: String) =
                if (intakeMessageOn && key == CheckoutFeatureKey.MENU_DISPLAY_INTAKE_MESSAGE.key) FlagValue.TRUE else FlagValue.DISABLED
            override fun getBoolean(key: String): Boolean? = null
        })).get().invoke(units)

    @Test
    fun eachMarketShowsItsOwnMessageForTheMenusEnergyUnits() {
        assertEquals(Either.Right(MenuStrings.calorie_intake_kcal_and_kj_message_uk), label(CountryCode.UK, AvailabilityStatus.KJ))
        assertEquals(Either.Right(MenuStrings.calorie_intake_kcal_only_message_uk), label(CountryCode.UK, AvailabilityStatus.KCAL))
        assertEquals(Either.Right(MenuStrings.calorie_intake_kj_and_kcal_message_au), label(CountryCode.AU, AvailabilityStatus.KCAL))
        assertEquals(Either.Right(MenuStrings.calorie_intake_kj_only_message_au), label(CountryCode.AU, AvailabilityStatus.KJ))
    }

    @Test
    fun noMessageElsewhereWithoutEnergyUnitsOrWithTheFlagOff() {
        assertEquals(Either.Left(Unit), label(CountryCode.DE, AvailabilityStatus.KCAL))
        assertEquals(Either.Left(Unit), label(CountryCode.UK, AvailabilityStatus.NONE))
        assertEquals(Either.Left(Unit), label(CountryCode.UK, AvailabilityStatus.KCAL, intakeMessageOn = false))
    }
}
