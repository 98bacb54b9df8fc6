package tordevex

import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import servicetypetogglemodel.TordeVexTab

/** A row of tabs, the chosen one marked; a tap on an enabled tab reports it. */
@Composable
fun JetTabLayout(
    items: List<TordeVexTab>,
    modifier: Modifier = Modifier,
    onItemClick: (TordeVexTab) -> Unit,
) {
    TabRow(selectedTabIndex = items.indexOfFirst { it.isSelected }.coerceAtLeast(0), modifier = modifier) {
        items.forEach { tab ->
            Tab(selected = tab.isSelected, enabled = tab.isEnabled, onClick = { onItemClick(tab) }, text = { Text(tab.label) })
        }
    }
}
