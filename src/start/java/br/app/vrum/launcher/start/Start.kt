package br.app.vrum.launcher.start

import org.junit.runner.JUnitCore

/**
 * Starts the launcher outside the test suite, as Android would: Robolectric creates VrumApp from the manifest, then
 * MainActivity is resolved from the manifest's MAIN/LAUNCHER entry and launched; the steps given play as a user would.
 *
 *   mvn -q test-compile exec:exec@start -Dsteps="tap:Ajustes;back;home"
 *
 * Arguments: the PNG path (the pom passes target/start.png), then the steps, ';'-separated:
 *   tap:TEXT            tap the element showing TEXT (or described by it); one without a click action gets a touch
 *   press:TEXT[=MS]     a finger held on that element: a long press, or MS milliseconds
 *   type:TEXT           type TEXT into the first text field; type:LABEL=TEXT into the field showing LABEL
 *   back                press back
 *   home                send the HOME intent (MAIN + CATEGORY_HOME) to the running activity
 *   broadcast:ACTION[,KEY=VALUE...]  send a broadcast with ACTION and those extras (true/false, whole numbers, text)
 *   wait:MS             let MS milliseconds of the app's time pass
 *   grant:PERMISSION    the user allows the open permission request (grant:ACCESS_FINE_LOCATION; A,B for several);
 *                       REQUEST_INSTALL_PACKAGES, SYSTEM_ALERT_WINDOW, WRITE_SETTINGS, BIND_NOTIFICATION_LISTENER_SERVICE
 *                       (notification access): allowed in their system screen
 *   location:LAT,LON[,KMH]  a fix from the GPS provider (with the speed in km/h if given)
 *   app:PACKAGE=LABEL[,map][,music]  an app installed on the device (map: opens geo: places; music: a music app)
 *   play:PACKAGE=TITLE/ARTIST  that app plays the track in its media session, which answers play, pause, next, previous
 * The device runs the services that the app starts, hands the media keys to the playing session and prints the music
 * volume when it changes.
 * The -D system properties of the command line (e.g. -Dvrum.endpoint.<host>=http://127.0.0.1:PORT) reach the program.
 * After each step the texts on screen are printed; where native graphics load (x86_64), a PNG is written per step.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        // exec:exec starts this JVM without Maven's own -D properties: take them from its command line (the parent
        // process), each one that this JVM's own command line has not set.
        ProcessHandle.current().parent().flatMap { it.info().arguments() }.orElse(emptyArray())
            .filter { it.startsWith("-D") && it.length > 2 }
            .map { it.removePrefix("-D").split('=', limit = 2) }
            .filter { System.getProperty(it[0]) == null }
            .forEach { System.setProperty(it[0], it.getOrElse(1) { "true" }) }
        System.setProperty("start.png", args.getOrElse(0) { "target/start.png" })
        System.setProperty("start.steps", args.drop(1).joinToString(";"))
        val arch = System.getProperty("os.arch").orEmpty()
        val native = arch == "amd64" || arch == "x86_64"
        val result = JUnitCore().run(if (native) StartSession::class.java else StartSessionNoPng::class.java)
        for (f in result.failures) {
            System.err.println(f.testHeader + ": " + f.message)
            System.err.println(f.trace)
        }
        println(if (result.wasSuccessful()) "start: done" else "start: failed")
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}
