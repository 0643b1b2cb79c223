package app.graphics

/** MultiLambda 18's name for the [app.brush.BrushFactory] (KoinDefinitions 2). */
typealias BrushFactory = app.brush.BrushFactory
