package theme

import androidx.compose.animation.b_2
import androidx.compose.animation.core.C_2
import androidx.compose.animation.core.L_2
import androidx.compose.animation.core.j_2
import androidx.compose.animation.core.u0_2
import androidx.compose.animation.core.w_2
import androidx.compose.animation.r_2

object MotionTokens {

    /**
     * Every fade using this spec runs for 400 ms.
     */
    val fadeSpec: u0_2<Float> = j_2.l(
        durationMillis = 400,
        easing = L_2.e()
    )

    private val fadeTransition = b_2.f(
        r_2.o(),
        r_2.q()
    )


    /**
     * a and c sum to 1.0, as do b and d. Change them in pairs to keep that symmetry.
     */
    val emphasizedEasing: C_2 = w_2(
        a = 0.45f,
        b = 0.00f,
        c = 0.55f,
        d = 1.00f,
    )
}
