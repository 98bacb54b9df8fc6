/*
 * Robolectric test that hosts CustomChannelFragment on a channel created through SendbirdChat,
 * sends a typed message and checks that long-pressing it offers only a Copy item. Views are found
 * by walking the view tree depth first, with the parent before its children, and taking the first
 * view of the wanted type. The SendbirdChat connection is closed after each test.
 */
package com.privomex.courierchat.api.components

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sendbird.android.user.User
import com.sendbird.uikit.fragments.ChannelFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import sdk.SendbirdChat

@RunWith(RobolectricTestRunner::class)
class CustomChannelFragmentTest {

    /**
     * Disconnects after every test so no connection or channel carries over into the next one.
     */
    @After
    fun tearDown() = SendbirdChat.disconnect()

    @Test
    fun `opens the order's channel, sends a message and offers only copy on it`() {
        val customer = SendbirdChat.connect("customer-1", "Ana")
        // The channel is created under the URL "order-4711" with both members, and the fragment's
        // KEY_CHANNEL_URL argument points at that same URL.
        SendbirdChat.getOrCreateChannel("order-4711", "Your courier", listOf(customer, User("courier-7", "Sam")))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CustomChannelFragment().apply {
            arguments = Bundle().apply { putString(ChannelFragment.KEY_CHANNEL_URL, "order-4711") }
        }
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        assertTrue(texts(root).contains("Your courier"))

        // find takes the first EditText and the first Button in tree order, so this assumes the
        // message input and the send button come first.
        root.find<EditText>().setText("I'm at the door")
        root.find<Button>().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = root.find<RecyclerView>()
        // Measuring and laying out the list by hand makes it bind its rows as child views; before
        // layout it has no children to read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)

        assertTrue(texts(list).contains("I'm at the door"))
        // The sent message is the channel's only message, so it is taken to be the first row.
        list.getChildAt(0).performLongClick()
        val menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Copy"), menu.items.map { it.toString() })
    }

    /**
     * first throws if the tree holds no view of type T.
     */
    private inline fun <reified T : View> View.find(): T = all(this).filterIsInstance<T>().first()

    /**
     * Pre-order: the view itself, then each child's subtree in index order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = all(view).filterIsInstance<TextView>().map { it.text.toString() }
}
