package app.format

/** The clock the trip services take (KoinDefinitions 9). */
class TimeProvider
