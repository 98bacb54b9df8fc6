package common

import androidx.navigation.NavGraphBuilder

/** The routes that every graph of the second launcher shares; none is in the build. */
fun NavGraphBuilder.sharedGraph() = Unit
