package dialer

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the phone's dialer with a number filled in; the person places the call. */
object PhoneDialer {
    fun dial(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
