package app.car

/** Direction of a gear change hint. */
enum class ShiftDirection { UP, DOWN }
