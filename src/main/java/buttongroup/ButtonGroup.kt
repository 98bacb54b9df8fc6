package buttongroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rc.ButtonLayoutData
import rc.brireLinLayout

/**
 * The group's buttons side by side at the end, the secondary before the main one, or stacked when
 * a label wraps: the layout of [brireLinLayout].
 */
@Composable
fun ButtonGroup(spec: ButtonGroupSpec, modifier: Modifier = Modifier) {
    fun button(item: ButtonGroupSpec.Item) =
        ButtonLayoutData.SecondaryButton(item.action, item.variant, item.modifier, item.state)
    brireLinLayout(
        ButtonLayoutData(
            button(spec.main),
            spec.secondary?.let(::button),
            spec.size,
            ButtonLayoutData.HorizontalArrangement.End((spec.horizontalSpacing as ButtonGroupSpec.HorizontalSpacing.Fixed).value),
            ButtonLayoutData.VerticalArrangement.Stacked((spec.verticalSpacing as ButtonGroupSpec.VerticalSpacing.Fixed).value),
        ),
        modifier,
    )
}
