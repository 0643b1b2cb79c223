/*
 * Builds the Portuguese help text for pairing an OBD2 adapter once, when the class is first
 * loaded, from the PIN list that ObdAdapters supplies. The text is a lead sentence naming every
 * PIN, seven Bluetooth steps that insert particular PINs, and three Wi-Fi and BLE tips, exposed
 * again under typed names for the pairing guide. Static fields initialise in textual order, so
 * pins must stay first or the later fields would read it as null.
 */
package app.mibetor.ui;

import java.util.List;

public abstract class ObdHelpTexts {
    public static final List pins = app.vehicle.ObdAdapters.INSTANCE.getPins();
    /**
     * All PINs except the last are joined with ", " and the last is appended after " e ". The
     * limit of -1 means the "..." truncation never applies, so for pins [A, B, C, D] the result is
     * "A, B, C e D". An empty list makes last throw NoSuchElementException and the class fails to
     * initialise.
     */
    public static final String bluetoothHelp = "Mais fácil: toque em Buscar Bluetooth aqui no Vrum e no adaptador da lista. O Vrum tenta os PINs " + kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.dropLast(pins, 1), ", ", "", "", -1, "...", null) + " e " + kotlin.collections.CollectionsKt.last(pins) + " sozinho. Se não der, pareie pela central:";
    /**
     * Steps four to six read pins.get(0) to pins.get(3) directly, so the list needs at least four
     * entries; with fewer, class initialisation fails with IndexOutOfBoundsException. PINs beyond
     * the fourth appear only in the lead sentence.
     */
    public static final List bluetoothSteps = kotlin.collections.CollectionsKt.listOf(new String[]{"Ligue a ignição com o adaptador no conector OBD2 (fica embaixo do painel, do lado do motorista). A luz dele precisa acender.", "Se o adaptador já foi pareado no seu celular, desligue o Bluetooth do celular: o adaptador só aceita um aparelho por vez.", "Toque em Abrir Bluetooth da central, procure aparelhos e toque em OBDII, OBD2, V-LINK ou ELM327.", "Quando pedir PIN ou senha, digite " + pins.get(0) + " e confirme logo: o pedido expira em poucos segundos.", "Deu \"PIN ou senha incorreta\"? Toque no adaptador de novo e tente " + pins.get(1) + ", depois " + pins.get(2) + " e por último " + pins.get(3) + ".", "Se der erro sem pedir a senha, procure nas configurações de Bluetooth da central a opção código PIN, troque para " + pins.get(0) + " e pareie de novo.", "Pareou? Volte ao Vrum, toque em Buscar Bluetooth e escolha o adaptador na lista."});
    public static final List wifiSteps = kotlin.collections.CollectionsKt.listOf(new String[]{"Adaptador Wi-Fi não pareia no Bluetooth: ligue o Wi-Fi da central na rede do adaptador (ex.: WiFi_OBDII) e toque em Conectar Wi-Fi. O endereço mais comum é 192.168.0.10, porta 35000.", "Aparecem dois nomes, como OBDII e OBDBLE? Use o BLE: toque em Buscar Bluetooth aqui no Vrum e em OBDBLE (ou IOS-…), o Vrum conecta direto, sem PIN e sem parear na central.", "Outro app OBD aberto (outro launcher, Torque, o app do celular) segura o adaptador: feche esse outro app antes de conectar no Vrum."});

    /** The names the pairing guide reads: the PIN advice and the two step lists. */
    public static final String PINS = bluetoothHelp;
    /**
     * The unchecked casts only add typed views of the same list objects; nothing is copied.
     */
    @SuppressWarnings("unchecked")
    public static final List<String> BLUETOOTH_STEPS = (List<String>) bluetoothSteps;
    @SuppressWarnings("unchecked")
    public static final List<String> WIFI_STEPS = (List<String>) wifiSteps;
}
