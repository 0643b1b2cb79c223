package model

import app.car.findActiveCar

/** The home car: the saved one, else the default one, else the first; null for an empty garage. */
fun selectedCar(cars: List<Car>, settings: AppSettings): Car? = findActiveCar(cars, settings)
