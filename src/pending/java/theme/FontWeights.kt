package theme

import O0.F_2

/**
 * Fixed weight 1000, shared by the extra-black faces and styles.
 */
fun F_2.a_2.asExtraBlack(): F_2 {
    return F_2(1000)
}

fun F_2.a_2.asRegular(): F_2 {
    return f()
}
