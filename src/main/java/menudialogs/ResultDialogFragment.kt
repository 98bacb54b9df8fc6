/*
 * Builds an alert dialog from the arguments that newInstance stores, and turns each button tap
 * into a fragment result on the parent fragment manager. newInstance packs the texts, each
 * button's result key and an optional payload into one bundle. onCreateDialog reads that bundle
 * back every time the dialog is created, so a recreated dialog gets the same buttons.
 */
package menudialogs

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A dialog of the menu whose buttons hand fragment results back to the screen that showed it:
 * each button sets its result key, with [EXTRA_PAYLOAD] (when given) in the result's bundle.
 * Its texts and keys live in its arguments, so it survives recreation.
 */
class ResultDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // This is null when newInstance got no payload pair, or got one with a null value.
        val payload = args.getParcelable<Parcelable>(EXTRA_PAYLOAD)
        // A null key sends no result. Every button sends the same payload, so a listener tells the
        // buttons apart only by the result key.
        fun result(key: String?) = key?.let { parentFragmentManager.setFragmentResult(it, bundleOf(args.getString(EXTRA_PAYLOAD_KEY).orEmpty() to payload)) }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(EXTRA_TITLE))
            .setMessage(args.getString(EXTRA_MESSAGE))
            .setPositiveButton(args.getString(EXTRA_POSITIVE)) { _, _ -> result(args.getString(EXTRA_POSITIVE_KEY)) }
            .apply {
                // The neutral and negative buttons are added only when newInstance was given a
                // label for them.
                args.getString(EXTRA_NEUTRAL)?.let { setNeutralButton(it) { _, _ -> result(args.getString(EXTRA_NEUTRAL_KEY)) } }
                args.getString(EXTRA_NEGATIVE)?.let { setNegativeButton(it) { _, _ -> result(args.getString(EXTRA_NEGATIVE_KEY)) } }
            }
            .create()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_POSITIVE = "positive"
        private const val EXTRA_POSITIVE_KEY = "positive_key"
        private const val EXTRA_NEUTRAL = "neutral"
        private const val EXTRA_NEUTRAL_KEY = "neutral_key"
        private const val EXTRA_NEGATIVE = "negative"
        private const val EXTRA_NEGATIVE_KEY = "negative_key"
        private const val EXTRA_PAYLOAD_KEY = "payload_key"
        const val EXTRA_PAYLOAD = "payload"

        /**
         * Each button is a pair of its label and its result key. For example, positive = "Delete"
         * to "deleted" makes a tap set the result "deleted".
         */
        fun newInstance(
            title: String,
            message: String,
            positive: Pair<String, String?>,
            negative: Pair<String, String?>? = null,
            neutral: Pair<String, String?>? = null,
            payload: Pair<String, Parcelable?>? = null,
        ) = ResultDialogFragment().apply {
            // Optional pairs that are absent store nulls here, which onCreateDialog reads as no
            // button or no payload.
            arguments = bundleOf(
                EXTRA_TITLE to title,
                EXTRA_MESSAGE to message,
                EXTRA_POSITIVE to positive.first,
                EXTRA_POSITIVE_KEY to positive.second,
                EXTRA_NEGATIVE to negative?.first,
                EXTRA_NEGATIVE_KEY to negative?.second,
                EXTRA_NEUTRAL to neutral?.first,
                EXTRA_NEUTRAL_KEY to neutral?.second,
                EXTRA_PAYLOAD_KEY to payload?.first,
                EXTRA_PAYLOAD to payload?.second,
            )
        }
    }
}
