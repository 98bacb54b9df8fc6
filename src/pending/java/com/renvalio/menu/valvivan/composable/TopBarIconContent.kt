package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.PieToastHost
import com.privomex.pie.components.PieToastHostState

private class TopBarIconContent(
    private val snackbarState: PieToastHostState,
) : @Composable (SnackbarHostState) -> Unit {

    @Composable
    fun renderContent(it: SnackbarHostState) {
        PieToastHost(
            snackbarState,
            Modifier.padding(bottom = 84.dp)
        )
    }

    @Composable
    override fun invoke(hostState: SnackbarHostState) {
        renderContent(hostState)
    }
}
