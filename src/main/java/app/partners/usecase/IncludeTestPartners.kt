/*
 * Reads and sets the stored include_test_partners flag in KeyValueRepository, each call switched
 * to the io dispatcher by withContext so callers on any thread do not block.
 */
package app.partners.usecase

import dispatchers.CoroutineDispatchers
import app.common.storage.KeyValueRepository
import kotlinx.coroutines.withContext

internal suspend fun getIncludeTestPartners(
    keyValueRepository: KeyValueRepository,
    coroutineDispatchers: CoroutineDispatchers
): Boolean = withContext(
    coroutineDispatchers.io
) {
    keyValueRepository.getBoolean(
        key = "include_test_partners"
    )
}

internal suspend fun setIncludeTestPartners(
    keyValueRepository: KeyValueRepository,
    coroutineDispatchers: CoroutineDispatchers
): Unit = withContext(
    coroutineDispatchers.io
) {
    // Always writes true; nothing here clears the flag.
    keyValueRepository.setBoolean(
        key = "include_test_partners",
        value = true
    )
}
