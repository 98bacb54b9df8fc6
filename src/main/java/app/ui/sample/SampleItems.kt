package app.ui.sample

import com.privomex.ui.compose.legacy.SearchDistrict

// Sample entries whose click handlers do nothing.
internal fun sampleItems(): ArrayList<SearchDistrict> = arrayListOf(
    SearchDistrict("BBC", onClick = {}),
    SearchDistrict("NHS", onClick = {}),
    SearchDistrict("BoJo", onClick = {})
)
