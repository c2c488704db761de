package com.galvitec.liteplayer.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.galvitec.liteplayer.LitePlayerView
import com.galvitec.liteplayer.bean.DataSource
import com.galvitec.liteplayer.config.PlayerType
import com.galvitec.liteplayer.config.RenderType
import com.galvitec.liteplayer.widget.LiteGestureController
import com.galvitec.liteplayer.widget.LiteMediaController
import kotlin.math.abs

/**
 * Plays the clip of a list's page in view with one LitePlayerView. When a scroll settles, the page
 * nearest the list's centre takes the focus (onAttachItemView: the player goes into the container the
 * listener gives and opens the page's clip) and the page that had it loses it (onDetachItemView: its
 * clip is released). Leaving the window releases the clip too.
 */
class ListPlayer(val playerView: LitePlayerView) : ListItemChangedListener {

    interface VideoListScrollListener {
        fun getVideoContainer(pos: Int): ViewGroup
        fun getVideoDataSource(pos: Int): DataSource
    }

    private var listener: VideoListScrollListener? = null
    private var focus = RecyclerView.NO_POSITION
    private var autoPlay = false
    private var heldByUser = false
    private var history: MutableMap<Int, Long>? = null
    private var showProgress = true
    private var progressColors: Pair<Int, Int>? = null

    val isPlaying get() = playerView.isPlaying

    fun displayProgress(show: Boolean) {
        showProgress = show
        styleProgress()
    }

    fun setProgressColor(progressColor: Int, backgroundColor: Int) {
        progressColors = progressColor to backgroundColor
        styleProgress()
    }

    fun attachMediaController(controller: LiteMediaController) {
        playerView.attach(controller)
        styleProgress()
    }

    fun attachGestureController(controller: LiteGestureController) = playerView.attach(controller)

    fun setRenderType(type: RenderType) = playerView.setRender(type)

    /** Every type plays on android.media.MediaPlayer, the one engine of this module. */
    fun setPlayerType(type: PlayerType) {}

    /** MediaPlayer chooses its decoders itself. */
    fun supportSoftwareDecode(support: Boolean) {}

    /** With history, a page that takes the focus again goes on from where it was left. */
    fun setSupportHistory(support: Boolean) {
        history = if (support) HashMap() else null
    }

    /** With auto play, the page that takes the focus plays as soon as its clip is ready. */
    fun setAutoPlayMode(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setRepeatMode(repeat: Boolean) {
        playerView.looping = repeat
    }

    fun seekTo(ms: Long) = playerView.seekTo(ms)

    /** fromUser: the user paused, so pages that take the focus later wait for resume() as well. */
    fun pause(fromUser: Boolean) {
        heldByUser = heldByUser || fromUser
        playerView.pause()
    }

    fun resume() {
        heldByUser = false
        playerView.start()
    }

    /** snap: turn the list into a pager (unless it already snaps). */
    fun attachToRecyclerView(recyclerView: RecyclerView, snap: Boolean, listener: VideoListScrollListener) {
        this.listener = listener
        if (snap && recyclerView.onFlingListener == null) PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) = settle(rv)
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) = settle(rv)
        })
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = moveFocus(RecyclerView.NO_POSITION)
        })
    }

    override fun onAttachItemView(newPosition: Int) {
        val l = listener ?: return
        playerView.seekTo(history?.get(newPosition) ?: 0)
        (playerView.parent as? ViewGroup)?.removeView(playerView)
        l.getVideoContainer(newPosition).addView(playerView)
        playerView.open(l.getVideoDataSource(newPosition), autoPlay && !heldByUser)
    }

    override fun onDetachItemView(oldPosition: Int) {
        history?.put(oldPosition, playerView.currentPosition)
        playerView.release()
        (playerView.parent as? ViewGroup)?.removeView(playerView)
    }

    private fun settle(rv: RecyclerView) {
        if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        val horizontal = rv.layoutManager?.canScrollHorizontally() == true
        val centre = (if (horizontal) rv.width else rv.height) / 2
        val page = (0 until rv.childCount).map { rv.getChildAt(it) }
            .minByOrNull { abs((if (horizontal) it.left + it.right else it.top + it.bottom) / 2 - centre) }
        moveFocus(page?.let { rv.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION)
    }

    private fun moveFocus(position: Int) {
        if (position == focus) return
        if (focus != RecyclerView.NO_POSITION) onDetachItemView(focus)
        focus = position
        if (position != RecyclerView.NO_POSITION) onAttachItemView(position)
    }

    private fun styleProgress() {
        val bar = playerView.mediaController ?: return
        bar.visibility = if (showProgress) View.VISIBLE else View.GONE
        progressColors?.let { (progress, background) ->
            bar.progressTintList = android.content.res.ColorStateList.valueOf(progress)
            bar.progressBackgroundTintList = android.content.res.ColorStateList.valueOf(background)
        }
    }
}
