package checkout.usecases

import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import notificationprefs.data.NotificationPreferencesService

/**
 * Sets the channels the customer takes marketing on: those given are subscribed, the others
 * unsubscribed. A failure is returned, not thrown, so the order goes on without it.
 */
class SetMarketingPreferencesUseCase(private val service: NotificationPreferencesService) {
    suspend operator fun invoke(channels: List<CommunicationChannel>) = either.runCatching {
        CommunicationChannel.values().forEach { service.setPreference(it.type, NotificationPreferencesService.PreferenceChange(it in channels)) }
    }
}
