package app.car

import app.client.ObdClient

/** KoinDefinitions' last kind: the presenter over the [ObdClient]. */
class CarPresenter(val client: ObdClient)
