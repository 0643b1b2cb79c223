package app.obd

/** The garage repository under the name the function references of this package use. */
typealias GarageRepository = repository.GarageRepository
