package intentextras

import android.content.Intent

/** The intent's string extra under [name]; null when it carries none. */
fun Intent.readStringExtra(name: String): String? = getStringExtra(name)
