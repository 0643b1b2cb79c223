package app.media.control

/**
 * O repositório das configurações, como a injeção o entrega (o `DataStoreSettings` do OBD o
 * embrulha). Os membros ficam com quem implementa as configurações.
 */
interface SettingsRepository
