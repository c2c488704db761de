package com.galvitec.liteplayer.widget

import android.content.Context
import android.widget.ProgressBar

/** The playback bar at the bottom of the player: the clip's position against its length. */
class LiteMediaController(context: Context) :
    ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    fun show(position: Int, duration: Int) {
        max = duration
        progress = position
    }
}
