package com.renvalio.authorization.ui.fragments.mfa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which sign-in asked for a code. */
enum class MfaOrigin { LOGIN, PASSWORDLESS }

/** The code page's arguments: the token the code was sent under, and where it was sent. */
@Parcelize
data class MfaRequiredData(val mfaToken: String, val target: String, val origin: MfaOrigin) : Parcelable
