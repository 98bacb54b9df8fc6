package com.renvalio.settings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.renvalio.app.R
import com.renvalio.authorization.ui.fragments.signIn
import kotlinx.coroutines.launch

/**
 * The page that change_password_layout holds: the save button sends the current and new passwords
 * to the account service; a refusal shows the server's reason, a saved change goes back to the
 * settings.
 */
class ChangePasswordView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.change_password_save).setOnClickListener { save() }
    }

    private fun save() {
        val error = findViewById<TextView>(R.id.change_password_error)
        val currentPassword = findViewById<EditText>(R.id.change_password_current).text.toString()
        val newPassword = findViewById<EditText>(R.id.change_password_new).text.toString()
        error.visibility = GONE
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val refused = context.signIn().accountRepository.changePassword(currentPassword, newPassword)
            if (refused == null) {
                findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.onBackPressed()
            } else {
                error.text = refused
                error.visibility = VISIBLE
            }
        }
    }
}
