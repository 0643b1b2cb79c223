package app.vehicle

/** Level of the overheat alert. */
enum class AlertLevel { NORMAL, WARNING }

/** Kind of overheat event: a warning raised, or the all-clear after cooling down. */
enum class AlertKind { WARNING, ALL_CLEAR }
