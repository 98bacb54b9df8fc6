/*
 * Turns one AppLanguage entry into a lazy-list item, drawn by LegalListRow with the entry's icon,
 * title and click handler.
 */
package legal.container

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import model.AppLanguage

internal class LegalItemContent(
    private val legalItem: AppLanguage,
) {
    @Composable
    fun LazyItemScope.renderLegalItem() {
        LegalListRow(
            icon = legalItem.icon,
            name = legalItem.title,
            onClick = legalItem.onClick,
        )
    }
}
