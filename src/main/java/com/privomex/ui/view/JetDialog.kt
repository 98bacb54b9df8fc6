/*
 * Shows a modal dialog whose whole content comes from an arguments Bundle, which the companion's
 * build assembles under fixed string keys. When the view is created, onViewCreated reads those
 * keys to fill or hide the title, body, custom view and two buttons, and linkifyBody turns
 * matching body phrases into clickable spans. Buttons, links, cancel and dismiss each report back
 * by posting a fragment result under a caller-chosen key with a caller-chosen Bundle, so the
 * opener listens for those keys rather than holding a callback. The lazy fields read the same
 * keys, so arguments must be set before any of them is first touched.
 */
package com.privomex.ui.view

import resources.R
import theme.R as ThemeR

import util.Logger
import util.TextHelper
import util.resolveColor

import bundles.emptyBundle

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.setFragmentResult

import kotlinx.parcelize.Parcelize

/**
 * Dialog with an optional title, body, custom view, clickable links and up to two buttons,
 * configured through its arguments.
 */
open class JetDialog(@LayoutRes private val layoutId: Int = R.layout.jet_layout_internal_fragment_dialog) :
    JetDialogFragment() {
    companion object {
        /**
         * Wraps an already-built Bundle, usually the one build returns; the dialog then uses the
         * default layout.
         */
        fun newInstance(args: Bundle): JetDialog {
            val jetDialog = JetDialog()
            jetDialog.arguments = args
            return jetDialog
        }

        /**
         * @param cancelable Controls whether the dialog can be cancelled with the back button or by touching outside the dialog's boundary.
         * @param dismissOnLinkClicked If this is true, then the dialog is dismissed after a link is clicked. It is only important if you have links in the dialog.
         */
        fun build(
            title: String? = null,
            body: String? = null,
            primaryCtaText: String? = null,
            primaryCtaKey: String? = null,
            primaryCtaBundle: Bundle? = null,
            secondaryCtaText: String? = null,
            secondaryCtaKey: String? = null,
            secondaryCtaBundle: Bundle? = null,
            onDismissKey: String? = null,
            onDismissBundle: Bundle? = null,
            onCancelKey: String? = null,
            onCancelBundle: Bundle? = null,
            links: ArrayList<DialogLink>? = null,
            cancelable: Boolean = true,
            @LayoutRes customViewLayout: Int? = null,
            isStacked: Boolean = true,
            dismissOnLinkClicked: Boolean = true
        ): Bundle {
            // Every key written here is read back by the lazy fields or by onViewCreated, so
            // renaming it on one side alone silently drops that setting. Null strings and bundles
            // are left out, and the readers then see null. The booleans are always written, so the
            // defaults here take the place of getBoolean's false.
            return Bundle().apply {
                title?.let { putString("title", it) }
                body?.let { putString("body", it) }
                primaryCtaText?.let { putString("cta_primary_text", it) }
                primaryCtaKey?.let { putString("cta_primary_key", it) }
                putBundle("cta_primary_bundle", primaryCtaBundle)
                secondaryCtaText?.let { putString("cta_secondary_text", it) }
                secondaryCtaKey?.let { putString("cta_secondary_key", it) }
                secondaryCtaBundle?.let { putBundle("cta_secondary_bundle", it) }
                onDismissKey?.let { putString("cta_dismiss_key", it) }
                onDismissBundle?.let { putBundle("cta_dismiss_bundle", it) }
                onCancelKey?.let { putString("cta_cancel_key", it) }
                onCancelBundle?.let { putBundle("cta_cancel_bundle", it) }
                // Links only take effect with a non-blank body, since each one is located by
                // searching the body text.
                links?.let { putParcelableArrayList("BUNDLE_LINKS", it) }
                putBoolean("cancelable", cancelable)
                customViewLayout?.let { putInt("dialog.custom_view", it) }
                putBoolean("dialog.stacked", isStacked)
                putBoolean("bundle_dismiss_on_link_clicked", dismissOnLinkClicked)
            }
        }
    }

    /**
     * Each of these is read from the arguments on first use and then kept; requireArguments throws
     * if the dialog was created without arguments.
     */
    private val primaryBundle by lazy { requireArguments().getBundle("cta_primary_bundle") }
    private val primaryKey by lazy { requireArguments().getString("cta_primary_key") }
    private val secondaryBundle by lazy { requireArguments().getBundle("cta_secondary_bundle") }
    private val secondaryKey by lazy { requireArguments().getString("cta_secondary_key") }
    private val dismissBundle by lazy { requireArguments().getBundle("cta_dismiss_bundle") }
    private val dismissKey by lazy { requireArguments().getString("cta_dismiss_key") }
    private val cancelBundle by lazy { requireArguments().getBundle("cta_cancel_bundle") }
    private val cancelKey by lazy { requireArguments().getString("cta_cancel_key") }
    private val links by lazy {
        // A missing list becomes empty, so the link code never has to handle null.
        requireArguments().getParcelableArrayList<DialogLink>("BUNDLE_LINKS") ?: arrayListOf()
    }
    /**
     * Bundles not made by build may lack these flags, and then both read as false: side-by-side
     * buttons and no dismissal on link clicks.
     */
    private val stacked by lazy { requireArguments().getBoolean("dialog.stacked") }
    private val dismissOnLinkClicked by lazy { requireArguments().getBoolean("bundle_dismiss_on_link_clicked") }

    /**
     * The index is the link's position in the list, fixed when its span was created. An index
     * outside the list posts nothing but can still dismiss.
     */
    open fun onLinkClicked(index: Int) {
        links.getOrNull(index)?.let { link ->
            setFragmentResult(link.key, link.value ?: emptyBundle())
        }

        if (dismissOnLinkClicked) {
            dismiss()
        }
    }

    /**
     * Posts the primary result, if a key was given, before dismissing. The dismissal then reaches
     * onDismiss, so a listener on the dismiss key hears it after this result.
     */
    open fun performPrimaryCta() {
        primaryKey?.let {
            setFragmentResult(it, primaryBundle ?: emptyBundle())
        }
        dismiss()
    }

    open fun performSecondaryCta() {
        secondaryKey?.let {
            setFragmentResult(
                requestKey = it,
                result = secondaryBundle ?: emptyBundle()
            )
        }
        dismiss()
    }

    @LayoutRes
    override fun getLayoutId(): Int = layoutId

    /**
     * Runs on back press or outside touch when cancelable. The dialog is dismissed as well, so the
     * cancel result is followed by the dismiss result.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelKey?.let {
            setFragmentResult(it, cancelBundle ?: emptyBundle())
        }
        super.onCancel(dialog)
    }

    /**
     * Fires for every way the dialog closes, buttons and links included, which makes the dismiss
     * key a catch-all close signal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissKey?.let { setFragmentResult(it, dismissBundle ?: emptyBundle()) }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("JetDialog") { "JetDialog arguments: $arguments" }
        // Applied here from the arguments, so it also holds for dialogs made through newInstance.
        setCancelable(requireArguments().getBoolean("cancelable"))
        val inflater = LayoutInflater.from(view.context)
        // The buttons are looked up after this call because they live in the layout it adds to the
        // container.
        val buttonContainer = inflateButtonContainer(view, inflater)
        val title = view.findViewById<TextView>(R.id.title)
        val body = view.findViewById<TextView>(R.id.body)
        val bodyContainer = view.findViewById<LinearLayout>(R.id.jetDialogBodyContainer)
        val customViewContainer = view.findViewById<FrameLayout>(R.id.customViewContainer)
        val primary = view.findViewById<Button>(R.id.buttonPrimary)
        val secondary = view.findViewById<Button>(R.id.buttonSecondary)
        val spaceBetweenButtons = view.findViewById<Space>(R.id.spaceBetweenButtons)
        val spaceBetweenTitleAndBody = view.findViewById<Space>(R.id.spaceBetweenTitleAndBody)
        val arguments = arguments ?: return
        // region Title
        TextHelper.normalize(arguments.getString("title")).let {
            // A blank title also removes the spacer that would otherwise sit above the body.
            if (it.isNullOrBlank()) {
                hide(title)
                hide(spaceBetweenTitleAndBody)
            } else {
                title.text = it
            }
        }
        // endregion
        // region Body
        val bodyText = TextHelper.normalize(arguments.getString("body"))
        // Only a null value hides the body; a blank string is still shown. The body container is
        // made visible here and again for a custom view, so either one alone shows it.
        if (bodyText == null) {
            hide(body)
        } else {
            show(bodyContainer)
            show(body)
            body.text = bodyText
        }

        if (arguments.containsKey("dialog.custom_view")) {
            // Inflated with the container as parent but not attached, so the container's layout
            // params apply, then added explicitly.
            val inflatedCustomView = inflater.inflate(
                arguments.getInt("dialog.custom_view"),
                customViewContainer,
                false
            )
            customViewContainer.addView(inflatedCustomView)

            show(bodyContainer)
            show(customViewContainer)
        } else {
            hide(customViewContainer)
        }
        // Runs after the plain text is set and replaces it with a spanned copy; LinkMovementMethod
        // is what makes the spans react to taps.
        if (links.isNotEmpty() && !bodyText.isNullOrBlank()) {
            body.text = linkifyBody(bodyText, links)
            body.movementMethod = LinkMovementMethod.getInstance()
        }
        // endregion
        // region Buttons.
        val primaryCtaText = TextHelper.normalize(arguments.getString("cta_primary_text"))
        val secondaryCtaText = TextHelper.normalize(arguments.getString("cta_secondary_text"))
        // With neither label the whole container goes. With only one, that button and the spacer
        // go, so the remaining button is not offset.
        if (primaryCtaText.isNullOrBlank() && secondaryCtaText.isNullOrBlank()) {
            hide(buttonContainer)
        } else {
            if (!primaryCtaText.isNullOrBlank()) {
                primary.text = primaryCtaText
                primary.setOnClickListener { performPrimaryCta() }
            } else {
                hide(primary)
                hide(spaceBetweenButtons)
            }
            if (!secondaryCtaText.isNullOrBlank()) {
                secondary.text = secondaryCtaText
                secondary.setOnClickListener { performSecondaryCta() }
            } else {
                hide(secondary)
                hide(spaceBetweenButtons)
            }
        }
        // endregion
    }

    /**
     * Parcelable so a list of these can travel inside the arguments Bundle and come back when the
     * fragment is recreated.
     */
    @Parcelize
    data class DialogLink(
        val key: String,
        val textToLinkify: String,
        val value: Bundle?
    ) : Parcelable

    private fun hide(view: View) {
        view.visibility = View.GONE
    }

    private fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun inflateButtonContainer(view: View, inflater: LayoutInflater)
            : FrameLayout {
        // Picks between the stacked and side-by-side button layouts; onViewCreated expects both to
        // define buttonPrimary, buttonSecondary and spaceBetweenButtons.
        val container = view.findViewById<FrameLayout>(R.id.buttonContainer)

        container.addView(
            inflater.inflate(
                if (stacked) {
                    R.layout.jet_layout_dialog_button_container_stacked
                } else {
                    R.layout.jet_layout_dialog_button_container
                },
                container, false
            )
        )
        return container
    }

    private fun linkifyBody(
        bodyText: CharSequence,
        dialogLinks: ArrayList<DialogLink>
    ): SpannableString {
        if (dialogLinks.isEmpty()) {
            return SpannableString(bodyText)
        }
        val spannable = SpannableString(bodyText)

        dialogLinks.forEachIndexed { index, link ->
            Logger.debug("JetDialog") { "DialogLink :|$link" }
            val linkText = link.textToLinkify
            // Links are matched case-insensitively on their first occurrence in the body.
            val start = bodyText.indexOf(string = linkText, startIndex = 0, ignoreCase = true)
            // For example, body "Read the Terms now" with link text "terms" gives start 9 and end
            // 14, spanning "Terms".
            val end = linkText.length + start
            if (end <= 0) {
                val message =
                    "JetDialog DialogLink; body:|{$bodyText}| linkText:|{$linkText}| linkValue:|{${link.value}} | start:$start end:$end"
                Logger.error("JetDialog") { message }
            }
            // A phrase not found in the body is logged and skipped, and the other links still
            // apply. Span indices keep the link's list position, so onLinkClicked still finds the
            // right entry.
            if (start < 0 || end <= 0) {
                val message =
                    "Unable to linkify :| ${link.textToLinkify} | " +
                            "as it cannot be found in dialog body :| $bodyText |."
                Logger.warn("JetDialog") { message }
            } else {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at
                // its edges.
                spannable.setSpan(
                    /* what = */ createLinkSpan(index),
                    /* start = */ start,
                    /* end = */ end,
                    /* flags = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }


    private fun createLinkSpan(
        index: Int
    ): ClickableSpan {
        // Each span captures its link's index rather than the link itself, so clicks route through
        // the overridable onLinkClicked.
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onLinkClicked(index)
            }

            override fun updateDrawState(drawState: TextPaint) {
                // The link colour is resolved from the current theme attribute on each draw, and
                // the underline marks the text as tappable.
                drawState.color =
                    requireView().context.resolveColor(ThemeR.attr.jetColorContentLinkDistinct)
                drawState.isUnderlineText = true
            }
        }
    }
}
