package Xl

import address.AddressAutoSwitchingUseCase

/**
 * Switches the delivery address on start when the user is elsewhere.
 */
interface AutoSwitchingUseCase {
    suspend fun process(): AddressAutoSwitchingUseCase.Result
}
