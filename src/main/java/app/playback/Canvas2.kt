package app.playback

/** The extras keys of a legacy music broadcast, under the package ble DispatchLambda imports them from. */
typealias Canvas2 = common.Canvas2
