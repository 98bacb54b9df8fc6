package usabilla

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentManager

/** Shows a feedback campaign. No feedback SDK is in the build, so a campaign is only logged. */
class UsabillaDirector {
    fun showCampaign(activity: Activity, fragmentManager: FragmentManager, campaign: String, delayMs: Long, campaignId: String) {
        Log.i("UsabillaDirector", "Campaign $campaign ($campaignId) in $delayMs ms")
    }
}
