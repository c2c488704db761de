/*
 * Wraps one MediaPlayer in a FrameLayout and tracks a PlayerState, so the public calls touch the
 * player only when it holds a loaded clip. open() replaces the player, and the player's listeners
 * move the state. A start or seek asked for before preparation ends is kept in startWhenPrepared
 * and startAt and applied once the clip is prepared. The SurfaceView from setRender lends its
 * holder to whichever player exists, and a main-thread ticker feeds position and duration to the
 * attached bar while playing.
 */
package com.galvitec.liteplayer

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.galvitec.liteplayer.bean.DataSource
import com.galvitec.liteplayer.config.PlayerState
import com.galvitec.liteplayer.config.RenderType
import com.galvitec.liteplayer.widget.LiteGestureController
import com.galvitec.liteplayer.widget.LiteMediaController

/** The player: an android.media.MediaPlayer for the clip it opens, that clip's state, and the views over it. */
class LitePlayerView(context: Context) : FrameLayout(context) {

    var playerState = PlayerState.STATE_IDLE
        private set
    val isPlaying get() = playerState == PlayerState.STATE_PLAYING
    var looping = false
    var mediaController: LiteMediaController? = null
        private set

    /**
     * Reads 0 in the idle, preparing, finished or failed states instead of asking the player.
     */
    val currentPosition: Long
        get() = when (playerState) {
            PlayerState.STATE_PREPARED, PlayerState.STATE_PLAYING, PlayerState.STATE_PAUSED -> player!!.currentPosition.toLong()
            else -> 0
        }

    private var player: MediaPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * A start asked for before the clip is ready; the prepared listener reads it and pause()
     * clears it.
     */
    private var startWhenPrepared = false
    private var startAt = 0L
    private val mainHandler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            player?.let { mediaController?.show(it.currentPosition, it.duration) }
            // Stops reposting once the state leaves PLAYING, so after a pause or completion one
            // last run draws the final position.
            if (isPlaying) mainHandler.postDelayed(this, 500)
        }
    }

    /** Prepares source, to start at the position last given to seekTo (or the source's own); plays it when ready if autoStart. */
    fun open(source: DataSource, autoStart: Boolean) {
        player?.release()
        // A negative position keeps startAt: seekTo(3000) then a source at -1 begins at 3000,
        // while a source at 0 begins at 0.
        if (source.startPosition >= 0) startAt = source.startPosition
        startWhenPrepared = autoStart
        playerState = PlayerState.STATE_PREPARING
        player = MediaPlayer().apply {
            isLooping = looping
            surfaceHolder?.let { setDisplay(it) }
            setOnPreparedListener {
                playerState = PlayerState.STATE_PREPARED
                // Seeking before the pending start makes an autoStart clip begin at startAt rather
                // than at 0.
                if (startAt > 0) it.seekTo(startAt.toInt())
                if (startWhenPrepared) this@LitePlayerView.start()
            }
            setOnCompletionListener {
                playerState = PlayerState.STATE_PLAYBACK_COMPLETE
                ticker.run()
            }
            setOnErrorListener { _, _, _ ->
                playerState = PlayerState.STATE_ERROR
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            try {
                setDataSource(context, Uri.parse(source.url), source.headers())
                prepareAsync()
            } catch (e: Exception) {
                // A source that cannot be set or prepared leaves the state at ERROR, which start()
                // and pause() ignore.
                playerState = PlayerState.STATE_ERROR
            }
        }
    }

    /** Plays the clip (a finished one from its start); one still preparing plays once ready. */
    fun start() {
        when (playerState) {
            PlayerState.STATE_PREPARING -> startWhenPrepared = true
            PlayerState.STATE_PREPARED, PlayerState.STATE_PAUSED, PlayerState.STATE_PLAYBACK_COMPLETE -> {
                player!!.start()
                playerState = PlayerState.STATE_PLAYING
                mainHandler.post(ticker)
            }
            else -> {}
        }
    }

    fun pause() {
        startWhenPrepared = false
        if (isPlaying) {
            player!!.pause()
            playerState = PlayerState.STATE_PAUSED
        }
    }

    /** Moves a loaded clip to ms (a finished one plays again from there); before that, where the clip starts. */
    fun seekTo(ms: Long) {
        // Before a clip is loaded the position is only stored for the prepared listener, e.g.
        // seekTo(5000) while preparing starts the clip at 5000.
        when (playerState) {
            PlayerState.STATE_PREPARED, PlayerState.STATE_PLAYING, PlayerState.STATE_PAUSED -> player!!.seekTo(ms.toInt())
            PlayerState.STATE_PLAYBACK_COMPLETE -> {
                player!!.seekTo(ms.toInt())
                start()
            }
            else -> startAt = ms
        }
    }

    fun release() {
        mainHandler.removeCallbacks(ticker)
        player?.release()
        player = null
        playerState = PlayerState.STATE_IDLE
        // Without this reset, the next open() with a negative position would reuse the old start.
        startAt = 0
    }

    fun setRender(type: RenderType) = when (type) {
        RenderType.TYPE_SURFACE_VIEW -> addView(SurfaceView(context).apply {
            holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    surfaceHolder = holder
                    player?.setDisplay(holder)
                }

                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    surfaceHolder = null
                    player?.setDisplay(null)
                }
            })
        }, 0)
    }

    fun attach(controller: LiteMediaController) {
        mediaController?.let { removeView(it) }
        mediaController = controller
        addView(controller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun attach(controller: LiteGestureController) {
        addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // A tap while preparing reaches start(), which queues playback until the clip is ready.
        controller.setOnClickListener { if (isPlaying) pause() else start() }
    }
}
