package config

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.concurrent.atomic.AtomicInteger

/** An int limit that a form reads as it composes (the personal details' name length). */
class IntState(val value: AtomicInteger)

/** The name fields' length limit unless a caller gives another. */
private const val DEFAULT_MAX_LENGTH = 50

@Composable
fun rememberIntState(initial: Int = DEFAULT_MAX_LENGTH): IntState = remember { IntState(AtomicInteger(initial)) }
