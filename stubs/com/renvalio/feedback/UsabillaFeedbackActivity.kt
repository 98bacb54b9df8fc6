// Stand-in for the Usabilla feedback-form SDK: the app's UsabillaFeedbackActivity shows the SDK's form
// for the id it is given. Here a plain page names the form and closes on its button.
package com.renvalio.feedback

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity

class UsabillaFeedbackActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val formId = intent.getStringExtra(EXTRA_FORM_ID)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Feedback form $formId" })
            addView(Button(context).apply { text = "Close"; setOnClickListener { finish() } })
        })
    }

    companion object {
        const val EXTRA_FORM_ID = "usabilla_form_id"
    }
}
