package br.app.vrum.launcher.device

import android.annotation.SuppressLint
import android.os.IBinder
import android.os.Parcel
import app.media.HcnMusicInfo
import app.media.MusicInfoFilter
import java.lang.reflect.InvocationTargetException

/**
 * Lê a faixa que o sistema está a tocar. Primeiro pela classe `android.sourceservice.SourceInfo`;
 * se ela não existir, por `transact` direto no Binder do serviço `sourceinfo`.
 *
 * Nada disto é API pública: o resultado diz por onde a leitura veio ([Reading.Ok.via]) ou por que
 * não deu ([Reading.Blocked], [Reading.UnknownFormat], [Reading.Absent]).
 */
class HcnSourceInfoReader {

    /** O resultado de uma leitura. */
    sealed interface Reading {
        /** A leitura deu certo. [info] é [EMPTY] quando não há faixa; [via] diz por onde veio. */
        data class Ok(val info: HcnMusicInfo, val sourcePackage: String?, val via: String) : Reading

        /** A resposta não batia com o formato esperado; [dump] é o que veio, para ajustarmos. */
        data class UnknownFormat(val dump: String) : Reading

        /** O aparelho recusou a leitura. [reason] explica o porquê. */
        data class Blocked(val reason: String) : Reading

        /** O serviço `sourceinfo` não existe neste aparelho. */
        data object Absent : Reading
    }

    /** Tenta a classe do sistema e, se ela não servir, o binder. */
    fun read(): Reading {
        // A Blocked from the class path is returned as is. Only a null result falls through to the
        // binder.
        readThroughClass()?.let { return it }
        return readThroughBinder()
    }

    private var api: Any? = null
    private var apiTried = false

    /**
     * A leitura pela classe do sistema. Devolve `null` quando a classe não existe ou não tem os
     * métodos esperados, e [Reading.Blocked] quando a chamada falha.
     */
    private fun readThroughClass(): Reading? {
        val target = sourceInfo() ?: return null
        return try {
            // A null reply from getMusicInfo counts as a successful read with no track, not as a
            // reason to try the binder.
            val reply = target.javaClass.getMethod(ASK_MUSIC).invoke(target)
                ?: return Reading.Ok(EMPTY, null, VIA_CLASS)

            // The source package is optional. Any reflective failure here, including an exception
            // thrown by the call, leaves it null without failing the read.
            val fromPackage = try {
                target.javaClass.getMethod(ASK_SOURCE).invoke(target) as? String
            } catch (e: ReflectiveOperationException) {
                null
            }
            Reading.Ok(reply.toMusicInfo(), fromPackage, VIA_CLASS)
        } catch (e: InvocationTargetException) {
            // InvocationTargetException is a subclass of ReflectiveOperationException, so it has
            // to be caught first. Otherwise an exception thrown inside getMusicInfo would look
            // like a missing method and send the read to the binder.
            Reading.Blocked("classe: ${e.targetException?.javaClass?.simpleName ?: "erro"}")
        } catch (e: ReflectiveOperationException) {
            // A classe existe mas não tem o método: esquece a API e passa a ler pelo binder.
            api = null
            null
        } catch (e: RuntimeException) {
            Reading.Blocked("classe: ${e.javaClass.simpleName}")
        }
    }

    /** Obtém a instância de `SourceInfo` uma única vez; `null` se não existir. */
    private fun sourceInfo(): Any? {
        // getInstance is attempted at most once per reader, even when it yields null.
        if (apiTried) return api
        apiTried = true
        api = try {
            Class.forName(API_CLASS).getMethod("getInstance").invoke(null)
        } catch (e: ReflectiveOperationException) {
            null
        } catch (e: LinkageError) {
            null
        } catch (e: RuntimeException) {
            null
        }
        return api
    }

    /** Campo público se houver, getter senão. */
    private fun Any.valueOf(name: String): Any? {
        return try {
            javaClass.getField(name).get(this)
        } catch (e: ReflectiveOperationException) {
            try {
                // For a name like "duration", this looks for getDuration.
                javaClass.getMethod("get${name.replaceFirstChar(Char::uppercaseChar)}")
                    .invoke(this)
            } catch (e2: ReflectiveOperationException) {
                null
            }
        }
    }

    /**
     * A missing or non-numeric value becomes 0.
     */
    private fun Any.number(name: String): Long = (valueOf(name) as? Number)?.toLong() ?: 0L

    private fun Any.text(name: String): String? = valueOf(name)?.toString()

    private fun Any.toMusicInfo() = HcnMusicInfo(
        className = text("className"),
        fileName = text("fileName"),
        state = text("state"),
        duration = number("duration"),
        position = number("position"),
    )

    private fun readThroughBinder(): Reading {
        val target = service() ?: return Reading.Absent
        val descriptor = try {
            target.interfaceDescriptor
        } catch (e: Exception) {
            return Reading.Blocked("binder: ${e.javaClass.simpleName}")
        }
        // Sai antes de transacionar se o binder for de outra interface.
        if (descriptor != DESCRIPTOR) {
            return Reading.Blocked("binder com outra interface ($descriptor)")
        }
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            // The interface token lets the service check the caller's interface. transact returns
            // false when the service rejects the transaction code.
            target.transact(MUSIC_INFO_TRANSACTION, data, reply, 0).let { ok ->
                return if (!ok) Reading.Blocked("binder: transação recusada")
                else {
                    // readException consumes the status header and rethrows a remote exception, so
                    // it must run before the fields are read.
                    reply.readException(); parseReply(reply)
                }
            }
        } catch (e: SecurityException) {
            Reading.Blocked("binder: ${e.javaClass.simpleName}")
        } catch (e: Exception) {
            Reading.Blocked("binder: ${e.javaClass.simpleName}")
        } finally {
            // The finally block recycles both parcels on every path, including the returns inside
            // let.
            data.recycle(); reply.recycle()
        }
    }

    /**
     * Interpreta a resposta em dois formatos: com um `int` antes dos campos e, senão, só os campos.
     * Se nenhum servir, devolve o conteúdo em [Reading.UnknownFormat].
     */
    private fun parseReply(reply: Parcel): Reading {
        // The start position is saved so format B can rewind to the same bytes.
        val start = reply.dataPosition()

        // A) um `int` antes dos campos; 0 quer dizer resposta vazia.
        val first = runCatching {
            if (reply.readInt() == 0) EMPTY
            else {
                readFields(reply)
            }
        }.getOrNull()
        // Format A is kept only when MusicInfoFilter.isPlaybackInactive accepts it. Otherwise the
        // same bytes are read again as format B.
        if (first != null && MusicInfoFilter.isPlaybackInactive(first)) return Reading.Ok(first, null, VIA_BINDER)
        if (first == EMPTY) return Reading.Ok(EMPTY, null, VIA_BINDER)
        // B) só os campos, sem o `int`
        reply.setDataPosition(start)
        runCatching { readFields(reply) }.getOrNull()?.let {
            if (MusicInfoFilter.isPlaybackInactive(
                    it
                )
            ) return Reading.Ok(it, null, VIA_BINDER)
        }
        return Reading.UnknownFormat(reply.dump(start))
    }

    /** Lê os três textos e os dois números; cada número vale 0 se faltarem bytes. */
    private fun readFields(p: Parcel) = HcnMusicInfo(
        className = p.readString(),
        fileName = p.readString(),
        state = p.readString(),
        duration = if (p.dataAvail() >= 4) p.readInt().toLong() else 0L,
        position = if (p.dataAvail() >= 4) p.readInt().toLong() else 0L,
    )

    /** Os bytes a partir de [from], só os imprimíveis, com no máximo [MAX_DUMP] caracteres. */
    private fun Parcel.dump(from: Int): String {
        // marshall can throw, for example when the parcel holds binders or file descriptors. In
        // that case only the size is reported.
        val bytes = runCatching { marshall() }.getOrNull()
            ?: return "${dataSize()} bytes"
        // drop(from) skips the status header. With a 300-character printable tail, only the last
        // 160 characters are kept.
        val tail = bytes.drop(from)
            .filter { it in 32..126 }.map { it.toInt().toChar() }.joinToString("")
        return "${bytes.size} bytes: ${tail.takeLast(MAX_DUMP)}"
    }

    companion object {
        private const val SERVICE = "sourceinfo"
        private const val DESCRIPTOR = "android.sourceservice.ISourceService"
        private const val MUSIC_INFO_TRANSACTION = 4

        private const val API_CLASS = "android.sourceservice.SourceInfo"
        private const val ASK_MUSIC = "getMusicInfo"
        private const val ASK_SOURCE = "getSourcePackage"

        /** Por onde a leitura veio. */
        const val VIA_CLASS = "classe do sistema"
        const val VIA_BINDER = "binder"

        /** Quantos caracteres do conteúdo entram no [Reading.UnknownFormat]. */
        private const val MAX_DUMP = 160

        private val EMPTY = HcnMusicInfo(null, null, null, 0, 0)
    }

    /**
     * Pede o serviço `sourceinfo` ao `android.os.ServiceManager` escondido: o primeiro de
     * `checkService` e `getService` que existir dá a resposta.
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun service(): IBinder? {
        val manager = try {
            Class.forName("android.os.ServiceManager")
        } catch (e: ReflectiveOperationException) {
            return null
        }
        for (name in listOf("checkService", "getService")) {
            try {
                // A null result from checkService returns at once, so getService is not tried in
                // that case.
                return manager.getMethod(name, String::class.java)
                    .invoke(null, SERVICE) as? IBinder
            } catch (e: ReflectiveOperationException) {
                // Sem este método: tenta o próximo.
            } catch (e: RuntimeException) {
                // Any other failure ends the search, and read then reports Absent.
                break
            }
        }
        return null
    }
}
