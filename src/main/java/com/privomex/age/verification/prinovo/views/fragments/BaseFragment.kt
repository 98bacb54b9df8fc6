package com.privomex.age.verification.prinovo.views.fragments

import androidx.fragment.app.Fragment

/** The ID verification's fragments. */
open class BaseFragment : Fragment()
