/*
 * Checks that ObdProtocolHandler keeps the protocol found by the adapter's automatic search, keyed
 * by adapter address in ProtocolStore. The first session lets the adapter search and records the
 * ATDPN answer. A new handler reads it back from the store, and the second session asks the
 * adapter to try that protocol first.
 */
package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.store.ProtocolStore
import elm327.Elm327Stub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Socket

/** Protocol memory: the protocol the adapter found is kept per adapter and tried first (ATSPA) next time. */
@RunWith(RobolectricTestRunner::class)
class ObdProtocolHandlerTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun foundProtocolIsRememberedAndOfferedOnReconnect() = runBlocking {
        Elm327Stub(0).start().use { stub ->
            val key = "wifi:127.0.0.1:${stub.port}"
            val store = ProtocolStore(ApplicationProvider.getApplicationContext<Context>())
            // Each session opens and closes its own socket, much as a reconnect would.
            suspend fun session(block: suspend (ByteReader) -> Unit) = Socket("127.0.0.1", stub.port).use { socket ->
                block(ByteReader(BufferedReader(InputStreamReader(socket.getInputStream())), socket.getOutputStream(), 10_000L) { socket.close() })
            }
            val first = ObdProtocolHandler(store)
            assertNull(first.savedProtocol(key))
            session { link ->
                for (command in listOf("ATE0", "ATL0", "ATS0", "ATSP0", "0100")) link.send(command)
                assertEquals('6', first.updateProtocol(key, ObdParser.findReplyType(link.send("ATDPN")), null))
            }
            // A new handler instance, so the value can only come from the store.
            val saved = ObdProtocolHandler(store).savedProtocol(key)
            assertEquals('6', saved)
            session { link ->
                link.send("ATE0")
                // ATSPA makes the adapter search automatically but start with protocol 6.
                assertEquals("OK", link.send("ATSPA$saved"))
                link.send("0100")
                // The leading A shows the protocol was reached by automatic search.
                assertEquals("A6", link.send("ATDPN"))
            }
        }
    }
}
