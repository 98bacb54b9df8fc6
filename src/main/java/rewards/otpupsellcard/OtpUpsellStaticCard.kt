package rewards.otpupsellcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privomex.rewards.screen.composable.RewardsDivider
import com.privomex.rewards.screen.composable.sectionHorizontalPadding
import staticcards.StaticCardModel
import text.LocalizedText
import text.resolveText
import theme.AppTheme

/**
 * The free-delivery pass card of the rewards screen: its title, promotion text and button, with
 * the image beside them; a featured card stands out on the subtle container colour. Both the card
 * and its button report the card that they show.
 */
@Composable
fun OtpUpsellCard(
    title: LocalizedText,
    promotionText: LocalizedText,
    image: Int?,
    isFeaturedCard: Boolean,
    buttonText: LocalizedText,
    showDivider: Boolean,
    onClick: (StaticCardModel) -> Unit,
) {
    val card = StaticCardModel(title, promotionText, image, isFeaturedCard, buttonText)
    Column(modifier = Modifier.padding(sectionHorizontalPadding())) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("rewards_otp_card").clickable { onClick(card) },
            shape = AppTheme.shapes.card,
            backgroundColor = if (isFeaturedCard) AppTheme.colors.backgroundSubtle else AppTheme.colors.cardBackground,
        ) {
            Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(resolveText(title), style = AppTheme.typography.heading)
                    Text(resolveText(promotionText), style = AppTheme.typography.bodySmall)
                    Button(onClick = { onClick(card) }) { Text(resolveText(buttonText)) }
                }
                if (image != null) Image(painterResource(image), contentDescription = null, modifier = Modifier.size(64.dp))
            }
        }
        if (showDivider) RewardsDivider()
    }
}
