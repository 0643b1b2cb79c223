package app.serialization

/** The last answer of a serial descriptor's element check (ViewModelBinaryAction's last kind). */
class SerialOptionalCheck {
    var lastResult: Boolean = false
}
