package app.obd

/** Executa [task] e espera que termine. */
suspend fun invokeTaskCoroutine(task: ObdTask) {
    // Runs in the caller's coroutine, so anything the task throws reaches the caller.
    task()
}
