package settings.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieAvatar
import com.privomex.pie2.components.PieAvatarColor
import com.privomex.pie2.components.PieAvatarVariant
import com.privomex.pie2.components.PieSize
import com.privomex.pie2.utils.Action
import resources.R
import theme.ThemeValues

/**
 * A composable function that displays a salutation message for a logged-in guest user.
 *
 * @param modifier A [Modifier] to be applied to the Row composable.
 */
@Composable
@Suppress("Unused")
fun SalutationLoggedInGuestWidget(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ThemeValues.spacings.screenHorizontal)
    ) {
        // This tag matches the one in the native-or-social widget, so tests find the salutation
        // text by the same tag in either variant.
        Text(
            text = stringResource(R.string.settings_salutation_without_name),
            modifier = Modifier
                .padding(top = ThemeValues.spacings.contentTop, bottom = ThemeValues.spacings.contentBottom)
                .weight(1f)
                .align(Alignment.CenterVertically)
                .testTag("settings_test_tag_salutation_widget_text"),
            color = ThemeValues.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = ThemeValues.typography.body
        )
    }
}

/**
 * A composable function that displays a salutation message for a logged-in user who is either native or social.
 *
 * @param userName The name of the logged-in user.
 * @param userInitial The initial of the logged-in user.
 * @param showName Whether the avatar is shown before the salutation text; otherwise it is shown after it.
 * @param modifier A [Modifier] to be applied to the Row composable.
 * @param onClickAvatar A lambda function triggered when the user clicks on the avatar.
 */
@Composable
@Suppress("Unused")
fun SalutationLoggedInNativeOrSocialWidget(
    userName: String,
    userInitial: String,
    showName: Boolean,
    onClickAvatar: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Exactly one avatar is drawn: before the text when showName is true, after it otherwise. The
    // salutation text always includes userName.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ThemeValues.spacings.screenHorizontal)
    ) {
        if (showName) {
            UserAvatar(userInitial, onClickAvatar)
            Spacer(modifier = Modifier.width(ThemeValues.spacings.itemGap))
        }
        // weight(1f) gives the text only the width left after the avatar and spacer, so a long
        // name wraps to at most three lines and ends in an ellipsis instead of pushing the avatar
        // out of the row.
        Text(
            text = stringResource(
                R.string.settings_salutation_with_name,
                userName
            ),
            modifier = Modifier
                .padding(top = ThemeValues.spacings.contentTop, bottom = 20.dp)
                .weight(1f)
                .align(Alignment.CenterVertically)
                .testTag("settings_test_tag_salutation_widget_text"),
            color = ThemeValues.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = ThemeValues.typography.body
        )
        // This gap uses avatarGap, while the leading layout uses itemGap, so the two orders are
        // not mirror images.
        if (!showName) {
            Spacer(modifier = Modifier.width(ThemeValues.spacings.avatarGap))
            UserAvatar(userInitial, onClickAvatar)
        }
    }
}

/**
 * A composable function that displays the user's avatar with the user's initial.
 *
 * @param userInitial The initial of the logged-in user.
 * @param onClickAvatar A lambda function triggered when the user clicks on the avatar.
 */
@Composable
private fun UserAvatar(userInitial: String, onClickAvatar: () -> Unit) {
    // The personal-information label is passed with onClickAvatar as the avatar's action, so the
    // same handler runs on either side of the text.
    PieAvatar(
        variant = PieAvatarVariant.Initials(
            text = userInitial
        ),
        modifier = Modifier
            .padding(top = ThemeValues.spacings.itemGap, bottom = ThemeValues.spacings.contentBottom)
            .testTag("settings_test_tag_salutation_widget_user_avatar"),
        color = PieAvatarColor.BrandOrange,
        action = Action(
            label = stringResource(R.string.settings_personal_information),
            onClick = onClickAvatar
        ),
        size = PieSize.ExtraLarge,
    )
}
