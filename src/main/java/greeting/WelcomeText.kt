package greeting

/** The words the assistant says when it greets the driver. */
object WelcomeText {
    /**
     * "Olá, [name]! Seu Fiat Mobi está pronto. Boa estrada." — the name and the car are left out
     * when not known.
     */
    fun build(name: String?, carName: String?): String = buildString {
        val who = name?.trim().orEmpty()
        append(if (who.isEmpty()) "Olá!" else "Olá, $who!")
        val car = carName?.trim().orEmpty()
        append(if (car.isEmpty()) " Tudo pronto." else " Seu $car está pronto.")
        append(" Boa estrada.")
    }
}
