package update

typealias UpdateState = app.update.state.UpdateState
