package app.media.control

/** A garagem de carros, como [app.obd.CarLayoutRepository] a implementa. */
interface GarageRepository
