package com.renvalio.account

import androidx.fragment.app.Fragment

/** The base of the account screens that are fragments. */
abstract class BaseAccountFragment : Fragment()
