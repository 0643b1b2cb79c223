/*
 * Holds the fixed, ordered list of tutorial chapters and two lookups over it. findChapter maps an
 * id to its chapter, and nextChapter uses list position to find the one that follows, so the order
 * of entries is also the reading order. Each id in the list is distinct, so an id names exactly
 * one chapter. Pro-only and free chapters are mixed together, and neither lookup filters by that
 * flag.
 */
package app.tutorial

import app.vehicle.ObdAdapters

/**
 * Evaluated once, when this file's top-level code is first used, so the OBD adapter step text is
 * built from ObdAdapters.pins at that moment and stays fixed afterwards. The pins list must hold
 * at least one entry, since last() throws on an empty list. For pins a, b and c, dropLast(1) gives
 * a and b, joined as "a, b", and the step reads "...os PINs a, b e c."
 */
val TutorialChapters: List<TutorialChapter> = listOf(
    TutorialChapter(
        id = "primeiros-passos",
        title = "Primeiros passos",
        summary = "Libere as permissões e deixe o Vrum como tela inicial da central.",
        steps = listOf(
            "Na primeira vez que você abre o Vrum, aparece a tela PERMISSÕES com o que falta liberar.",
            "Em Localização, toque em Permitir e escolha a localização precisa: ela dá a velocidade pelo GPS, as viagens e o clima.",
            "Em Tela inicial padrão, toque em Escolher tela inicial e marque o Vrum Launcher. O botão Início da central passa a abrir o Vrum.",
            "Em Abrir sozinho, toque em Abrir ajuste, escolha Vrum Launcher na lista e ligue a opção: o Vrum volta para a frente quando a central liga.",
            "Faça o mesmo em Brilho dia e noite e em Instalar atualizações, se aparecerem.",
            "Quando aparecer Tudo liberado, toque em voltar. Para revisar depois: Configurações, Sistema, Permissões."
        ),
        proOnly = false
    ),
    TutorialChapter(
        id = "licenca",
        title = "Ativar a versão completa",
        summary = "Compre uma vez e libere Meu Carro, Vrum Scan e Temas.",
        steps = listOf(
            "A versão gratuita já tem a tela inicial, a música, os atalhos, as viagens e as configurações.",
            "Meu Carro, Vrum Scan e Temas são da versão completa: pagamento único, vale para sempre.",
            "Para comprar, abra Configurações e aponte a câmera do celular para o código em Licença.",
            "A chave chega no seu e-mail. Digite a chave no campo Sua chave, do jeito que veio no e-mail, e toque em Ativar.",
            "A chave vale para uma central por vez. Trocou de central? Ela passa para a nova depois de 12 horas sem uso na antiga."
        ),
        proOnly = false
    ),
    TutorialChapter(
        id = "tela-inicial",
        title = "Tela inicial",
        summary = "Velocidade, música, atalhos e o seu carro, tudo na primeira tela.",
        steps = listOf(
            "No meio fica o seu carro. Toque nele para acender os faróis, ligar o pisca-alerta e trocar a cor e as rodas na hora.",
            "VELOCIDADE vem do GPS ou do adaptador OBD2. CONSUMO e os mostradores do motor precisam do adaptador OBD2.",
            "O cartão de música mostra o que está tocando na central. Toque nele para abrir o player e use os botões de baixo para tocar, pausar e trocar de faixa.",
            "Os atalhos abrem Waze, Google Maps, Spotify e outros apps. Toque e segure um atalho para escolher outro app.",
            "Embaixo ficam voz, volume, Vrum Scan, Brilho e Configurações. Em cima ficam Meu Carro, Temas e Viagens.",
            "O botão Apps abre a lista com todos os aplicativos da central."
        ),
        proOnly = false
    ),
    TutorialChapter(
        id = "meu-carro",
        title = "Meu Carro",
        summary = "Escolha o seu carro em 3D e deixe do seu jeito.",
        steps = listOf(
            "Na tela inicial, toque em Meu Carro.",
            "Procure pelo modelo ou pela marca e toque no carro para ver como fica.",
            "Em Pintura, escolha uma cor pronta ou misture a sua cor.",
            "Troque o desenho e a cor das rodas, o insulfilm dos vidros e a cor dos bancos.",
            "Toque em Usar este carro para levar o carro para a tela inicial.",
            "Prefere uma foto do seu carro? Toque em Usar uma foto e escolha a imagem."
        ),
        proOnly = true
    ),
    TutorialChapter(
        id = "temas",
        title = "Temas e layouts",
        summary = "Mude as cores, o fundo e a organização da tela inicial.",
        steps = listOf(
            "Na tela inicial, toque em Temas.",
            "Em CORES E FUNDO, escolha um tema. Dá para animar o fundo ou usar uma foto sua.",
            "Em ORGANIZAÇÃO DA TELA, escolha um dos layouts, como Carro em foco, Widgets grandes ou Estrada.",
            "Em FORMATO DOS BOTÕES, escolha Esportivo, Arredondado ou Translúcido.",
            "Gostou do visual? Toque em Compartilhar visual para mandar o código para um amigo."
        ),
        proOnly = true
    ),
    TutorialChapter(
        id = "vrum-scan",
        title = "Vrum Scan",
        summary = "Rotação, consumo, temperaturas e códigos de falha ao vivo.",
        steps = listOf(
            "Ligue o adaptador OBD2 no carro e toque em Vrum Scan na tela inicial.",
            "Em PAINEL você vê rotação, consumo, temperaturas, bateria e turbo ao vivo.",
            "TRAJETO mostra o consumo da viagem; GRÁFICOS e SENSORES mostram cada leitura em detalhe.",
            "Em FALHAS, toque em Ler agora para ver os códigos de falha do motor e o que cada um quer dizer.",
            "Limpar apaga os códigos e só funciona com o carro parado, motor desligado e chave ligada.",
            "Sem adaptador? Toque em Ver demonstração para conhecer a tela."
        ),
        proOnly = true
    ),
    TutorialChapter(
        id = "adaptador-obd",
        title = "Conectar o adaptador OBD2",
        summary = "Ligue o adaptador ELM327 Bluetooth ou Wi-Fi ao Vrum.",
        steps = listOf(
            "Ligue o adaptador no conector OBD2, embaixo do painel do lado do motorista, e ligue a ignição.",
            "No Vrum Scan, abra a aba ADAPTADOR e toque em Buscar Bluetooth.",
            "Toque no adaptador da lista. O Vrum tenta sozinho os PINs " +
                    ObdAdapters.pins.dropLast(1).joinToString(", ") +
                    " e " + ObdAdapters.pins.last() + ".",
            "Aparecem dois nomes, como OBDII e OBDBLE? Escolha o OBDBLE: conecta direto, sem PIN.",
            "Adaptador Wi-Fi: ligue o Wi-Fi da central na rede do adaptador e toque em Conectar Wi-Fi.",
            "Ligue Conectar sozinho para o Vrum reconectar sempre que a central ligar."
        ),
        proOnly = true
    ),
    TutorialChapter(
        id = "viagens",
        title = "Viagens",
        summary = "Cada trajeto salvo com distância, tempo e velocidade.",
        steps = listOf(
            "Com Registrar viagens ligado em Configurações, o Vrum salva cada trajeto pelo GPS.",
            "Na tela inicial, toque em Viagens para ver a viagem em andamento e o histórico.",
            "Cada viagem mostra distância, duração, velocidade média e máxima.",
            "Para apagar uma viagem, toque em Excluir viagem e confirme."
        ),
        proOnly = false
    ),
    TutorialChapter(
        id = "configuracoes",
        title = "Configurações úteis",
        summary = "Ajustes que deixam o Vrum com a cara do seu carro.",
        steps = listOf(
            "Toque em Configurações, na barra de baixo da tela inicial.",
            "Em USO DIÁRIO, Tela dividida e Botão Mapa ao lado deixam o mapa aberto junto com o Vrum.",
            "Abrir com a ignição faz o Vrum abrir sozinho quando a central liga.",
            "Voz na abertura diz Tudo pronto e o seu nome quando o carro liga. Dá para usar um áudio seu.",
            "Em Velocidade, escolha de onde vem a velocidade e a partir de quantos km/h o Vrum avisa.",
            "Brilho automático troca o brilho de dia e de noite pelo horário do sol."
        ),
        proOnly = false
    ),
    TutorialChapter(
        id = "atualizar",
        title = "Atualizar o Vrum",
        summary = "Receba as versões novas pelo próprio app, sem pen drive.",
        steps = listOf(
            "Quando sai versão nova, o Vrum avisa na tela inicial. Toque em Atualizar.",
            "Para conferir na hora, abra Configurações, Sistema, Atualização do Vrum e toque em Verificar.",
            "Na primeira atualização, o Android pede para permitir instalar apps do Vrum: permita e volte.",
            "Toque em Instalar. Suas configurações, o seu carro e a licença continuam como estavam.",
            "Em Novidades de cada versão você vê o que mudou."
        ),
        proOnly = false
    )
)

/**
 * Returns the first chapter whose id equals chapterId, or null when none matches. A null argument
 * never matches, since every id is a non-null string, so findChapter(null) returns null. The
 * comparison is exact and case-sensitive, so "Temas" finds nothing while "temas" finds the themes
 * chapter.
 */
fun findChapter(chapterId: String?): TutorialChapter? {
    // Stays null unless the loop finds a match, and the break keeps the first match.
    var chapter: TutorialChapter? = null
    // The scan reads TutorialChapters in order, so its cost grows with the list, which holds ten
    // entries here.
    for (value in TutorialChapters) {
        // == on String compares contents, so a chapterId built at runtime still matches.
        if (value.id == chapterId) {
            chapter = value
            break
        }
    }

    return chapter
}

/**
 * Returns the chapter after the one with the given id in list order, or null when the id is
 * unknown or names the last chapter. Example: "licenca" sits at index 1, so the result is the
 * chapter at index 2, "tela-inicial"; "atualizar" at index 9 gives index 10, outside 0..9, so the
 * result is null.
 */
fun nextChapter(id: String): TutorialChapter? {
    // indexOfFirst yields -1 when no id matches.
    val index = TutorialChapters.indexOfFirst { it.id == id }
    // An unknown id must stop here, because otherwise -1 + 1 would be 0 and the first chapter
    // would be returned.
    if (index < 0) {
        return null
    }

    val nextIndex = index + 1
    // The range check handles the last chapter, so this call never throws for any id. The next
    // chapter can be pro-only: after "tela-inicial" comes "meu-carro".
    return if (nextIndex in TutorialChapters.indices) {
        TutorialChapters[nextIndex]
    } else {
        // Reached only for the last chapter, since unknown ids have already returned.
        null
    }
}
