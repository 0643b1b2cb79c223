package app.obd

/** An installed app as the launcher's app picker hands a list of them on (ViewModelBinaryAction kind 7). */
typealias AppInfo = app.media.AppInfo
