package com.galvitec.liteplayer.config

/** The surface a clip's picture is drawn on. */
enum class RenderType {
    TYPE_SURFACE_VIEW
}
