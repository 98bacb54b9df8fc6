package com.renvalio.menu.domain

import basketdata.BasketError
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ordering.GroupOrderDestination

/**
 * Where a group order link takes the menu: the join screen of the group it names, with the name of
 * the one who shares it (empty when the link has none); a link naming no group is the basket's
 * not-found error.
 */
class GetGroupOrderDestinationUseCase {
    operator fun invoke(entry: GroupOrderEntry): Flow<GroupOrderDestination> = flow {
        when (entry) {
            is GroupOrderEntry.FromDeepLink -> emit(
                if (entry.groupOrderId.isBlank()) GroupOrderDestination.Error(BasketError.BasketErrorNotFound)
                else GroupOrderDestination.Join(ParticipantGroupOrderParams(entry.groupOrderId, "", entry.groupOrderName.orEmpty(), false)),
            )
        }
    }
}
