package app.ui3

import kotlinx.coroutines.sync.withLock

/** Speaks [utterance] under the engine's synth lock, guarded as "speak". */
private suspend fun speakRunner(engine: AssistantVoice, utterance: String) =
    engine.runGuarded("speak") {
        // The speech waits for synthLock if another holder has it.
        engine.synthLock.withLock {
            engine.speakGreeting(utterance)
        }
    }
