/*
 * Lets an item decoration decide, per touch, whether the RecyclerView should intercept a touch
 * event before its children receive it.
 */
package com.renvalio.menu.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.ui.widget.AdapterItemDecoration

class TouchInterceptor internal constructor() : RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        event: MotionEvent
    ): Boolean {
        // Calls x0 with 0 on the RecyclerView; only an AdapterItemDecoration result is asked, and
        // any other result leaves the touch uncaptured.
        return (rv.x0(0) as? AdapterItemDecoration)?.let { holder ->
            holder.shouldInterceptTouch(event)
        } ?: false
    }
}
