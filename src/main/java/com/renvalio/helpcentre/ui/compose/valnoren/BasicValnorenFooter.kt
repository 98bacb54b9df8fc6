package com.renvalio.helpcentre.ui.compose.valnoren

import Cj.SearchDistrict
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The icon at the end of a help-flow step's header: the app's drawable that [headerIcon] names;
 * nothing when there is none or the app has no such drawable.
 */
@Composable
fun BasicValnorenFooter(headerIcon: SearchDistrict?, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val id = headerIcon?.let { context.resources.getIdentifier(it.name, "drawable", context.packageName) } ?: 0
    if (id != 0) {
        Image(painter = painterResource(id), contentDescription = null, modifier = modifier.size(48.dp))
    }
}
