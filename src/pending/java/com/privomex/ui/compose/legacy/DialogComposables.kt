/*
 * Holds ready-made composable lambdas, each a fixed dialog or layout with placeholder text and
 * empty callbacks. Four private lambdas call jetDialogScaffold with the same title and sample
 * custom content. They differ only in isConfirmDenyMode, the button labels and whether a list from
 * sampleItems is passed. customLayoutLambda is a standalone centered column, and dividerLambda
 * reuses it as card content.
 */
package com.privomex.ui.compose.legacy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import sample.sampleItems
import icon.DrawableResources

object DialogComposables {

    /**
     * Emits nothing, for filling a content slot that must stay blank.
     */
    val emptyLambda: @Composable () -> Unit = {}

  /**
   * Yes/no mode with a body that keeps its HTML-style bold and italic tags as written.
   */
  private val yesNoLambda: @Composable () -> Unit = {
    jetDialogScaffold(
      isConfirmDenyMode = false,
      "Some title",
      "Some <b>blah</b> <i>blah</i> body",
      yesText = "yes",
      onYes = {},
      noText = "no",
      onNo = {},
      customContent = sampleCustomContent()
    )
  }

  /**
   * Same as the yes/no case, plus a list argument and a plain body.
   */
  private val yesNoListLambda: @Composable () -> Unit = {
    jetDialogScaffold(
      isConfirmDenyMode = false,
      "Some title",
      "I love BBC and NHS and BoJo",
      list = sampleItems(),
      yesText = "yes",
      onYes = {},
      noText = "no",
      onNo = {},
      customContent = sampleCustomContent()
    )
  }


  /**
   * Confirm/deny mode; the callbacks themselves do nothing.
   */
  private val confirmDenyLambda: @Composable () -> Unit = {
    jetDialogScaffold(
      isConfirmDenyMode = true,
      "Some title",
      "Some <b>blah</b> <i>blah</i> body",
      yesText = "Confirm",
      onYes = {},
      noText = "Deny",
      onNo = {},
      customContent = sampleCustomContent()
    )
  }

  private val confirmDenyListLambda: @Composable () -> Unit = {
    jetDialogScaffold(
      isConfirmDenyMode = true,
      "Some title",
      "I love BBC and NHS and BoJo",
      list = sampleItems(),
      yesText = "Confirm",
      onYes = {},
      noText = "Deny",
      onNo = {},
      customContent = sampleCustomContent()
    )
  }


  /**
   * The third positional argument is horizontalAlignment, so the text and image are centered
   * within the padded full width.
   */
  val customLayoutLambda: @Composable () -> Unit = {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp),
      verticalArrangement = Arrangement.Top,
      Alignment.CenterHorizontally
    ) {
      Text(
        "I am a custom layout passed as argument to the dialog",
        Modifier.fillMaxWidth(),
        style = AppTheme.typography.body1,
        color = AppTheme.colors.onBackground,
        textAlign = TextAlign.Center
      )

      // Puts a 16dp gap between the text and the image.
      Spacer(modifier = Modifier.height(16.dp))

      // A null contentDescription marks the image as decorative, and the onBackground tint matches
      // the text color.
      Image(
        painter = painterResource(id = DrawableResources.ic_pie_bag_basket_bag_large),
        contentDescription = null,
        colorFilter = ColorFilter.tint(color = AppTheme.colors.onBackground)
      )
    }
  }

  // Wraps the custom layout sample in a card
  val dividerLambda: @Composable () -> Unit = {
    Card(Modifier, backgroundColor = AppTheme.colors.divider, content = customLayoutLambda)
  }

}
