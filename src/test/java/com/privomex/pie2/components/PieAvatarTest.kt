/*
 * Checks that an initials avatar given "jdx" shows the two letters "JD", carries its color under
 * AvatarKeys.colorKey and runs its action once when clicked.
 */
package com.privomex.pie2.components

import app.semantics2.AvatarKeys
import com.privomex.pie2.ComposeScreen
import com.privomex.pie2.utils.Action
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieAvatarTest {
    @Test
    fun avatarShowsTwoInitialsAndReportsClicks() {
        var clicks = 0
        val screen = ComposeScreen {
            AppTheme {
                PieAvatar(
                    variant = PieAvatarVariant.Initials("jdx"),
                    color = PieAvatarColor.BrandOrange,
                    action = Action(label = "Open profile", onClick = { clicks++ }),
                )
            }
        }
        // node fails with NoSuchElementException unless some merged node's text list holds exactly
        // "JD", so showing "JDX" or "jd" would fail here.
        val node = screen.node("JD")
        assertEquals(PieAvatarColor.BrandOrange, node.config[AvatarKeys.colorKey])
        screen.click("JD")
        assertEquals(1, clicks)
    }
}
