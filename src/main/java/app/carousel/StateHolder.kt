/*
 * Single-value holder that exposes its state as a Flow.
 */
package app.carousel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

open class StateHolder<T : Any> {

  private val state = MutableStateFlow<T?>(null)

  fun setState(value: T) {
    state.value = value
  }

  /**
   * filterNotNull hides the initial null, so collectors wait for the first setState.
   */
  fun observeState() : Flow<T> = state.filterNotNull()
}
