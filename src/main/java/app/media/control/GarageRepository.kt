package app.media.control

/** The garage repository under the name the Koin module and the settings screen use. */
typealias GarageRepository = repository.GarageRepository
