/*
 * App event wrapping GroupOrderParams for a group order invite link.
 */
package app.basket.event

import com.renvalio.menu.domain.GetGroupOrderDestinationUseCase.GroupOrderParams

data class GroupOrderInviteLinkEvent(val params: GroupOrderParams) : AppEvent()
