package app.ui3

/** The assistant voice, under the name its media listeners use. */
internal typealias AudioPlayer = AssistantVoice
