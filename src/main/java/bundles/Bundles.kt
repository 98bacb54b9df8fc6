/*
 * Gives a new, empty Android Bundle each time it is called.
 */
package bundles

import android.os.Bundle

fun emptyBundle(): Bundle = Bundle()
