package com.privomex.pie.utils

/**
 * One zero value shared by both helpers for the corners they square off.
 */
private val borderStroke = F.c_2.b(Y0.h_2.n(0f))

// Squares off the end corners, so only the start corners keep their shape.
fun F.a_2.withStartBorder(): F.a_2 = F.a_2.d(
    this, null, borderStroke, borderStroke, null, 9, null
)

// Squares off the bottom corners, so only the top corners keep their shape.
fun F.a_2.withTopBorder(): F.a_2 = F.a_2.d(
    this, null, null, borderStroke, borderStroke, 3, null
)
