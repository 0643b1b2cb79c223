package app.car

/** A car choice as a picker hands it on (StateSetterLambda kind 2 stores it). */
interface CarOption
