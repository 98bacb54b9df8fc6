package tracking

import java.math.BigDecimal
import java.math.RoundingMode

/** An amount as analytics records it: to the cent, rounded half up. */
fun trackedAmount(amount: Double): Double = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toDouble()
