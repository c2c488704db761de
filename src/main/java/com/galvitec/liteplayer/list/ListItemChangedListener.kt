package com.galvitec.liteplayer.list

/**
 * Listener for list focus moving between items, reporting the gaining and losing item positions.
 */
interface ListItemChangedListener {
    /**
     * Will be called when won focus and its view attached to window.
     * @param newPosition the new focus item position.
     */
    fun onAttachItemView(newPosition: Int)

    /**
     * Will be called when lose focus and its view detached from window.
     * @param oldPosition the old focus item position.
     */
    fun onDetachItemView(oldPosition: Int)
}
