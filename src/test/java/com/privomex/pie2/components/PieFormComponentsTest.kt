/*
 * Checks the form building blocks. It covers a floating action button's click and emphasis key, a
 * form label's texts, counter announcement and live region, and an assistive text's variant key.
 * It also checks the text input's colour and border-width tokens for each field state, and the
 * dropdown state's single and multiple selection. The first two tests render through
 * ComposeScreen. The token test reads colours during composition into outer variables, and the
 * dropdown test works on DropdownComponentState directly with no UI.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import app.semantics2.AssistiveTextKeys
import app.semantics2.FabKeys
import com.privomex.pie2.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pie.R
import theme.AppTheme
import theme.ThemeValues

@RunWith(RobolectricTestRunner::class)
class PieFormComponentsTest {
    @Test
    fun expandedFloatingActionButtonReportsClicksAndItsEmphasis() {
        var clicks = 0
        val screen = ComposeScreen {
            AppTheme {
                PieFloatingActionButton(
                    content = AvatarSpec.Expanded(
                        PieIcon.DecorativeIcon(R.drawable.ic_pie_functionality_check.ofResource()),
                        AvatarSpec.IconSize.Medium,
                        "Add note",
                    ),
                    onClick = { clicks++ },
                    variant = ButtonEmphasis.Inverse,
                )
            }
        }
        // The expanded button is found and clicked by its text, Add note.
        screen.click("Add note")
        assertEquals(1, clicks)
        // The emphasis is read from the unmerged tree, where exactly one node must carry
        // FabKeys.fabVariant.
        val fab = screen.nodes(merged = false).single { it.config.getOrNull(FabKeys.fabVariant) != null }
        assertEquals(ButtonEmphasis.Inverse, fab.config[FabKeys.fabVariant])
    }

    @Test
    fun formLabelAnnouncesACounterOverItsLimitAndAssistiveTextItsVariant() {
        val screen = ComposeScreen {
            AppTheme {
                Column {
                    // CharacterCounter(12, 10, ...) gives 12 characters against a limit of 10. The
                    // visible counter reads "12/10", and the over-limit formatter gets 12 - 10 =
                    // 2, giving "2 too many".
                    PieFormLabel(
                        FormLabelData(
                            text = "Note",
                            optional = "Optional",
                            trailingContent = SupportingText.CharacterCounter(12, 10, { "$it left" }, { "$it too many" }),
                        ),
                    )
                    PieAssistiveText(AssistiveTextData("Too long", AssistiveTextVariant.Error))
                }
            }
        }
        val label = screen.node("Note")
        // The merged label node holds the text, the optional marker and the counter, in that
        // order.
        assertEquals(listOf("Note", "Optional", "12/10"), label.config[SemanticsProperties.Text].map { it.text })
        assertEquals(listOf("2 too many"), label.config[SemanticsProperties.ContentDescription])
        // Over the limit, the label is expected to be an assertive live region, so screen readers
        // announce the change at once.
        assertEquals(LiveRegionMode.Assertive, label.config[SemanticsProperties.LiveRegion])
        val assistive = screen.nodes(merged = false).single { it.config.getOrNull(AssistiveTextKeys.variantKey) != null }
        assertEquals(AssistiveTextVariant.Error, assistive.config[AssistiveTextKeys.variantKey])
    }

    @Test
    fun textInputColoursAndBorderFollowTheFieldState() {
        // Besides borders, the map also holds container and text colours, each under the name of
        // its case.
        val borders = mutableMapOf<String, Color>()
        // expected is filled inside AppTheme, where ThemeValues.colors is read, and is compared
        // after composition ends.
        lateinit var expected: List<Color>
        ComposeScreen {
            AppTheme {
                val colors = PieTextInputTokens.colors()
                borders["focused"] = colors.borderColor(isFocused = true, state = FieldState.Enabled).value
                borders["error"] = colors.borderColor(isFocused = true, state = FieldState.Error(null)).value
                // A read-only field's container is expected to match containerDisabled.
                borders["readOnly"] = colors.containerColor(FieldState.ReadOnly).value
                borders["disabledText"] = colors.textColor(FieldState.Disabled).value
                // An error field's text keeps contentDefault; only its border changes, to
                // borderError.
                borders["errorText"] = colors.textColor(FieldState.Error("Required")).value
                expected = listOf(
                    ThemeValues.colors.borderFocused,
                    ThemeValues.colors.borderError,
                    ThemeValues.colors.containerDisabled,
                    ThemeValues.colors.contentDisabled,
                    ThemeValues.colors.contentDefault,
                )
            }
        }
        // The keys are listed in the same order as expected, so each case is compared with its own
        // theme colour.
        assertEquals(expected, listOf("focused", "error", "readOnly", "disabledText", "errorText").map { borders.getValue(it) })
        assertNotEquals(borders["disabledText"], borders["errorText"])
        // A focused error field gets a 2 dp border, while a read-only field stays at 1 dp even
        // when focused.
        assertEquals(2.dp, PieTextInputTokens.borderWidth(FieldState.Error("Required"), isFocused = true))
        assertEquals(1.dp, PieTextInputTokens.borderWidth(FieldState.ReadOnly, isFocused = true))
    }

    @Test
    fun dropdownStateKeepsOneSingleChoiceAndTogglesMultipleChoices() {
        val pizza = DropdownOption("Pizza")
        val sushi = DropdownOption("Sushi")
        val picked = mutableListOf<DropdownOption>()
        // The state starts with pizza selected and is marked expanded, so the collapse after a
        // single choice can be seen.
        val state = DropdownComponentState(listOf(pizza))
        state.isExpanded = true
        val single = SelectionState.Single(onOptionSelected = { picked += it }, preselectedOption = pizza)
        // A single choice replaces pizza with sushi, closes the dropdown and reports sushi once.
        state.selectOption(sushi, single)
        assertEquals(listOf(sushi), state.selectedOptions.toList())
        assertEquals(false, state.isExpanded)
        assertEquals("Sushi", state.getDisplayText(single))
        assertEquals(listOf(sushi), picked)

        val lists = mutableListOf<List<DropdownOption>>()
        // The first lambda builds the display text from a count, and the second receives the whole
        // selection after each change.
        val multiple = SelectionState.Multiple({ "$it selected" }, { lists += it }, emptyList())
        state.selectOption(pizza, multiple)
        state.selectOption(sushi, multiple)
        // The selection from the single step carries over as [sushi]. Picking pizza gives [sushi,
        // pizza], and picking sushi again removes it, leaving [pizza].
        assertEquals(listOf(listOf(sushi, pizza), listOf(pizza)), lists)
        // One option remains, so the count formatter gives "1 selected".
        assertEquals("1 selected", state.getDisplayText(multiple))
    }
}
