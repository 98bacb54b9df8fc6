/*
 * Checks that MessageSortedSet orders messages by createdAt and keeps one entry per timestamp. It
 * also checks counting around a timestamp, in-place replacement on refresh and reading leading
 * entries in descending order. A second test deserializes a numeric range filter from JSON.
 */
package com.sendbird.android.internal.message

import com.google.gson.JsonParser
import jy.UserMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sorting.FeatureDelegate

@RunWith(RobolectricTestRunner::class)
class MessageSortedSetTest {

    private fun message(createdAt: Long, text: String = "at $createdAt") =
        UserMessage("order-4711", "req-$text", text, null, createdAt)

    @Test
    fun `keeps messages in creation order, one per timestamp`() {
        val ascending = MessageSortedSet(FeatureDelegate.ASC)
        // The two messages at 200 collide; the list below shows the first one added, "at 200",
        // kept and "same time" dropped.
        ascending.addMessages(listOf(message(300), message(100), message(200), message(200, "same time")))

        assertEquals(listOf("at 100", "at 200", "at 300"), ascending.toList().map { it.message })
        assertEquals("at 300", ascending.getFirst()?.message)
        // Strictly after 200 leaves only 300, so 1; up to and including 200 counts 100 and 200, so
        // 2.
        assertEquals(1, ascending.getCountAfter(200, inclusive = false))
        assertEquals(2, ascending.getCountBefore(200, inclusive = true))

        val edited = message(200, "edited")
        assertTrue(ascending.refresh(edited))
        assertSame(edited, ascending.toList()[1])

        val descending = MessageSortedSet(FeatureDelegate.DESC)
        descending.addMessages(ascending.toList())
        // Descending order gives 300, edited, 100; takeLeading stops at 100, the first entry that
        // fails createdAt > 100.
        assertEquals(listOf("at 300", "edited"), descending.takeLeading { it.createdAt > 100 }.map { it.message })
    }

    @Test
    fun `a constraint's type field picks its filter for the field its key names`() {
        val filter = FilterDeserializer.deserialize(JsonParser.parseString("""{"key": "quantity", "type": "number", "min": 1, "max": 10}""").asJsonObject)
        // 11 lies above the max of 10, so the filter rejects it.
        assertFalse((filter as FilterDeserializer<Long>).isValid(11))
    }
}
