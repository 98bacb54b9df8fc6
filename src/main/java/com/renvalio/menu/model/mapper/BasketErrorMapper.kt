/*
 * Turns basket and menu failures into ErrorMessage values for the presentation layer.
 * mapBasketError switches on the BasketError subtype and, for the context-dependent cases, hands
 * off to a private helper that reads the location, participant, initiator and service-type
 * arguments the caller supplies. mapMenuError does the same for MenuError, always targeting the
 * MENU destination. The only side effect is the error report written through the injected logger
 * for quantity-restricted items. Null is returned for cancelled, dismissed, suppressed and
 * no-message errors, and for some cases that lack context.
 */
package com.renvalio.menu.model.mapper

import basketdata.BasketError
import domain.ServiceType
import app.location2.GroupMode
import logging.LogType
import menu.repository.MenuError
import monitoring.ErrorCode
import monitoring.ErrorLogger
import monitoring.ErrorReport
import participant.ParticipantRole
import app.basket.BasketDestination
import presentation.BasketEditing
import presentation.BasketModeState
import presentation.CheckoutActionBar
import app.basket.ErrorMessage
import presentation.InitiatorState
import presentation.ItemState
import presentation.LocationInfo
import presentation.LocationState
import presentation.NoState
import presentation.ParticipantState
import presentation.QuantityRestrictedState
import presentation.RadioLabel
import app.basket.RetryReason

internal class BasketErrorMapper(private val logQuantityRestriction: ErrorLogger) {

    /**
     * Returns an empty string when the address is null or its line1 is blank; otherwise joins
     * line1, areaId and line2 in that order, skipping blank parts, e.g. "1 High St", "", "Flat 2"
     * gives "1 High St, Flat 2".
     */
    private fun joinLocationParts(locationInfo: LocationInfo): String {
        return locationInfo.address?.takeIf { it.line1.isNotBlank() }
            ?.let {
                listOf(
                    it.line1,
                    locationInfo.areaId,
                    it.line2,
                ).filter { it.isNotBlank() }
                    .joinToString(", ")
            }
            .orEmpty()
    }

    private fun formatLocation(locationInfo: LocationInfo) = joinLocationParts(locationInfo)

    /**
     * A location counts as missing when the info itself or its geoLocation is null, so an address
     * without coordinates still takes the missing path.
     */
    private fun isLocationMissing(locationInfo: LocationInfo?) = locationInfo?.geoLocation == null

    private fun mapLocationState(
        locationInfo: LocationInfo?,
        serviceTypesAvailable: List<ServiceType>,
    ): ErrorMessage {
        return if (isLocationMissing(locationInfo)) {
            RadioLabel(serviceTypesAvailable)
        } else {
            // The !! cannot throw here, because isLocationMissing returned false, which requires
            // locationInfo to be non-null.
            val location = formatLocation(locationInfo!!)
            return LocationState(location, serviceTypesAvailable)
        }
    }

    private fun mapParticipantState(
        participantRole: ParticipantRole?,
        restaurantName: String?,
    ): ErrorMessage? {
        // Both the role and the restaurant name are required; if either is null, no message is
        // produced.
        return if (participantRole != null && restaurantName != null) {
            ParticipantState(participantRole, restaurantName)
        } else {
            null
        }
    }

    private fun mapBasketModeState(basketMode: GroupMode?): ErrorMessage? {
        // Only GROUP mode produces a message; any other mode, or null, gives null.
        return if (basketMode == GroupMode.GROUP) BasketModeState else null
    }

    /**
     * A null role falls back to INITIATOR; both branches pass the same 99 and the name, which is
     * empty when the caller had none.
     */
    private fun mapInitiatorState(initiatorName: String, participantRole: ParticipantRole?): ErrorMessage {
        return if (participantRole != null) {
            InitiatorState(99, initiatorName, participantRole)
        } else {
            InitiatorState(99, initiatorName, ParticipantRole.INITIATOR)
        }
    }

    private fun mapItemState(itemName: String): ErrorMessage {
        return ItemState(itemName)
    }

    private fun mapServiceTypeState(
        locationInfo: LocationInfo?,
        serviceTypesAvailable: List<ServiceType>,
    ): ErrorMessage {
        return if (isLocationMissing(locationInfo)) {
            RadioLabel(serviceTypesAvailable)
        } else {
            NoState
        }
    }

    private fun mapQuantityRestricted(restrictedGroupIds: List<String>): ErrorMessage {
        // The report carries only the first restricted group id, or null when the list is empty,
        // while the returned state keeps every id.
        logQuantityRestriction.log(ErrorReport(ErrorCode.QUANTITY_RESTRICTED_ITEM_ERROR, groupId = restrictedGroupIds.firstOrNull()), LogType.ERROR)
        return QuantityRestrictedState(restrictedGroupIds)
    }

    /**
     * For Http, Connection, NotFound and Unknown errors, editingBasket (default true) picks the
     * branch: when not editing, a RetryReason aimed at BASKET is returned (null for NotFound);
     * when editing, NoState is returned, except that a connection error gives BasketEditing.
     * Location and service-type errors both give RadioLabel when the location is missing; with a
     * location present, the first gives LocationState and the second gives NoState.
     */
    internal fun mapBasketError(
        basketError: BasketError,
        editingBasket: Boolean = true,
        locationInfo: LocationInfo?,
        restaurantName: String? = null,
        participantRole: ParticipantRole? = null,
        initiatorName: String? = null,
        serviceTypesAvailable: List<ServiceType> = emptyList(),
    ): ErrorMessage? {
        // The when has no else branch, so every BasketError subtype must be matched here for this
        // to compile.
        return when (basketError) {
            is BasketError.BasketErrorHttp -> if (!editingBasket) {
                RetryReason.Http(BasketDestination.BASKET, basketError.statusCode)
            } else {
                NoState
            }

            is BasketError.BasketErrorConnection -> if (!editingBasket) {
                RetryReason.Connection(BasketDestination.BASKET)
            } else {
                BasketEditing
            }

            is BasketError.BasketErrorNotFound -> if (!editingBasket) {
                null
            } else {
                NoState
            }

            is BasketError.BasketErrorUnknown -> if (!editingBasket) {
                RetryReason.Unknown(BasketDestination.BASKET)
            } else {
                NoState
            }

            is BasketError.BasketErrorItemUnavailable -> CheckoutActionBar

            is BasketError.BasketErrorLocation -> mapLocationState(locationInfo, serviceTypesAvailable)

            is BasketError.BasketErrorServiceType -> mapServiceTypeState(locationInfo, serviceTypesAvailable)

            is BasketError.BasketErrorRefreshRequired -> RetryReason.RefreshRequired(BasketDestination.BASKET)

            is BasketError.BasketErrorParticipant -> mapParticipantState(participantRole, restaurantName)

            is BasketError.BasketErrorCancelled,
            is BasketError.BasketErrorDismissed,
            is BasketError.BasketErrorSuppressed,
            -> null

            is BasketError.BasketErrorBasketMode -> mapBasketModeState(basketError.basketMode)

            is BasketError.BasketErrorInitiator -> mapInitiatorState(initiatorName.orEmpty(), participantRole)

            is BasketError.BasketErrorItem -> mapItemState(basketError.itemName)

            is BasketError.BasketErrorQuantityRestricted -> mapQuantityRestricted(basketError.groupIds)

            is BasketError.BasketErrorNoMessage -> null

            is BasketError.BasketErrorParticipantRemoved -> mapParticipantState(participantRole, restaurantName)
        }
    }

    /**
     * Always returns a non-null RetryReason, unlike mapBasketError.
     */
    internal fun mapMenuError(menuError: MenuError): ErrorMessage = when (menuError) {
        is MenuError.MenuErrorHttp -> RetryReason.Http(BasketDestination.MENU, menuError.statusCode)
        is MenuError.MenuErrorConnection -> RetryReason.Connection(BasketDestination.MENU)
        is MenuError.MenuErrorUnknown -> RetryReason.Unknown(BasketDestination.MENU)
    }
}
