package app.ui3

/** A QR code's modules under the names ble DispatchLambda 12 draws them by: [dimension] × [dimension] [cells], row by row. */
internal typealias PatternGrid = QrMatrix

internal val QrMatrix.dimension: Int get() = size

internal val QrMatrix.cells: BooleanArray get() = modules
