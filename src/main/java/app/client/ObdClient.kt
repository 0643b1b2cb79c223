package app.client

/** The singleton KoinDefinitions 5 builds; CarPresenter (the last kind) takes it. */
class ObdClient
