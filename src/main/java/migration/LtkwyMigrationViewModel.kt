/*
 * Turns the user's acknowledgement on the migration screen into a one-time event. Each call to
 * onMigrationAcknowledged queues an Acknowledge action, and event delivers it once.
 */
package migration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

sealed interface MigrationAction {
    data object Acknowledge : MigrationAction
}

/**
 * The migration screen: the user acknowledges the move to the new app.
 */
class LtkwyMigrationViewModel : ViewModel() {
    /**
     * The buffer lets send finish while nothing collects yet, and receiveAsFlow hands each action
     * to just one collector.
     */
    private val actions = Channel<MigrationAction>(Channel.BUFFERED)
    val event: Flow<MigrationAction> = actions.receiveAsFlow()

    fun onMigrationAcknowledged() {
        viewModelScope.launch { actions.send(MigrationAction.Acknowledge) }
    }
}
