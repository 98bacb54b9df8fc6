/*
 * Checks that PieToastHostState holds the toast's severity and dismiss icon only while showToast
 * is suspended: a coroutine shows the toast, the test waits for it, dismisses it, then expects the
 * Neutral and None defaults back.
 */
package com.privomex.pie.components

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class PieToastHostStateTest {
    @Test
    fun hostStateKeepsTheToastLooksOnlyWhileItShows() = runBlocking {
        val host = PieToastHostState()
        val showing = launch { host.showToast("Saved", DismissIcon.Custom("Close"), Severity.FullSeverity.Info) }
        // runBlocking runs on one thread, so yield is what lets the launched showToast coroutine
        // run until the snackbar data appears.
        while (host.snackbarState.currentSnackbarData == null) yield()
        assertEquals("Saved", host.snackbarState.currentSnackbarData!!.message)
        assertEquals(Severity.FullSeverity.Info to DismissIcon.Custom("Close"), host.variant to host.dismissIcon)
        host.snackbarState.currentSnackbarData!!.dismiss()
        // join lets showToast resume after the dismiss and return, so the reset checked next has
        // already run.
        showing.join()
        assertEquals(Severity.FullSeverity.Neutral to DismissIcon.None, host.variant to host.dismissIcon)
    }
}
