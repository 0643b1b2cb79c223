/*
 * Runs the repository's check-up and writes the result into the view model's status state, either
 * as a success state or as an error state. A success state holds the snapshot and an ordered list
 * of readings. Readings are appended in a fixed order: permanent codes that are still watched,
 * stored codes, a recent-clear warning, distance driven with the lamp on, pending codes, monitors,
 * an all-clear line, and a note when no permanent list was read. The all-clear check looks at the
 * tones already in the list, so it has to stay after every block that can add a BAD reading.
 */
package app.mibetor.ui

import app.car.CarCheckup
import app.car.ObdCheckupReading
import app.car.ObdReadingTone
import app.data.MibeTorRepository
import app.vehicle.countPhrase
import app.vehicle.describeCodes
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import java.util.concurrent.CancellationException

internal suspend fun runCheckup(source: MibeTorViewModel) {
    // Any exception other than cancellation, including a failed cast of the repository, becomes a
    // failure with the fixed message. The error state therefore shows that text, not the raw
    // exception. A failure returned by runCheckup itself keeps its own message.
    val checkup: Result<CarCheckup> = try {
        (source.repository as MibeTorRepository).runCheckup()
    } catch (error: CancellationException) {
        // Cancellation has to reach the coroutine.
        throw error
    } catch (error: Exception) {
        Result.failure(IllegalStateException("Não deu para fazer o check-up.", error))
    }
    // The whole reading list is built inside the fold and assigned in one write, so observers
    // never see a partial list.
    source.statusState.value = checkup.fold(
        onSuccess = { snapshot ->
            val afterReportedClear =
                snapshot.sinceCleared.distanceKm?.let { it < 100 }
            val justCleared = snapshot.sinceCleared.warmUps?.let { it < 10 }
            // Either counter alone decides when the other one is missing.
            val afterClear = when {
                // When both counters are known, both must be below their limits. For example, 40
                // km with 25 warm-ups gives true && false, which is false. If the warm-ups count
                // is missing, 40 km alone gives true.
                afterReportedClear != null && justCleared != null -> afterReportedClear && justCleared
                afterReportedClear != null -> afterReportedClear
                justCleared != null -> justCleared
                else -> false
            }

            val flowList = mutableListOf<ObdCheckupReading>()
            // Permanent codes that are neither stored nor pending any more.
            val clearedCurrent = snapshot.permanent.orEmpty().filter { permanent ->
                snapshot.stored.orEmpty().none { it.code == permanent.code } &&
                    snapshot.pending.orEmpty().none { it.code == permanent.code }
            }
            if (clearedCurrent.isNotEmpty()) {
                // A null permanent list gives no codes here. It is reported instead by the note at
                // the end.
                flowList += ObdCheckupReading(
                    tone = ObdReadingTone.BAD,
                    headline = "Falha apagada que a central ainda vigia",
                    detail = clearedCurrent
                        .describeCodes() + ": foi apagada ou reparada, e a central ainda não confirmou que o defeito sumiu. Ela só libera depois de rodar e testar de novo.",
                )
            }

            val storedLine = when {
                // A null stored list means the list could not be read. It is checked first so the
                // branches below can treat stored as non-null. A positive storedCount adds the
                // number the unit said it holds.
                snapshot.stored == null -> ObdCheckupReading(
                    tone = ObdReadingTone.WARN,
                    headline = "Não deu para ler as falhas gravadas",
                    detail = (
                        if (snapshot.storedCount != null && snapshot.storedCount > 0) {
                            "A central diz ter ${snapshot.storedCount.countPhrase("falha", "falhas")}, mas a lista não veio. "
                        } else {
                            ""
                        }
                        ) + "Faça o check-up de novo com o motor ligado.",
                )

                // milOn is compared to true, so an unknown lamp state falls through to the
                // lamp-off branches.
                snapshot.milOn == true && snapshot.stored.isEmpty() -> ObdCheckupReading(
                    tone = ObdReadingTone.BAD,
                    headline = "Luz de injeção acesa",
                    detail = "A luz está acesa, mas a lista de falhas veio vazia.",
                )

                snapshot.milOn == true -> ObdCheckupReading(
                    tone = ObdReadingTone.BAD,
                    headline = "Luz de injeção acesa",
                    detail = "${snapshot.stored.size.countPhrase("falha gravada", "falhas gravadas")}: ${
                        snapshot.stored
                            .describeCodes()
                    }.",
                )

                // Codes stored with the lamp off or unknown only warn. When the list is empty, the
                // else branch adds a line only if storedCount is above zero; otherwise storedLine
                // stays null and nothing is added.
                snapshot.stored.isNotEmpty() -> ObdCheckupReading(
                    tone = ObdReadingTone.WARN,
                    headline = "Falhas gravadas",
                    detail = snapshot.stored.describeCodes() + ", com a luz de injeção apagada.",
                )

                else -> snapshot.storedCount?.takeIf { it > 0 }?.let { storedCount ->
                    ObdCheckupReading(
                        tone = ObdReadingTone.WARN,
                        headline = "A central diz ter ${storedCount.countPhrase("falha", "falhas")}",
                        detail = "Mas a lista veio vazia. Faça o check-up de novo com o motor ligado.",
                    )
                }
            }
            if (storedLine != null) flowList += storedLine

            if (afterClear) {
                // listOfNotNull drops a missing counter, so 40 km with no warm-ups reads "40 km
                // desde…", and both counters are joined with " e ". afterClear can only be true
                // when at least one counter is known, so the text never starts empty.
                val evidence = listOfNotNull(
                    snapshot.sinceCleared.distanceKm
                        ?.let { "$it km" },
                    snapshot.sinceCleared.warmUps
                        ?.let { it.countPhrase("partida a frio", "partidas a frio") },
                )
                    .joinToString(" e ") + " desde que as falhas foram apagadas (scanner, oficina ou bateria desligada). Antes de fechar negócio, vale o carro rodar mais e fazer o check-up de novo."

                // This warns but does not mark the reading BAD, so a recent clear on its own does
                // not block the all-clear line below.
                flowList += ObdCheckupReading(
                    tone = ObdReadingTone.WARN,
                    headline = "Falhas apagadas há pouco tempo",
                    detail = evidence,
                )
            }

            snapshot.distanceWithMilKm?.takeIf { it > 0 }?.let { distance ->
                flowList += ObdCheckupReading(
                    tone = ObdReadingTone.WARN,
                    headline = "Rodou com a luz de injeção acesa",
                    detail = "$distance km com a luz acesa.",
                )
            }

            snapshot.pending
                ?.takeIf { it.isNotEmpty() }
                ?.let { codes ->
                    flowList += ObdCheckupReading(
                        tone = ObdReadingTone.WARN,
                        headline = "Falhas começando",
                        detail = codes.describeCodes() + ": a central viu o problema, mas ainda não acendeu a luz.",
                    )
                }

            if (snapshot.monitors.isNotEmpty()) {
                // Monitors whose complete flag is false are the ones the unit has not finished
                // testing.
                val todoMonitors = snapshot.monitors.filterNot { it.complete }
                // An empty monitor list adds no line at all, while a list with every test complete
                // adds a GOOD line.
                val monitorLine = if (todoMonitors.isEmpty()) {
                    ObdCheckupReading(
                        tone = ObdReadingTone.GOOD,
                        headline = "Todos os testes da central já rodaram",
                        detail = "${snapshot.monitors.size} testes completos.",
                    )
                } else {
                    // After a recent clear, unfinished tests are explained as normal. Otherwise
                    // the text says they need varied driving.
                    val evenRightAfterClear = if (afterClear) {
                        " Normal logo depois de apagar as falhas."
                    } else {
                        " A central conclui estes testes rodando em situações variadas; alguns, como o evaporativo, demoram dias."
                    }
                    // The tone is raised to WARN after a recent clear, because unfinished tests
                    // then back up the sign that codes were wiped.
                    ObdCheckupReading(
                        tone = if (afterClear) ObdReadingTone.WARN else ObdReadingTone.INFO,
                        headline = todoMonitors.size.countPhrase(
                            "teste da central ainda não rodou",
                            "testes da central ainda não rodaram",
                        ),
                        detail = todoMonitors
                            .joinToString(
                            ) { it.name } + "." + evenRightAfterClear,
                    )
                }
                // This is added before the all-clear check, but its tone is never BAD, so it
                // cannot block that check.
                flowList += monitorLine
            }

            val everythingClear = flowList.none { it.tone == ObdReadingTone.BAD } &&
                snapshot.stored != null && snapshot.stored.isEmpty() &&
                snapshot.pending.orEmpty().isEmpty()
            if (everythingClear) {
                // Together with the condition above, everythingClear needs no BAD reading so far,
                // a stored list that was read and is empty, and no pending codes; WARN readings do
                // not block it. Minutes is checked here although afterClear does not use it.
                val noUsefulEvidence =
                    snapshot.sinceCleared.distanceKm == null &&
                        snapshot.sinceCleared.warmUps == null &&
                        snapshot.sinceCleared.minutes == null

                // The first matching branch wins: a recent clear, then no counters at all, then
                // the GOOD reading.
                flowList += when {
                    // With no codes found so soon after a clear, the result is only INFO, since
                    // the unit may not have retested yet.
                    afterClear -> ObdCheckupReading(
                        tone = ObdReadingTone.INFO,
                        headline = "Sem falhas agora",
                        detail = "Mas as falhas foram apagadas há pouco: ainda não deu tempo de a central encontrar de novo.",
                    )

                    // If only minutes are known, this branch is skipped and the GOOD reading is
                    // used, with no distance text.
                    noUsefulEvidence -> ObdCheckupReading(
                        tone = ObdReadingTone.INFO,
                        headline = "Sem falhas agora",
                        detail = "O carro não informa quando as falhas foram apagadas, então não dá para saber se alguém apagou.",
                    )

                    // A distance of 65535 km or more is left out of the text.
                    else -> ObdCheckupReading(
                        tone = ObdReadingTone.GOOD,
                        headline = "Nenhuma falha gravada",
                        detail = "A central não tem falha confirmada nem pendente.".plus(
                            snapshot.sinceCleared.distanceKm
                                ?.takeIf { it < 65535 }
                                ?.let { " Últimas falhas apagadas há $it km." }
                                .orEmpty(),
                        ),
                    )
                }
            }

            if (snapshot.permanent == null) {
                // Only a null list triggers this note. An empty permanent list means it was read
                // and held nothing.
                flowList += ObdCheckupReading(
                    tone = ObdReadingTone.INFO,
                    headline = "O carro não informa falhas permanentes",
                    detail = "A lista que sobrevive ao apagar existe só em carros mais novos, ou não veio nesta leitura.",
                )
            }

            CheckupSuccessState(
                snapshot = snapshot,
                readings = flowList.toList(),
            )
        },
        onFailure = { error ->
            CheckupErrorState(error.message ?: "Não deu para fazer o check-up.")
        },
    )
}
