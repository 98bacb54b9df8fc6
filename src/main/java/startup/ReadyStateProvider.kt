package startup

import kotlinx.coroutines.flow.StateFlow

/**
 * An activity whose splash screen stays until the state is true.
 */
interface ReadyStateProvider {
    fun getReadyState(): StateFlow<Boolean>
}
