@file:OptIn(KoinInternalApi::class)

package app.di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** The Koin definition kinds under the name MultiLambda's module kinds (18, 19) register them by. */
typealias ModuleDefinitions = KoinDefinitions

/**
 * What Koin's inline `single` and `factory` do with a definition (MultiLambda 18 and 19 hold their
 * compiled form): wrap it in its instance factory and index it under its primary type in the module.
 */
object KoinRegistration {
    fun registerSingle(definition: BeanDefinition<*>, module: Module): SingleInstanceFactory<*> =
        SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }

    fun registerFactory(definition: BeanDefinition<*>, module: Module): FactoryInstanceFactory<*> =
        FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
}
