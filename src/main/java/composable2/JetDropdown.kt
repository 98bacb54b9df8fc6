/*
 * Draws a dropdown field with an optional label above a bordered surface that shows the current
 * choice and a chevron, plus a popup menu of every item in the list. The current choice lives in
 * saveable state seeded from the selected argument. The open flag is toggled by tapping the field
 * and cleared by dismissing the menu or picking an item. Picking an item stores it, closes the
 * menu, then reports it through onSelectionChanged. The popup takes its width from the field's
 * measured row, and all colours, styles, padding and shape come from the field and popup token
 * objects.
 */
package composable2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.toSize
import com.privomex.pie.R
import com.privomex.pie2.utils.pxToDp
import kotlinx.collections.immutable.ImmutableList
import dropdown.JetDropdownItem
import dropdown.PieDropdownFieldTokens
import dropdown.PieDropdownPopupTokens

/**
 * The list must be non-empty whenever selected is omitted, because the default calls first(),
 * which throws on an empty list.
 */
@Composable
fun JetDropdown(
    list: ImmutableList<JetDropdownItem>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String = "",
    selected: JetDropdownItem = list.first(),
    onSelectionChanged: (JetDropdownItem) -> Unit
) {
    // The initial value is read only on first composition, so a later change to the selected
    // argument does not replace the stored choice.
    val selectedItem = rememberSaveable { mutableStateOf(selected) }
    // This uses plain remember, unlike the selection, so the menu comes back closed when saved
    // state is restored.
    val expanded = remember { mutableStateOf(false) }
    // Measured size of the field, so the popup can take the same width.
    val anchorSize = remember { mutableStateOf(Size.Zero) }
    // The chevron follows the open flag: up while the menu shows, down while it is closed.
    val trailingIcon = if (expanded.value) {
        ImageVector.vectorResource(R.drawable.ic_pie_chevron_chevron_up)
    } else {
        ImageVector.vectorResource(R.drawable.ic_pie_chevron_chevron_down)
    }

    Column(
        modifier = modifier
            .testTag("JetDropdown")
            .semantics(mergeDescendants = true) {
                // When disabled, the merged node is marked as a disabled dropdown list. When
                // enabled, role, label and value come from the field's own semantics instead.
                if (!enabled) {
                    role = Role.DropdownList
                    disabled()
                }
            }
    ) {
        // With an empty label no Text is composed, so the field sits directly at the top of the
        // column.
        if (label.isNotEmpty()) {
            Text(
                text = label,
                modifier = Modifier
                    .padding(PieDropdownFieldTokens.labelPadding)
                    .testTag("JetDropdown::Label"),
                style = PieDropdownFieldTokens.styles.labelStyle().value,
                color = PieDropdownFieldTokens.colors.labelColor(enabled).value
            )
        }
        Surface(
            modifier = Modifier
                .testTag("JetDropdown::Field")
                .let { base ->
                    base.then(
                        if (enabled) {
                            // Only an enabled field gets a click handler and replacement
                            // semantics, so a disabled field ignores taps and exposes no selected
                            // value.
                            base
                                .clickable {
                                    // Toggling rather than setting true lets a second tap on the
                                    // field close an open menu.
                                    expanded.value = !expanded.value
                                }
                                .clearAndSetSemantics {
                                    role = Role.DropdownList
                                    contentDescription = label
                                    // Accessibility services read the current choice's name as the
                                    // field's state, updated whenever the selection changes.
                                    stateDescription = selectedItem.value.name
                                }
                        } else {
                            base
                        }
                    )
                },
            elevation = PieDropdownFieldTokens.elevation,
            shape = PieDropdownFieldTokens.shape,
            color = PieDropdownFieldTokens.colors.backgroundColor(enabled).value,
            border = BorderStroke(
                PieDropdownFieldTokens.borderWidth,
                PieDropdownFieldTokens.colors.borderColor(enabled).value
            )
        ) {
            // Records the row's laid-out size in pixels. It is Size.Zero until the first layout,
            // so the popup width depends on this callback having run.
            Row(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    anchorSize.value = coordinates.size.toSize()
                },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = selectedItem.value.name,
                    style = PieDropdownFieldTokens.styles.contentStyle().value,
                    modifier = Modifier
                        .weight(1f)
                        .padding(PieDropdownFieldTokens.contentPadding)
                        .testTag("JetDropdown::Content"),
                    color = PieDropdownFieldTokens.colors.contentColor(enabled).value
                )
                Icon(
                    imageVector = trailingIcon,
                    contentDescription = null,
                    modifier = Modifier.padding(PieDropdownFieldTokens.iconPadding),
                    tint = PieDropdownFieldTokens.colors.iconColor(enabled).value
                )
                // The popup width is the measured row width converted from pixels with the current
                // density, so the menu lines up with the field.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier
                        .width(anchorSize.value.width.pxToDp(LocalDensity.current))
                        .padding(PieDropdownPopupTokens.containerPadding)
                        .testTag("JetDropdown::Popup")
                ) {
                    // Clicking an item stores it, closes the menu and then calls the callback. For
                    // example, picking B while A is chosen makes B current, hides the popup and
                    // passes B, which is already the stored value.
                    list.forEach { item ->
                        DropdownMenuItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(PieDropdownPopupTokens.menuItemPadding),
                            onClick = {
                                selectedItem.value = item
                                expanded.value = false
                                onSelectionChanged(selectedItem.value)
                            }
                        ) {
                            // The style is chosen by whether this item equals the current choice
                            // (==), so only the stored selection is styled as selected.
                            Text(
                                text = item.name,
                                style = PieDropdownPopupTokens.styles
                                    .menuItemStyle(selectedItem.value == item).value,
                                modifier = Modifier.fillMaxWidth(),
                                color = PieDropdownPopupTokens.colors.menuItemColor().value
                            )
                        }
                    }
                }
            }
        }
    }
}
