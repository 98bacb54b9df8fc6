package com.renvalio.menu.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import menu.R
import stampcardinfo.StampCardInfo

/**
 * The footer of the stamp card's help sheet: a link to the card's general information, which the
 * [handler] opens for the card the sheet shows.
 */
@Composable
fun StampCardHelpFooter(info: StampCardInfo, handler: StampCardInfoHandler) {
    Text(
        text = stringResource(R.string.menu_stamp_card_more_info),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { handler.goToStampCardMoreInfoScreen(StampCardInfo.General(info.content)) }
            .padding(vertical = 12.dp)
            .testTag("stamp_card_help_footer"),
    )
}
