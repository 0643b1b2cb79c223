/*
 * Builds the core Koin module from MultiLambda(18), cast to a Koin ModuleDeclaration.
 */
package app.di

import app.launcher.ui.MultiLambda

object CoreModule {
    val coreModule = org.koin.dsl.module(moduleDeclaration = MultiLambda(18) as org.koin.dsl.ModuleDeclaration)
}
