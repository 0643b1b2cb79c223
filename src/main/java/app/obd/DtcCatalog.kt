/*
 * Turns a raw diagnostic trouble code string into a FaultCode with a Portuguese description, an
 * area, a severity, likely causes and first checks. lookup normalizes the text and decides from
 * the code's pattern whether it is maker-specific. It then reads the private entries table, and on
 * a miss it builds a generic answer from the code's letter and digits with Severity.INDEFINIDA.
 * The table is filled once when the object initializes, and related codes share one
 * DiagnosticHints instance, so cause and check lists are reused across a family. resolve is a
 * second public name that simply forwards to lookup.
 */
package app.obd

import app.car.MibeTorSelection
import app.car.DtcStatus
import app.car.FaultCode
import app.car.Severity

/**
 * Catálogo de DTCs com descrição em português, área do carro, gravidade,
 * causas e primeiras conferências.
 *
 * Códigos fora do catálogo recebem uma descrição genérica, indicando se são
 * próprios da montadora ou do padrão OBD2.
 */
object DtcCatalog {

    /** Causas prováveis e primeiras conferências de uma falha. */
    private class DiagnosticHints(
        val causes: List<String>,
        val checks: List<String>,
    )

    /** ObdRepository's name for [lookup]. */
    fun resolve(code: String, status: DtcStatus): FaultCode = lookup(code, status)

    /**
     * Accepts any string, including blank or odd-length input: every character index it reads is
     * guarded by a length check, so a miss yields a generic FaultCode rather than an exception.
     * status is passed through untouched on both paths, and isManufacturerSpecific is computed the
     * same way whether or not the code is catalogued.
     */
    fun lookup(code: String, status: DtcStatus): FaultCode {
        /**
         * Trimming and uppercasing make " p0301" and "P0301" hit the same key, and this normalized
         * form is what comes back as FaultCode.code. Kotlin's uppercase() without arguments uses
         * the invariant locale, so the result does not depend on the device language.
         */
        val normalized = code.trim().uppercase()
        /**
         * Only five-character codes can be flagged; the && short-circuits, so positions 1 and 2
         * are read only when they exist. For P the second character must be 1, or 3 with a third
         * character from 0 to 3: "P1234" and "P3200" are flagged, "P3400" and "P0301" are not. B,
         * C and U are flagged when the second character is 1 or 2, so "U0100" is not flagged. Any
         * other first letter gives false.
         */
        val manufacturerSpecific = normalized.length == 5 && when (normalized[0]) {
            'P' -> normalized[1] == '1' || (normalized[1] == '3' && normalized[2] in '0'..'3')
            'B', 'C' -> normalized[1] == '1' || normalized[1] == '2'
            'U' -> normalized[1] == '1' || normalized[1] == '2'
            else -> false
        }

        /**
         * Exact match on the normalized key. Any code absent from the table goes to the fallback
         * below, including well-formed standard codes.
         */
        val info = entries[normalized]
        if (info != null) {
            // hints holds the cause and check lists that the entry shares with the rest of its
            // code family.
            val hints = info.hints
            // Catalog hit: description, area and severity come from the table, and the maker flag
            // comes from the pattern test above. Every key in the table starts with "P0", so the
            // flag is false for all of them.
            return FaultCode(
                code = normalized,
                status = status,
                description = info.description,
                area = info.area,
                severity = info.severity,
                possibleCauses = hints.causes,
                firstChecks = hints.checks,
                isManufacturerSpecific = manufacturerSpecific,
            )
        }

        /**
         * The wording depends only on the flag. Flagged codes get the maker-specific note.
         * Everything else gets the standard-OBD2 wording, including input that is not five
         * characters long.
         */
        val fallbackDescription = when {
            // Example: "P1234" is not in the table and is flagged, so it produces "P1234: código
            // próprio da montadora...".
            manufacturerSpecific ->
                "$normalized: código próprio da montadora. O significado muda conforme a marca."
            else -> "$normalized: código padrão OBD2 ainda sem descrição no Vrum."
        }
        /**
         * The area is guessed from the first letter and, for P codes, from the third character. It
         * can differ from what the table gives its own neighbours: listed P01xx codes are ADMISSAO
         * or ARREFECIMENTO, but an unlisted "P0199" lands on ALIMENTACAO.
         */
        val fallbackArea = when {
            // This check must stay first. The branches below read positions 0 and 2, so an empty
            // string or a two-character one such as "P0" would throw an index error without it.
            // Such input is labelled MOTOR.
            normalized.length < 3 -> MibeTorSelection.MOTOR
            // Any B or U code, such as "U0100" or "B1234", becomes ELETRICO whatever its digits. C
            // codes skip this branch and reach the final else, so they get MOTOR.
            normalized[0] == 'B' || normalized[0] == 'U' -> MibeTorSelection.ELETRICO
            // For P, the third character decides: 0, 1, 2 or 4 gives ALIMENTACAO, 6 gives
            // ELETRICO, and anything else gives MOTOR. So "P0299" gives ALIMENTACAO, "P1600" gives
            // ELETRICO and "P0700" gives MOTOR. Only a length of at least 3 is guaranteed here, so
            // a short string such as "P06" also resolves, to ELETRICO.
            normalized[0] == 'P' -> when (normalized[2]) {
                '0', '1', '2' -> MibeTorSelection.ALIMENTACAO
                '6' -> MibeTorSelection.ELETRICO
                '4' -> MibeTorSelection.ALIMENTACAO
                else -> MibeTorSelection.MOTOR
            }
            else -> MibeTorSelection.MOTOR
        }
        /**
         * Fallback result: severity is INDEFINIDA, and the single generic cause and check are the
         * same for every unknown code, flagged or not.
         */
        return FaultCode(
            code = normalized,
            status = status,
            description = fallbackDescription,
            area = fallbackArea,
            severity = Severity.INDEFINIDA,
            possibleCauses = listOf("Ver a descrição no manual de serviço do carro"),
            firstChecks = listOf("Levar a uma oficina com scanner da marca"),
            isManufacturerSpecific = manufacturerSpecific,
        )
    }

    /** Entrada do catálogo: descrição, área, gravidade e dicas de diagnóstico. */
    private data class DiagnosticInfo(
        val description: String,
        val area: MibeTorSelection,
        val severity: Severity,
        val hints: DiagnosticHints,
    )

    // ---- Conjuntos reutilizáveis de causas/conferências ----

    private val mafHints = DiagnosticHints(
        causes = listOf("Sensor sujo ou danificado", "Fiação ou conector com mau contato",
            "Ar entrando por mangueira solta ou rachada"),
        checks = listOf("Olhar o filtro de ar e as mangueiras de admissão",
            "Conferir se o conector do sensor está firme e limpo"),
    )
    /**
     * Shared by throttle position sensor A (P0120–P0123) and sensor B (P0220, P0222, P0223).
     */
    private val throttleHints = DiagnosticHints(
        causes = listOf("Corpo de borboleta sujo", "Sensor de posição desgastado", "Fiação com mau contato"),
        checks = listOf("Limpar o corpo de borboleta em oficina", "Conferir o conector e a fiação do acelerador"),
    )
    /**
     * Used by the engine temperature sensor codes P0115–P0119, by the warm-up codes P0125 and
     * P0128, and by the two fan codes P0480 and P0481. The fan codes reuse sensor-oriented advice.
     */
    private val coolantHints = DiagnosticHints(
        causes = listOf("Sensor de temperatura com defeito", "Termostato travado", "Pouco líquido no sistema de arrefecimento"),
        checks = listOf("Com o motor frio, conferir o nível no reservatório", "Ver se a ventoinha liga quando o motor esquenta"),
    )
    /**
     * Only P0217 uses this set. Its checks are safety steps rather than repair steps, in line with
     * that entry's Severity.ALTA.
     */
    private val overheatHints = DiagnosticHints(
        causes = listOf("Vazamento ou falta de líquido de arrefecimento", "Ventoinha ou bomba d'água parada", "Radiador entupido"),
        checks = listOf("Parar em local seguro e desligar o motor", "Não abrir o reservatório com o motor quente"),
    )
    /**
     * One set covers every oxygen sensor entry: before and after the catalyst, heaters included,
     * on both sides.
     */
    private val o2Hints = DiagnosticHints(
        causes = listOf("Sonda lambda gasta ou contaminada", "Aquecedor da sonda queimado", "Furo no escapamento perto da sonda"),
        checks = listOf("Conferir a fiação da sonda", "Procurar vazamentos no escapamento"),
    )
    /**
     * The same set serves both lean (P0171, P0174) and rich (P0172, P0175) mixture codes, so the
     * causes are worded for either direction.
     */
    private val mixtureHints = DiagnosticHints(
        causes = listOf("Entrada de ar falsa no coletor", "Pressão de combustível fora do normal",
            "Bicos injetores sujos ou sensor de ar com defeito"),
        checks = listOf("Procurar mangueiras de vácuo soltas", "Medir a pressão de combustível em oficina"),
    )
    /**
     * Shared by the pressure codes P0087 and P0088, the pressure sensor P0190 and the pump relay
     * P0230.
     */
    private val fuelPressureHints = DiagnosticHints(
        causes = listOf("Bomba de combustível fraca", "Filtro de combustível entupido", "Regulador de pressão com defeito"),
        checks = listOf("Medir a pressão na linha de combustível", "Trocar o filtro se estiver vencido"),
    )
    /**
     * Attached to every injector entry produced by the P0201–P0206 loop in the table.
     */
    private val fuelInjectorRule = DiagnosticHints(
        causes = listOf("Bico injetor com defeito", "Fiação do bico rompida", "Conector oxidado"),
        checks = listOf("Conferir o conector do bico indicado", "Testar o bico em oficina"),
    )
    /**
     * Used by P0300 and by all of P0301–P0306. Each of them is Severity.ALTA, which matches the
     * warning in the second check.
     */
    private val ignitionMisfireRule = DiagnosticHints(
        causes = listOf("Vela ou bobina gasta", "Bico injetor falhando", "Combustível de má qualidade ou baixa compressão"),
        checks = listOf("Revisar velas, cabos e bobinas", "Evitar acelerar forte até resolver: pode danificar o catalisador"),
    )
    /**
     * Covers knock sensor 1 (P0325–P0328) and sensor 2 (P0330).
     */
    private val knockSensorRule = DiagnosticHints(
        causes = listOf("Sensor de detonação solto ou com defeito", "Fiação danificada", "Combustível de baixa octanagem"),
        checks = listOf("Conferir aperto e conector do sensor", "Abastecer em posto de confiança"),
    )
    /**
     * Despite the name, it is also attached to the camshaft phase sensor codes P0340 and P0341,
     * not only to the crankshaft codes P0335, P0336 and P0339.
     */
    private val crankshaftSensorRule = DiagnosticHints(
        causes = listOf("Sensor de posição com defeito", "Roda fônica danificada ou suja", "Fiação com mau contato"),
        checks = listOf("Conferir o conector do sensor", "Se o motor morrer ou não pegar, chamar socorro"),
    )
    /**
     * Used by P0010, P0011 and P0016. Oil level is among the checks because the listed causes
     * include the phase variator.
     */
    private val camPhaseRule = DiagnosticHints(
        causes = listOf("Correia ou corrente esticada ou fora do ponto", "Óleo baixo ou vencido", "Válvula do variador de fase travada"),
        checks = listOf("Conferir nível e prazo de troca do óleo", "Verificar o sincronismo do motor em oficina"),
    )
    /**
     * Attached to P0351–P0354. The letter in those descriptions, A to D, is not part of the key.
     */
    private val ignitionCoilRule = DiagnosticHints(
        causes = listOf("Bobina queimada", "Fiação ou conector da bobina com defeito"),
        checks = listOf("Conferir o conector da bobina", "Trocar a bobina se estiver com defeito"),
    )
    /**
     * Has a single check, so FaultCode.firstChecks for P0400 and P0401 holds one item.
     */
    private val egrRule = DiagnosticHints(
        causes = listOf("Válvula EGR suja ou travada", "Passagens de gás entupidas por carvão"),
        checks = listOf("Limpar ou testar a válvula EGR em oficina"),
    )
    /**
     * Used by P0420 and P0430. The checks are ordered so that misfires are fixed before the
     * catalyst is blamed.
     */
    private val catalystRule = DiagnosticHints(
        causes = listOf("Catalisador desgastado", "Sonda lambda traseira com defeito", "Falha de queima antiga que danificou o catalisador"),
        checks = listOf("Resolver primeiro qualquer falha de queima", "Testar as sondas antes de trocar o catalisador"),
    )
    /**
     * Shared by every EVAP entry from P0440 to P0457, leak-size variants included.
     */
    private val evapRule = DiagnosticHints(
        causes = listOf("Tampa do tanque mal fechada ou com vedação gasta", "Mangueira do cânister rachada", "Válvula de purga com defeito"),
        checks = listOf("Fechar a tampa do tanque até ouvir o clique", "Inspecionar as mangueiras do cânister"),
    )
    /**
     * Covers P0500–P0502. One cause points to the ABS wheel sensor, although the area assigned to
     * these entries is MOTOR.
     */
    private val speedSensorRule = DiagnosticHints(
        causes = listOf("Sensor de velocidade com defeito", "Fiação danificada", "Problema no sensor de roda (ABS)"),
        checks = listOf("Ver se o velocímetro do painel funciona", "Conferir o conector do sensor"),
    )
    /**
     * Used by the idle codes P0505, P0506 and P0507.
     */
    private val idleRule = DiagnosticHints(
        causes = listOf("Corpo de borboleta ou válvula de marcha lenta suja", "Entrada de ar falsa", "Sensor de ar com leitura errada"),
        checks = listOf("Limpar o corpo de borboleta em oficina", "Procurar mangueiras soltas no coletor"),
    )
    /**
     * Used by P0520 (the sensor circuit) and P0524 (low pressure). Only P0524 is ALTA.
     */
    private val oilPressureRule = DiagnosticHints(
        causes = listOf("Nível de óleo baixo", "Sensor de pressão com defeito", "Bomba de óleo gasta"),
        checks = listOf("Parar e conferir a vareta de óleo", "Não rodar com a luz de óleo acesa"),
    )
    /**
     * Shared by the battery voltage codes P0560–P0563 and the alternator codes P0620 and P0622.
     */
    private val batteryRule = DiagnosticHints(
        causes = listOf("Bateria fraca ou velha", "Alternador ou regulador com defeito", "Correia do alternador frouxa"),
        checks = listOf("Medir a tensão com motor desligado e ligado", "Limpar e apertar os terminais da bateria"),
    )
    /**
     * Used only by the engine control unit codes P0603 and P0606.
     */
    private val ecuRule = DiagnosticHints(
        causes = listOf("Falha interna da central", "Alimentação ou aterramento ruins"),
        checks = listOf("Conferir fusíveis e aterramentos da central", "Levar a uma oficina com scanner completo"),
    )

    // ---- Tabela de códigos ----
    private val entries: Map<String, DiagnosticInfo> = buildMap {
        // Massa de ar / MAP / IAT
        put("P0100", DiagnosticInfo("Medidor de massa de ar (MAF): defeito no circuito", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        // Declaration order matters: Kotlin initializes object properties from top to bottom.
        // Every hints value above must therefore be declared before entries, or it would still be
        // null while buildMap runs. put silently replaces an existing key, so a repeated code
        // keeps only its last definition.
        put("P0101", DiagnosticInfo("Medidor de massa de ar (MAF): leitura não bate com o giro", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        put("P0102", DiagnosticInfo("Medidor de massa de ar (MAF): sinal muito baixo", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        put("P0103", DiagnosticInfo("Medidor de massa de ar (MAF): sinal muito alto", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        put("P0104", DiagnosticInfo("Medidor de massa de ar (MAF): sinal falhando às vezes", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        put("P0105", DiagnosticInfo("Sensor de pressão do coletor (MAP): defeito no circuito", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        put("P0106", DiagnosticInfo("Sensor de pressão do coletor (MAP): leitura incoerente", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        put("P0107", DiagnosticInfo("Sensor de pressão do coletor (MAP): sinal muito baixo", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        put("P0108", DiagnosticInfo("Sensor de pressão do coletor (MAP): sinal muito alto", MibeTorSelection.ADMISSAO, Severity.MODERADA, mafHints))
        // Intake air temperature codes are BAIXA, unlike the MAF and MAP codes above, but they
        // reuse the same mafHints.
        put("P0110", DiagnosticInfo("Temperatura do ar admitido: defeito no circuito", MibeTorSelection.ADMISSAO, Severity.BAIXA, mafHints))
        put("P0111", DiagnosticInfo("Temperatura do ar admitido: leitura incoerente", MibeTorSelection.ADMISSAO, Severity.BAIXA, mafHints))
        put("P0112", DiagnosticInfo("Temperatura do ar admitido: sinal muito baixo", MibeTorSelection.ADMISSAO, Severity.BAIXA, mafHints))
        put("P0113", DiagnosticInfo("Temperatura do ar admitido: sinal muito alto", MibeTorSelection.ADMISSAO, Severity.BAIXA, mafHints))

        // Temperatura do motor e arrefecimento
        put("P0115", DiagnosticInfo("Sensor de temperatura do motor: defeito no circuito", MibeTorSelection.ARREFECIMENTO, Severity.MODERADA, coolantHints))
        put("P0116", DiagnosticInfo("Sensor de temperatura do motor: leitura incoerente", MibeTorSelection.ARREFECIMENTO, Severity.MODERADA, coolantHints))
        put("P0117", DiagnosticInfo("Sensor de temperatura do motor: sinal muito baixo", MibeTorSelection.ARREFECIMENTO, Severity.MODERADA, coolantHints))
        put("P0118", DiagnosticInfo("Sensor de temperatura do motor: sinal muito alto", MibeTorSelection.ARREFECIMENTO, Severity.MODERADA, coolantHints))
        put("P0119", DiagnosticInfo("Sensor de temperatura do motor: sinal falhando às vezes", MibeTorSelection.ARREFECIMENTO, Severity.MODERADA, coolantHints))
        put("P0125", DiagnosticInfo("Motor demora demais para aquecer", MibeTorSelection.ARREFECIMENTO, Severity.BAIXA, coolantHints))
        put("P0128", DiagnosticInfo("Motor não chega à temperatura do termostato", MibeTorSelection.ARREFECIMENTO, Severity.BAIXA, coolantHints))
        // The only entry here with Severity.ALTA and overheatHints. The other temperature codes
        // use coolantHints.
        put("P0217", DiagnosticInfo("Motor acima da temperatura segura", MibeTorSelection.ARREFECIMENTO, Severity.ALTA, overheatHints))
        // The fan codes sit in ARREFECIMENTO next to the temperature sensor codes and share their
        // hints.
        put("P0480", DiagnosticInfo("Ventoinha do radiador 1: defeito no comando", MibeTorSelection.ARREFECIMENTO, Severity.MODERADA, coolantHints))
        put("P0481", DiagnosticInfo("Ventoinha do radiador 2: defeito no comando", MibeTorSelection.ARREFECIMENTO, Severity.MODERADA, coolantHints))

        // Posição da borboleta
        put("P0120", DiagnosticInfo("Sensor de posição da borboleta (A): defeito no circuito", MibeTorSelection.ADMISSAO, Severity.MODERADA, throttleHints))
        put("P0121", DiagnosticInfo("Sensor de posição da borboleta (A): leitura incoerente", MibeTorSelection.ADMISSAO, Severity.MODERADA, throttleHints))
        put("P0122", DiagnosticInfo("Sensor de posição da borboleta (A): sinal muito baixo", MibeTorSelection.ADMISSAO, Severity.MODERADA, throttleHints))
        put("P0123", DiagnosticInfo("Sensor de posição da borboleta (A): sinal muito alto", MibeTorSelection.ADMISSAO, Severity.MODERADA, throttleHints))
        put("P0220", DiagnosticInfo("Sensor de posição da borboleta (B): defeito no circuito", MibeTorSelection.ADMISSAO, Severity.MODERADA, throttleHints))
        put("P0222", DiagnosticInfo("Sensor de posição da borboleta (B): sinal muito baixo", MibeTorSelection.ADMISSAO, Severity.MODERADA, throttleHints))
        put("P0223", DiagnosticInfo("Sensor de posição da borboleta (B): sinal muito alto", MibeTorSelection.ADMISSAO, Severity.MODERADA, throttleHints))

        // Sondas lambda
        put("P0130", DiagnosticInfo("Sonda lambda antes do catalisador (lado 1): defeito no circuito", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, o2Hints))
        // Upstream sensor codes (before the catalyst) are MODERADA. Downstream codes and both
        // heater codes are BAIXA.
        put("P0131", DiagnosticInfo("Sonda lambda antes do catalisador (lado 1): tensão baixa", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, o2Hints))
        put("P0132", DiagnosticInfo("Sonda lambda antes do catalisador (lado 1): tensão alta", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, o2Hints))
        put("P0133", DiagnosticInfo("Sonda lambda antes do catalisador (lado 1): reação lenta", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, o2Hints))
        put("P0134", DiagnosticInfo("Sonda lambda antes do catalisador (lado 1): sem sinal", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, o2Hints))
        put("P0135", DiagnosticInfo("Aquecedor da sonda antes do catalisador (lado 1): defeito", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, o2Hints))
        put("P0136", DiagnosticInfo("Sonda lambda depois do catalisador (lado 1): defeito no circuito", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, o2Hints))
        put("P0137", DiagnosticInfo("Sonda lambda depois do catalisador (lado 1): tensão baixa", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, o2Hints))
        put("P0138", DiagnosticInfo("Sonda lambda depois do catalisador (lado 1): tensão alta", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, o2Hints))
        put("P0140", DiagnosticInfo("Sonda lambda depois do catalisador (lado 1): sem sinal", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, o2Hints))
        put("P0141", DiagnosticInfo("Aquecedor da sonda depois do catalisador (lado 1): defeito", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, o2Hints))
        // Side 2 has only these two entries. Other side-2 sensor codes fall through to the
        // fallback, which gives "P015x" the area ALIMENTACAO.
        put("P0150", DiagnosticInfo("Sonda lambda antes do catalisador (lado 2): defeito no circuito", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, o2Hints))
        put("P0155", DiagnosticInfo("Aquecedor da sonda antes do catalisador (lado 2): defeito", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, o2Hints))

        // Correção da mistura
        put("P0171", DiagnosticInfo("Mistura pobre (lado 1): falta combustível ou sobra ar", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, mixtureHints))
        put("P0172", DiagnosticInfo("Mistura rica (lado 1): sobra combustível ou falta ar", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, mixtureHints))
        put("P0174", DiagnosticInfo("Mistura pobre (lado 2): falta combustível ou sobra ar", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, mixtureHints))
        put("P0175", DiagnosticInfo("Mistura rica (lado 2): sobra combustível ou falta ar", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, mixtureHints))

        // Pressão de combustível e relé da bomba
        put("P0087", DiagnosticInfo("Pressão de combustível abaixo do necessário", MibeTorSelection.ALIMENTACAO, Severity.ALTA, fuelPressureHints))
        put("P0088", DiagnosticInfo("Pressão de combustível acima do normal", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, fuelPressureHints))
        put("P0190", DiagnosticInfo("Sensor de pressão de combustível: defeito no circuito", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, fuelPressureHints))
        put("P0230", DiagnosticInfo("Relé da bomba de combustível: defeito no circuito", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, fuelPressureHints))

        // P0201-P0206: Injetores por cilindro
        for (cyl in 1..6) {
            // The template only builds a five-character key for single-digit cylinders: cyl = 3
            // gives "P0203", but cyl = 10 would give "P02010", which no normalized five-character
            // code could match. No explicit key overlaps P0201–P0206.
            put("P020$cyl", DiagnosticInfo("Bico injetor do cilindro $cyl: defeito no circuito", MibeTorSelection.ALIMENTACAO, Severity.MODERADA, fuelInjectorRule))
        }

        // P0300-P0306: Falhas de queima (misfire)
        put("P0300", DiagnosticInfo("Falha de queima em mais de um cilindro", MibeTorSelection.MOTOR, Severity.ALTA, ignitionMisfireRule))
        for (cyl in 1..6) {
            // cyl starts at 1, so the loop adds P0301–P0306 and leaves the P0300 entry above
            // untouched.
            put("P030$cyl", DiagnosticInfo("Falha de queima no cilindro $cyl", MibeTorSelection.MOTOR, Severity.ALTA, ignitionMisfireRule))
        }

        // Detonação, bobinas, virabrequim e fase do comando
        put("P0325", DiagnosticInfo("Sensor de detonação 1: defeito no circuito", MibeTorSelection.MOTOR, Severity.MODERADA, knockSensorRule))
        put("P0326", DiagnosticInfo("Sensor de detonação 1: leitura incoerente", MibeTorSelection.MOTOR, Severity.MODERADA, knockSensorRule))
        put("P0327", DiagnosticInfo("Sensor de detonação 1: sinal muito baixo", MibeTorSelection.MOTOR, Severity.MODERADA, knockSensorRule))
        put("P0328", DiagnosticInfo("Sensor de detonação 1: sinal muito alto", MibeTorSelection.MOTOR, Severity.MODERADA, knockSensorRule))
        put("P0330", DiagnosticInfo("Sensor de detonação 2: defeito no circuito", MibeTorSelection.MOTOR, Severity.MODERADA, knockSensorRule))
        // Coil codes are ALTA, like the misfire codes, whereas the knock sensor codes just above
        // are MODERADA.
        put("P0351", DiagnosticInfo("Bobina de ignição A: defeito no circuito", MibeTorSelection.MOTOR, Severity.ALTA, ignitionCoilRule))
        put("P0352", DiagnosticInfo("Bobina de ignição B: defeito no circuito", MibeTorSelection.MOTOR, Severity.ALTA, ignitionCoilRule))
        put("P0353", DiagnosticInfo("Bobina de ignição C: defeito no circuito", MibeTorSelection.MOTOR, Severity.ALTA, ignitionCoilRule))
        put("P0354", DiagnosticInfo("Bobina de ignição D: defeito no circuito", MibeTorSelection.MOTOR, Severity.ALTA, ignitionCoilRule))
        // Crankshaft signal codes are ALTA because of the stall warning in crankshaftSensorRule's
        // checks.
        put("P0335", DiagnosticInfo("Sensor de rotação do virabrequim: defeito no circuito", MibeTorSelection.MOTOR, Severity.ALTA, crankshaftSensorRule))
        put("P0336", DiagnosticInfo("Sensor de rotação do virabrequim: sinal irregular", MibeTorSelection.MOTOR, Severity.ALTA, crankshaftSensorRule))
        put("P0339", DiagnosticInfo("Sensor de rotação do virabrequim: sinal falhando às vezes", MibeTorSelection.MOTOR, Severity.ALTA, crankshaftSensorRule))
        // The camshaft phase sensor codes share crankshaftSensorRule but are only MODERADA.
        put("P0340", DiagnosticInfo("Sensor de fase do comando de válvulas: defeito no circuito", MibeTorSelection.MOTOR, Severity.MODERADA, crankshaftSensorRule))
        put("P0341", DiagnosticInfo("Sensor de fase do comando de válvulas: sinal irregular", MibeTorSelection.MOTOR, Severity.MODERADA, crankshaftSensorRule))

        // Variador de fase
        put("P0010", DiagnosticInfo("Variador de fase do comando de admissão: defeito no circuito", MibeTorSelection.MOTOR, Severity.MODERADA, camPhaseRule))
        put("P0011", DiagnosticInfo("Comando de admissão mais adiantado do que o pedido", MibeTorSelection.MOTOR, Severity.MODERADA, camPhaseRule))
        // The one ALTA entry in the variator group; P0010 and P0011 are MODERADA.
        put("P0016", DiagnosticInfo("Virabrequim e comando de válvulas fora de sincronia", MibeTorSelection.MOTOR, Severity.ALTA, camPhaseRule))

        // EGR, catalisador, EVAP
        put("P0400", DiagnosticInfo("Recirculação de gases (EGR): fluxo com defeito", MibeTorSelection.MOTOR, Severity.BAIXA, egrRule))
        put("P0401", DiagnosticInfo("Recirculação de gases (EGR): fluxo insuficiente", MibeTorSelection.MOTOR, Severity.BAIXA, egrRule))
        // Catalyst entries are filed under ALIMENTACAO rather than MOTOR, and both sides are
        // BAIXA.
        put("P0420", DiagnosticInfo("Catalisador (lado 1) limpando menos do que deveria", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, catalystRule))
        put("P0430", DiagnosticInfo("Catalisador (lado 2) limpando menos do que deveria", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, catalystRule))
        put("P0440", DiagnosticInfo("Sistema de vapores do tanque (EVAP): defeito", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, evapRule))
        put("P0441", DiagnosticInfo("Sistema EVAP: fluxo de purga incorreto", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, evapRule))
        put("P0442", DiagnosticInfo("Sistema EVAP: vazamento pequeno", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, evapRule))
        put("P0443", DiagnosticInfo("Válvula de purga do cânister: defeito no circuito", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, evapRule))
        put("P0446", DiagnosticInfo("Sistema EVAP: defeito no controle de respiro", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, evapRule))
        put("P0455", DiagnosticInfo("Sistema EVAP: vazamento grande", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, evapRule))
        put("P0456", DiagnosticInfo("Sistema EVAP: vazamento muito pequeno", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, evapRule))
        put("P0457", DiagnosticInfo("Sistema EVAP: vazamento, tampa do tanque solta ou aberta", MibeTorSelection.ALIMENTACAO, Severity.BAIXA, evapRule))

        // Velocidade, marcha lenta e óleo
        put("P0500", DiagnosticInfo("Sensor de velocidade do veículo: defeito", MibeTorSelection.MOTOR, Severity.MODERADA, speedSensorRule))
        put("P0501", DiagnosticInfo("Sensor de velocidade do veículo: leitura incoerente", MibeTorSelection.MOTOR, Severity.MODERADA, speedSensorRule))
        put("P0502", DiagnosticInfo("Sensor de velocidade do veículo: sinal muito baixo", MibeTorSelection.MOTOR, Severity.MODERADA, speedSensorRule))
        put("P0505", DiagnosticInfo("Controle da marcha lenta: defeito", MibeTorSelection.MOTOR, Severity.MODERADA, idleRule))
        put("P0506", DiagnosticInfo("Marcha lenta mais baixa que o esperado", MibeTorSelection.MOTOR, Severity.BAIXA, idleRule))
        put("P0507", DiagnosticInfo("Marcha lenta mais alta que o esperado", MibeTorSelection.MOTOR, Severity.BAIXA, idleRule))
        // Oil entries are in MOTOR. The sensor circuit fault is MODERADA and low pressure (P0524)
        // is ALTA.
        put("P0520", DiagnosticInfo("Sensor de pressão do óleo: defeito no circuito", MibeTorSelection.MOTOR, Severity.MODERADA, oilPressureRule))
        put("P0524", DiagnosticInfo("Pressão do óleo baixa demais", MibeTorSelection.MOTOR, Severity.ALTA, oilPressureRule))

        // Bateria, alternador e central
        put("P0560", DiagnosticInfo("Tensão da bateria: defeito no circuito", MibeTorSelection.ELETRICO, Severity.MODERADA, batteryRule))
        put("P0562", DiagnosticInfo("Tensão da bateria abaixo do normal", MibeTorSelection.ELETRICO, Severity.MODERADA, batteryRule))
        put("P0563", DiagnosticInfo("Tensão da bateria acima do normal", MibeTorSelection.ELETRICO, Severity.MODERADA, batteryRule))
        // The alternator codes are filed in ELETRICO with the battery codes and share batteryRule.
        put("P0620", DiagnosticInfo("Controle do alternador: defeito no circuito", MibeTorSelection.ELETRICO, Severity.MODERADA, batteryRule))
        put("P0622", DiagnosticInfo("Campo do alternador: defeito no circuito", MibeTorSelection.ELETRICO, Severity.MODERADA, batteryRule))
        // The control unit memory fault is MODERADA, while the processor fault P0606 below is
        // ALTA; both use ecuRule.
        put("P0603", DiagnosticInfo("Central do motor: erro na memória de manutenção", MibeTorSelection.ELETRICO, Severity.MODERADA, ecuRule))
        put("P0606", DiagnosticInfo("Central do motor: erro no processador", MibeTorSelection.ELETRICO, Severity.ALTA, ecuRule))
    }
}
