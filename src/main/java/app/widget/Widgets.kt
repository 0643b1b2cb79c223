package app.widget

// MultiLambda 19 registers KoinDefinitions kinds 17 and 18 (the two holders of the media repository) under these names.

typealias WidgetController = app.media.MediaRepositoryHolder2

typealias WidgetStore = app.media.MediaRepositoryHolder
