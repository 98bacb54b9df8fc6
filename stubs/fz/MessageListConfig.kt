// Stand-in for the chat UI kit's message list settings (the UI kit is served by no registry here).
// Messages of one sender sent within groupingWindowMillis of the one before are shown without
// repeating the sender's name; 0 shows the name on every message.
package fz

class MessageListConfig private constructor(val groupingWindowMillis: Long) {
    class Builder {
        private var groupingWindowMillis = 60_000L

        fun setGroupingWindowMillis(millis: Long) = apply { groupingWindowMillis = millis }

        fun build() = MessageListConfig(groupingWindowMillis)
    }
}
