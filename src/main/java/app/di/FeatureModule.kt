/*
 * Builds the feature Koin module from MultiLambda(19), cast to a Koin ModuleDeclaration.
 */
package app.di

import app.launcher.ui.MultiLambda

object FeatureModule {
    val featureModule = org.koin.dsl.module(moduleDeclaration = MultiLambda(19) as org.koin.dsl.ModuleDeclaration)
}
