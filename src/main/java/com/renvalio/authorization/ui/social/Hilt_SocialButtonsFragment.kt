package com.renvalio.authorization.ui.social

import androidx.fragment.app.Fragment

/**
 * The base that Hilt generates for [SocialButtonsFragment]. The fragment has no injected members,
 * and its view models come from the activity's store, so the base adds nothing to [Fragment].
 */
abstract class Hilt_SocialButtonsFragment : Fragment()
