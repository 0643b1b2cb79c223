package app.mibetor.model

/** Whether a drive is being recorded (ContentLambda 2 shows play while IDLE, else stop). */
enum class DriveStatus { IDLE, RECORDING }
