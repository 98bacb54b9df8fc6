package address

import Xl.AutoSwitchingUseCase

/**
 * Switches to the saved address nearest to the device, when there is one other than the current.
 */
class AddressAutoSwitchingUseCase(
    private val currentAddressId: suspend () -> String?,
    private val nearestSavedAddressId: suspend () -> String?,
) : AutoSwitchingUseCase {

    sealed interface Result {
        data object Initial : Result

        data object NotSwitched : Result

        data class Switched(val addressId: String) : Result
    }

    override suspend fun process(): Result {
        val nearest = nearestSavedAddressId() ?: return Result.NotSwitched
        return if (nearest == currentAddressId()) Result.NotSwitched else Result.Switched(nearest)
    }
}
