/*
 * Shows a fixed number of identical placeholder rows, each a ComposeView holding a grey box, with
 * no data or clicks.
 */
package categorylist

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView

/** Grey rows in the place of a category's products while they load. */
class PlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count is always six, whatever the category holds.
     */
    override fun getItemCount(): Int = PLACEHOLDER_COUNT

    /**
     * viewType is ignored, since every row is the same.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            ComposeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            },
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ComposeView).setContent {
            // Padding comes before height and background, so the grey fills a 72dp box inside a
            // 16dp margin, and each row is 104dp tall.
            Box(Modifier.fillMaxWidth().padding(16.dp).height(72.dp).background(Color.LightGray))
        }
    }

    private companion object {
        const val PLACEHOLDER_COUNT = 6
    }
}
