package menu.ui.util

import app.basket.DisplayMenu
import app.brand.CountryCode
import app.brand.CountryConfiguration
import either.Either
import app.either.toMembershipsError
import app.either.toMembershipsSuccess
import app.featureflags.CheckoutFeatureKey
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import resources2.MenuStrings
import variation.AvailabilityStatus

class CalorieIntakeLabelProvider(
    countryCode: CountryCode,
    private val featureFlagManager: FeatureFlagManager
) :
    CountryConfiguration<(AvailabilityStatus) -> Either<Unit, Int>>(countryCode) {
    /**
     * Example: if get() returns the au function, a KJ status with the flag on yields
     * calorie_intake_kj_only_message_au. With the flag off, the function returns the error side
     * and this method returns null.
     */
    fun resolveLabelResId(data: DisplayMenu): Int? =
        when (val either = get().invoke(data.caloriesAndServings.availabilityStatus)) {
            is Either.MembershipsError -> null
            is Either.MembershipsSuccess -> either.value
        }

    /**
     * Every property here except au, uk and ca points to a function that ignores its status and
     * always returns the error side, so resolveLabelResId yields null for those countries.
     */
    override val at: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelAt
    override val au: (AvailabilityStatus) -> Either<Unit, Int> =
        ::calorieLabelAuFor

    override val be: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelBe

    override val bg: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelBg

    /**
     * As a getter, this reads de on each access, after all initialisers have run. A stored
     * initialiser here would run before the one for de, which is declared below.
     */
    override val ca: (AvailabilityStatus) -> Either<Unit, Int>
        get() = todoCa(de)

    override val ch: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelCh

    override val de: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelDe

    override val dk: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelDk

    override val es: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelEs

    override val ie: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelIe

    override val it: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelIt

    override val lu: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelLu

    override val nl: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelNl

    override val pl: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelPl

    override val sk: (AvailabilityStatus) -> Either<Unit, Int> =
        ::emptyLabelSk

    override val uk: (AvailabilityStatus) -> Either<Unit, Int> =
        ::calorieLabelUkFor

    /**
     * The status parameter is unused; it is there so the function reference matches the
     * (AvailabilityStatus) -> Either<Unit, Int> property type.
     */
    private fun emptyLabelAt(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelBe(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelBg(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelCh(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelDe(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelDk(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelEs(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelIe(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelIt(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelLu(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelNl(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelPl(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    private fun emptyLabelSk(status: AvailabilityStatus): Either<Unit, Int> {
        return Unit.toMembershipsError()
    }

    /**
     * These two wrappers let uk and au be bound by function reference; each forwards the status
     * unchanged.
     */
    private fun calorieLabelUkFor(status: AvailabilityStatus): Either<Unit, Int> {
        return getCalorieLabelUk(status)
    }

    private fun calorieLabelAuFor(status: AvailabilityStatus): Either<Unit, Int> {
        return getCalorieLabelAu(status)
    }

    /**
     * Wraps the resource id as the success side, which resolveLabelResId unwraps.
     */
    private fun toLabelResult(stringId: Int): Either<Unit, Int> {
        return stringId.toMembershipsSuccess()
    }

    /**
     * The label is hidden when the menu lists no energy unit or MENU_DISPLAY_INTAKE_MESSAGE is
     * off. The flag is queried on every call rather than stored, so a flag change applies to the
     * next lookup.
     */
    private fun isCalorieLabelHidden(energyUnits: AvailabilityStatus): Boolean {
        return energyUnits == AvailabilityStatus.NONE ||
            !featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_DISPLAY_INTAKE_MESSAGE)
    }

    /**
     * For Australia, KJ alone gets the kj_only resource, while KCAL and KCALANDKJ both get the
     * kj_and_kcal resource.
     */
    private fun getCalorieLabelAu(energyUnits: AvailabilityStatus): Either<Unit, Int> {
        if (isCalorieLabelHidden(energyUnits)) return Unit.toMembershipsError()
        return when (energyUnits) {
            AvailabilityStatus.KJ -> toLabelResult(MenuStrings.calorie_intake_kj_only_message_au)
            AvailabilityStatus.KCALANDKJ,
            AvailabilityStatus.KCAL -> toLabelResult(MenuStrings.calorie_intake_kj_and_kcal_message_au)
            // This branch is never reached, since the guard above already returned for NONE, but
            // the when needs it to be exhaustive.
            AvailabilityStatus.NONE -> Unit.toMembershipsError()
        }
    }

    /**
     * The UK uses the reverse grouping: KCAL alone gets the kcal_only resource, while KJ and
     * KCALANDKJ share the kcal_and_kj resource.
     */
    private fun getCalorieLabelUk(energyUnits: AvailabilityStatus): Either<Unit, Int> {
        if (isCalorieLabelHidden(energyUnits)) return Unit.toMembershipsError()
        return when (energyUnits) {
            AvailabilityStatus.KJ,
            AvailabilityStatus.KCALANDKJ -> toLabelResult(MenuStrings.calorie_intake_kcal_and_kj_message_uk)
            AvailabilityStatus.KCAL -> toLabelResult(MenuStrings.calorie_intake_kcal_only_message_uk)
            AvailabilityStatus.NONE -> Unit.toMembershipsError()
        }
    }
}
