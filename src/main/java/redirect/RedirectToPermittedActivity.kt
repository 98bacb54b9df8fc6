package redirect

import androidx.appcompat.app.AppCompatActivity
import app.processdeath.rerouteIfNotReady

/**
 * Sends the start to the furthest screen the process permits when it isn't ready (its process
 * death screen), running [superOnCreateNull] and finishing; true when it did.
 */
@Suppress("DEPRECATION")
fun AppCompatActivity.redirectedToHighestPermittedActivity(superOnCreateNull: () -> Unit): Boolean =
    rerouteIfNotReady(superOnCreateNull)
