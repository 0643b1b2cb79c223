package carlights

/** The car-light setting (key, value when on, value when off) under the name the app start uses. */
typealias LightSetting = app.car.LightSetting
