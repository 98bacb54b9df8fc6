/*
 * Lays out a horizontal RecyclerView 250 px wide that holds ten items of 100 px, and attaches
 * OrientationSnapHelper to it. The test checks which child the helper picks to snap and how far
 * that child must move. After a 130 px scroll, position 1 is nearest the start and must move −30
 * px on x. Once the list is scrolled to its end, no snap view is expected.
 */
package ui.snap

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrientationSnapHelperTest {
    private fun list(): RecyclerView {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = 10
            }
            // Measured and laid out by hand because the view is never attached to a window; at 250
            // px, two and a half items fit.
            measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
            layout(0, 0, 250, 100)
        }
    }

    @Test
    fun snapsTheChildNearestTheStartUntilTheLastItemShows() {
        val recyclerView = list()
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val helper = OrientationSnapHelper()
        helper.attachToRecyclerView(recyclerView)

        // 130 px passes item 0 entirely and 30 px of item 1.
        recyclerView.scrollBy(130, 0)
        // Children now start at -30, 70 and 170: the first is nearest the start.
        val snapView = helper.findSnapView(layoutManager)!!
        assertEquals(1, layoutManager.getPosition(snapView))
        // The x distance of −30 brings item 1's left edge back to 0; y stays 0 in a horizontal
        // list.
        assertArrayEquals(intArrayOf(-30, 0), helper.calculateDistanceToFinalSnap(layoutManager, snapView))

        // The scroll stops at the end: 10 × 100 − 250 = 750 px in total, with the last item fully
        // shown, and then no snap view is expected.
        recyclerView.scrollBy(10_000, 0)
        assertNull(helper.findSnapView(layoutManager))
    }
}
