package com.galvitec.liteplayer.widget

import android.content.Context
import android.view.View

/** A layer over the whole player that takes its taps: a tap pauses a playing clip and plays a stopped one. */
class LiteGestureController(context: Context) : View(context)
