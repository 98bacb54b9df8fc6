package io

/** How long a restaurant needs before an order is ready, in minutes. */
data class LeadTimesInfo(val minMinutes: Int, val maxMinutes: Int)
