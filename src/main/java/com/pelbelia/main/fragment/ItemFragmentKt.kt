/*
 * Declares only two file-private string constants, param1 and param2.
 */
@file:JvmName("ItemFragmentKt")

package com.pelbelia.main.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
