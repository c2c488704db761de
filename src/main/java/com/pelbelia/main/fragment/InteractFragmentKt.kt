@file:JvmName("InteractFragmentKt")

package com.pelbelia.main.fragment

/**
 * These are private to this file, so the same names in ItemFragmentKt do not clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
