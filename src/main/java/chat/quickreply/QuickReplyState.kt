/*
 * Immutable UI state holding quick-reply language options plus two @ColorInt colours, defaulting
 * to empty and zero.
 */
package chat.quickreply

import androidx.annotation.ColorInt

internal data class QuickReplyState(
    val quickReplyOptions: List<AppLanguage> = emptyList(),
    @ColorInt val color: Int = 0,
    @ColorInt val backgroundColor: Int = 0,
)
