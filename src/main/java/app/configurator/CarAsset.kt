package app.configurator

/** The on/off state that PhotoPickHandler kind 1 hands to KeyChangeHandler as its enabled state. */
typealias CarAsset = Boolean
