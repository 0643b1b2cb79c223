@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package br.app.vrum.launcher

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import br.app.vrum.launcher.device.BootReceiver
import br.app.vrum.launcher.device.NowPlayingMonitor
import br.app.vrum.launcher.device.PowerEvents
import br.app.vrum.launcher.device.StartupLog
import br.app.vrum.launcher.device.WakeHome
import carlights.LightSetting
import compat.registerReceiverCompat
import connection.VehicleConnection
import app.media.control.MediaRepository
import app.ui3.CarLightsController
import app.ui3.NightModeListener
import app.ble.DispatchLambda
import org.koin.dsl.KoinAppDeclaration
import org.koin.android.ext.android.getKoinScope
import org.koin.core.context.startKoin
import vehicle.ConnectionViewModel

/**
 * Application do Vrum. Liga a injeção de dependência (Koin) antes de qualquer Activity.
 */
open class VrumApp : Application() {

    /** Monitor da faixa em reprodução, vivo enquanto o processo viver. */
    var nowPlayingMonitor: NowPlayingMonitor? = null
        private set

    /** The now-playing monitor, as the screens reach it (set at the end of onCreate). */
    val nowPlaying: NowPlayingMonitor
        get() = checkNotNull(nowPlayingMonitor)

    override fun onCreate() {
        super.onCreate()
        // Koin starts first because the getKoinScope() lookups at the end of onCreate resolve from
        // these modules.
        // The first commit's start: logger, context, then the app, core and feature modules.
        startKoin(DispatchLambda(26, this) as KoinAppDeclaration)
        // init runs before the first log call.
        StartupLog.init(this)
        StartupLog.log("Vrum iniciou (processo)")

        // A partir do Android 8, o receiver das ações de energia é registrado em runtime.
        if (Build.VERSION.SDK_INT >= 26) {
            IntentFilter().apply {
                PowerEvents.RUNTIME_ACTIONS.forEach { addAction(it) }
            }.let { registerReceiverCompat(this, BootReceiver(), it, 2) }
        }

        // Receiver do WakeHome, amarrado ao processo.
        WakeHome.register(this)

        // Inicializa o controle de luz do carro uma única vez por processo.
        synchronized(CarLightsController) {
            // The flag is set inside the lock before any setup step, so a second pass skips the
            // whole block even if a later step throws.
            if (!CarLightsController.initialized) {
                CarLightsController.initialized = true
                val ctx = applicationContext
                // Lembra se o sinal noturno do carro já foi visto
                val appPrefs = ctx.applicationContext.getSharedPreferences("vrum_car_lights", Context.MODE_PRIVATE)
                // Stays false until the flag has been stored as true; an absent key reads as
                // false.
                CarLightsController.observing = appPrefs.getBoolean("night_flag_seen", false)

                // Modo noturno atual do sistema como valor de reserva
                CarLightsController.nightFallback.value =
                    ctx.resources.configuration.uiMode
                        .and(Configuration.UI_MODE_NIGHT_MASK)
                        .let { mode ->
                            when (mode) {
                                // UI_MODE_NIGHT_UNDEFINED and any other value leave the fallback
                                // null.
                                Configuration.UI_MODE_NIGHT_YES -> true
                                Configuration.UI_MODE_NIGHT_NO -> false
                                else -> null
                            }
                        }

                // Relê a configuração de luz salva, só se estiver completa
                val discoveredSetting = ctx.applicationContext
                    .getSharedPreferences("vrum_car_lights", Context.MODE_PRIVATE)
                    .let { prefs ->
                        prefs.getString("setting_key", null)?.let { key ->
                            prefs.getString("setting_on", null)?.let { on ->
                                prefs.getString("setting_off", null)?.let { off ->
                                    LightSetting(key, on, off)
                                }
                            }
                        }
                    }

                // Passa a observar a configuração salva
                if (discoveredSetting != null) {
                    CarLightsController.watch(ctx, discoveredSetting)
                }

                // Recalcula o estado de luz
                CarLightsController.recompute()

                // Acompanha as mudanças de configuração (UI_MODE)
                ctx.registerComponentCallbacks(NightModeListener(ctx))
            }
        }

        // Registra o receiver de tela da conexão.
        (getKoinScope().get<VehicleConnection>() as ConnectionViewModel).registerScreenReceiver()

        // Monitora a faixa em reprodução enquanto o processo viver.
        nowPlayingMonitor = NowPlayingMonitor(this, getKoinScope().get<MediaRepository>()).also { it.start() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
