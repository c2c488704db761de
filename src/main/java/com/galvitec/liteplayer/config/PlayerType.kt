package com.galvitec.liteplayer.config

/** The engine asked for. This module has none but android.media.MediaPlayer, which plays every type. */
enum class PlayerType {
    TYPE_EXO_PLAYER
}
