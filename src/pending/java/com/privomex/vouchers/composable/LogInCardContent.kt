/*
 * Composes a login prompt card inside a constraint layout scope. The card holds a warning icon,
 * title and description texts beside the icon, and a flow row below them with a create-account
 * button and a log-in button. Each child is placed through a constrainAs block that links it to
 * references taken from the scope. The button actions come from the constructor. A value read from
 * the scope before and after the children are composed decides whether onHelpersChanged is passed
 * on.
 */
package com.privomex.vouchers.composable

import T.O_2
import T.s0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.t_2
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import he.Resource
import icon.DrawableResources
import app.theme.AppTheme

class LogInCardContent(
    private val contentTracker: s0_2<Unit>,
    private val scope: l_2,
    private val onHelpersChanged: () -> Unit,
    private val onCreateAccountButtonClick: () -> Unit,
    private val onLogInButtonClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {

        // This runs on every composition. ConstraintMeasurePolicy reads a tracker of the same type
        // during measure, so when both hold one instance, the measurement depends on this content
        // being composed.
        contentTracker.value = Unit
        // Captured before any child is composed, so the check at the end can tell whether
        // composing the children changed it.
        val changeState = scope.g()
        scope.h()
        // All four references come from this one call and must exist before the constrainAs blocks
        // below use them. iconRef and titleRef also serve as anchors for later children.
        val refs = scope.l()
        val iconRef = refs.a()
        val titleRef = refs.b()
        val descriptionRef = refs.c()
        val buttonRef = refs.d()
        // Built from iconRef with a 16.dp margin and shared by the title and the description, so
        // both texts link to the same anchor.
        val iconBarrier = scope.e(iconRef, 16.dp)

        // contentDescription is null, so the icon has no accessibility label of its own.
        Icon(
            painter = painterResource(DrawableResources.ic_pie_alert_info_alert_triangle_large),
            contentDescription = null,
            modifier = with(scope) {
                Modifier.size(
                    24.dp,
                ).constrainAs(iconRef) {
                    this.i().b(this@constrainAs.h().d())
                    this.j().a(this@constrainAs.h().e())
                    this.t(t_2.d())
                    this.q(t_2.d())
                }
            },
            tint = AppTheme.a().R0(),
        )



        Text(
            text = stringResource(Resource.vouchers_login_card_title_text),
            modifier = with(scope) {
                Modifier.constrainAs(titleRef) {
                    this.i().b(iconBarrier)
                    this.j().a(iconRef.e())
                    this.g().b(this@constrainAs.h().c())
                    this.e().a(iconRef.b())
                    this.t(t_2.a())
                    this.q(t_2.c())
                }
            }, style = AppTheme.e().l()
        )
        Text(
            text = stringResource(Resource.vouchers_login_card_description_text),
            modifier = with(scope) {
                Modifier.constrainAs(descriptionRef) {
                    this.i().b(iconBarrier)
                    // The description links to titleRef with a 4.dp margin instead of to iconRef,
                    // so moving or resizing the title moves the description too.
                    this.j().a(titleRef.b(), 4.dp)
                    this.g().b(this@constrainAs.h().c())
                    this.t(t_2.a())
                }
            }, style = AppTheme.e().o()
        )
        // Created from descriptionRef with a 16.dp margin only after the description is declared.
        // The button row links to it, so the buttons follow wherever the description ends.
        val descriptionBarrier = scope.c(descriptionRef, 16.dp)
        FlowRow(
            modifier = with(scope) {
                Modifier.constrainAs(buttonRef) {
                    this.j().a(descriptionBarrier)
                    this.g().b(this@constrainAs.h().c())
                }
            },
            horizontalArrangement = Arrangement.c(),
        ) {
            PieButton(
                text = stringResource(Resource.vouchers_login_create_account_button_text),
                variant = ButtonVariant2.Ghost,
                modifier = Modifier.b(Alignment.i()).padding(
                    0.dp, 0.dp, 16.dp, 0.dp
                ),
                size = ButtonSize2.SmallProductive,
                onClick = { onCreateAccountButtonClick() },
            )
            PieButton(
                text = stringResource(Resource.vouchers_login_button_text),
                variant = ButtonVariant2.Primary,
                size = ButtonSize2.SmallProductive,
                onClick = { onLogInButtonClick() },
            )
        }
        // Report when the set of layout helpers changed during this composition
        if (scope.g() != changeState) {
            // The callback is handed to O_2.i rather than called here, and only when the value
            // differs from changeState.
            O_2.i(onHelpersChanged)
        }
    }
}
