package app.steering

/** Works out again where the steering-wheel keys go, when EventReceiver (kind 1) is told that it changed. */
interface SteeringRouteResolver {
    fun update()
}
