package com.privomex.courierchat.api.components

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.sendbird.uikit.fragments.ChannelFragment

/** The chat with an order's courier: the channel named by the intent's KEY_CHANNEL_URL, in [CustomChannelFragment]. */
class CourierChatActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = CustomChannelFragment().apply {
                arguments = Bundle().apply { putString(ChannelFragment.KEY_CHANNEL_URL, intent.getStringExtra(ChannelFragment.KEY_CHANNEL_URL)) }
            }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }
}
