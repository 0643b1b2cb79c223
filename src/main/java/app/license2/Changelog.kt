/*
 * Holds the app's release history as an immutable, newest-first list of entries, each grouping
 * user-facing notes under added, fixed and improved, and adds helpers that parse and compare
 * dotted version strings. The notes property rebuilds each entry as app.license2.ReleaseNote, a
 * type distinct from the nested one, passing version and the three lists positionally and keeping
 * the list order. compareVersions forwards to compareVersionLists, which compares the integer
 * lists that parseVersion produces. isSameVersion chains both steps and treats any string that
 * fails to parse as not matching.
 */
package app.license2

/**
 * Notas de cada versão do app.
 */
object Changelog {

    /**
     * A single version's notes, with each list defaulting to empty so an entry names only the
     * sections it uses. Examples are 1.3.33, which sets only improved, and 1.0.0, which sets only
     * added. Being a data class, it gets value equality, copy and component functions. The notes
     * property reads version, added, fixed and improved in this constructor order and passes them
     * positionally, so reordering or retyping these parameters changes what the renderer receives.
     */
    data class ReleaseNote(
        val version: String,
        val added: List<String> = emptyList(),
        val fixed: List<String> = emptyList(),
        val improved: List<String> = emptyList(),
    )

    /** Mais recente primeiro. */
    val releases: List<ReleaseNote> = listOf(
        ReleaseNote(
            version = "1.3.39",
            added = listOf(
                "Garagem com 128 carros: chegou a Mitsubishi Pajero Full, com a frente nova."
            ),
        ),
        ReleaseNote(
            version = "1.3.38",
            added = listOf(
                "Permissões: novos passos para a central não fechar o Vrum ao desligar o carro: Bateria sem restrição e DuraSpeed (nas centrais que têm).",
                "Permissões: dicas para a central abrir o Vrum ao ligar, e o botão Apps padrão para fixar a tela inicial.",
            ),
        ),
        ReleaseNote(
            version = "1.3.37",
            fixed = listOf(
                "Centrais que abrem a tela de fábrica ao ligar o carro: com o Vrum como tela inicial, ele volta sozinho para a frente.",
            ),
            improved = listOf(
                "Diagnóstico da música agora mostra também o que a central fez ao ligar, para o suporte acertar o seu modelo.",
            ),
        ),
        ReleaseNote(
            version = "1.3.36",
            fixed = listOf(
                "Centrais que hibernam e esquecem a tela inicial: ao ligar o carro, o Vrum volta sozinho para a frente (precisa de Abrir sozinho liberado).",
            ),
        ),
        ReleaseNote(
            version = "1.3.35",
            added = listOf(
                "Garagem com 127 carros: chegou o Fiat Siena.",
            ),
            improved = listOf(
                "Layout Estrada: a faixa de cima começa pela autonomia, em vez de repetir a velocidade.",
            ),
        ),
        ReleaseNote(
            version = "1.3.34",
            added = listOf(
                "Todos os layouts da tela inicial: segure um dado (Pro) e escolha o que mostrar, como no Carro em foco.",
            ),
        ),
        ReleaseNote(
            version = "1.3.33",
            improved = listOf(
                "Sem o adaptador OBD, a tela inicial mostra a última autonomia e o tanque lidos, com a idade.",
            ),
        ),
        ReleaseNote(
            version = "1.3.32",
            added = listOf(
                "Garagem com 126 carros: chegaram Civic G7, G8, G9 e G10, Corolla G9, G11 e G12, Renault Fluence e Kia Optima.",
                "Civic e Corolla agora aparecem com a geração no nome: o atual é Civic G11 e o Corolla anterior é Corolla G10. Quem já usava continua com o mesmo carro.",
            ),
            fixed = listOf(
                "Rodas de fábrica: aumentar o aro mantém o desenho original da roda, em vez de trocar por outra.",
            ),
        ),
        ReleaseNote(
            version = "1.3.31",
            fixed = listOf(
                "Centrais que esquecem a tela inicial ao ligar: escolhido uma vez, o Vrum volta sozinho para a frente quando a central liga.",
                "Escolher tela inicial (Android 10 ou mais novo) agora pede ao sistema para o Vrum ser a tela inicial, um registro mais firme.",
            ),
        ),
        ReleaseNote(
            version = "1.3.30",
            added = listOf(
                "Tela inicial do seu jeito: segure um dado (Pro) e escolha o que mostrar: autonomia, nível do tanque, marcha, giro, custo e média do trajeto, nota eco, óleo ou falhas.",
            ),
            improved = listOf(
                "Carro sem turbo: no lugar do Turbo a tela inicial mostra a autonomia.",
            ),
        ),
        ReleaseNote(
            version = "1.3.29",
            added = listOf(
                "Garagem com 117 carros: chegaram Peugeot 2008, Saveiro Cross G6 e Renault Master.",
            ),
            fixed = listOf(
                "Volume na tela inicial: segure o botão para subir ou descer sem soltar, como na central.",
                "Volume e troca de música agora ficam em lados opostos da barra: aumentar o volume não passa mais a música sem querer.",
            ),
            improved = listOf(
                "Botões da barra de baixo maiores e mais afastados, mais fáceis de acertar com o carro andando.",
                "Nomes dos carros sem o ano, só marca e modelo.",
            ),
        ),
        ReleaseNote(
            version = "1.3.28",
            fixed = listOf(
                "Farol automático nas centrais que escurecem a tela com o farol: rode o Teste do farol uma vez (Sistema).",
            ),
        ),
        ReleaseNote(
            version = "1.3.27",
            added = listOf(
                "Logo da marca do seu carro no layout Logo central: escolha Carro ou Logo da marca em Temas. Versão Pro.",
            ),
        ),
        ReleaseNote(
            version = "1.3.26",
            added = listOf(
                "Farol automático: o farol do carro na tela acende junto com o farol de verdade (se a central avisar) ou no pôr do sol. Versão Pro.",
                "Tema automático: tema claro de dia e o seu tema à noite, pelo farol ou pelo pôr do sol. Escolha o tema do dia em Configurações › Brilho. Versão Pro.",
                "Escolha o app de mapa e o player de música nas configurações.",
                "Botão Mapa ao lado também na tela inicial deitada.",
                "Avisos falados separados dos sons: desligar a buzina não cala mais o aviso de velocidade.",
                "Volume do bipe de velocidade (com botão Testar) e do som da partida.",
            ),
            fixed = listOf(
                "A viagem do TRAJETO não perde mais os últimos km nem mostra gasto R$ 0,00 quando a central desliga e religa.",
                "O Vrum Scan reconecta o adaptador mesmo quando a central acorda sem avisar que a ignição ligou.",
                "A Pontuação Eco da viagem continua depois de reiniciar a central.",
                "Saída de semáforo não conta mais como corrida no DESEMPENHO; tempos lentos antigos somem.",
                "MARCHA mostra D em câmbio automático contínuo em vez de inventar marcha.",
                "O aviso de velocidade funciona com o mapa na frente mesmo sem registrar viagens.",
                "O brilho automático troca no pôr do sol mesmo com o mapa ou outro app na frente.",
                "Ajustes que precisam de uma permissão avisam na própria linha e levam direto para liberar.",
                "Tema Dia Claro: relógio, data e ícones da tela inicial agora aparecem em cor escura, fáceis de ler de dia.",
                "Ford Fiesta: a roda traseira agora troca junto com a dianteira quando você escolhe outra roda.",
            ),
            improved = listOf(
                "Pintura metálica em todos os carros da garagem: brilho do verniz, reflexo do céu no teto e no capô.",
                "Rodas giram na velocidade real do carro e a faixa da pista passa sob o carro em movimento.",
                "Configurações organizadas por assunto, em duas colunas na central deitada e com letras maiores.",
                "Teste do farol em Configurações › Sistema: mostra se a sua central avisa o farol e ajuda o suporte a achar esse sinal.",
                "Preço do combustível começa em branco para digitar, e o primeiro + já vai para o preço da bomba.",
                "Ativação da licença mais segura: o Vrum confere a assinatura do servidor antes de liberar a versão completa.",
            ),
        ),
        ReleaseNote(
            version = "1.3.25",
            added = listOf(
                "Centrais HCN (como Essgoo): o card mostra a música do pen drive tocando no player da central, com nome, artista e capa.",
                "O Vrum pede uma vez acesso às músicas para ler nome, artista e capa do arquivo; sem ele, mostra o nome do arquivo.",
            ),
            fixed = listOf(
                "Vrum Scan: em centrais de 7 polegadas todas as abas cabem na tela, inclusive ADAPTADOR, sem precisar rolar.",
                "Desempenho: ao mudar a calibração da velocidade, os melhores tempos recomeçam, para comparar só tempos medidos do mesmo jeito.",
            ),
            improved = listOf(
                "Diagnóstico da música mostra se o serviço de música da central responde.",
                "Em centrais grandes, os menus do carro e dos atalhos crescem junto com a tela inicial, e os ícones dos apps ficam nítidos.",
                "Lista de apps usa mais colunas em telas largas e 2K.",
            ),
        ),
        ReleaseNote(
            version = "1.3.24",
            fixed = listOf(
                "Música do pen drive tocando no player da central: o card mostra Tocando no player da central, com os botões e o toque para abrir o player.",
            ),
            improved = listOf(
                "Diagnóstico da música mostra qual player de fábrica o card usa.",
            ),
        ),
        ReleaseNote(
            version = "1.3.23",
            fixed = listOf(
                "TRAJETO guarda as viagens salvas e a viagem em andamento quando a central reinicia.",
                "Limpar códigos só apaga quando a central confirma; códigos e viagens da demonstração não se misturam mais com o carro real.",
                "Gráficos e check-up não mostram mais dados velhos ou da demonstração depois de desconectar.",
            ),
            improved = listOf(
                "SISTEMAS e DESEMPENHO avisam que os dados guardados do carro aparecem quando o adaptador conectar.",
            ),
        ),
        ReleaseNote(
            version = "1.3.22",
            fixed = listOf(
                "O card Tocando agora passa a mostrar a música do pen drive em mais centrais, lendo os avisos do player de música de fábrica.",
            ),
            improved = listOf(
                "Diagnóstico da música mostra os avisos que o player de fábrica da central pode mandar, para o suporte acertar o seu modelo.",
            ),
        ),
        ReleaseNote(
            version = "1.3.21",
            fixed = listOf(
                "No grátis, a tela inicial usa o visual padrão: escolhas salvas voltam a valer quando você libera o Pro.",
                "Consumo aparece uma vez só no celular e no tablet em pé; o nome do carro não some mais em telas menores.",
                "Distâncias de 1 km agora são faladas no singular.",
            ),
            improved = listOf(
                "Mostradores cabem na tela com a fonte grande do sistema, e o leitor de tela fala cada valor.",
                "Velocidade maior na Tela larga e nomes dos apps da Garagem mais fáceis de ler.",
            ),
        ),
        ReleaseNote(
            version = "1.3.20",
            fixed = listOf(
                "Adaptadores OBD2 ELM327 v1.5 genéricos que conectavam mas não liam nada agora mostram os dados do carro.",
                "Carros que demoram a responder ao adaptador não derrubam mais a conexão no meio da busca.",
            ),
            improved = listOf(
                "Com a ignição desligada, o Vrum Scan avisa que o carro não respondeu e volta a ler sozinho quando ele liga.",
            ),
        ),
        ReleaseNote(
            version = "1.3.19",
            added = listOf(
                "Visual premium nos layouts Logo, Estrada, Widgets, Scan, Tela larga e Garagem, com o carro maior.",
                "Tela em pé e celular com o mesmo visual premium; no grátis, cada item trancado mostra o que o Pro libera.",
            ),
            fixed = listOf(
                "O tema do Pro não pisca mais ao ligar a central.",
                "Nome do carro não fica mais cortado nas telas menores.",
            ),
            improved = listOf(
                "Painéis de leitura ajustam o texto ao espaço de cada tela, sem números cortados.",
                "Diálogos da tela inicial com a moldura nova e rolagem própria em cada etapa.",
            ),
        ),
        ReleaseNote(
            version = "1.3.18",
            added = listOf(
                "Vrum Scan: nova aba DESEMPENHO cronometra 0-100, 60-100, 80-120 e 0-400 m com os dados do carro.",
                "Vrum Scan: aba COMBUSTÍVEL mostra quanto o carro gasta de verdade com etanol e gasolina e qual compensa.",
                "Vrum Scan: saúde da bateria e do alternador, com a queda na partida e a carga com o motor ligado.",
                "Aviso de voz quando o motor esquenta além do normal deste carro.",
                "Seta de troca de marcha no PAINEL e nota de direção econômica na aba TRAJETO.",
                "Calibração do velocímetro pelo GPS, na aba ADAPTADOR.",
            ),
            improved = listOf(
                "Conexão com o adaptador OBD2 mais rápida e estável, com aviso quando o adaptador é lento.",
                "A autonomia usa o consumo real deste carro e o nível do tanque.",
            ),
        ),
        ReleaseNote(
            version = "1.3.17",
            added = listOf(
                "Nova tela Carro em foco no Pro: seu carro grande no centro, com motor, turbo, velocidade, bateria, trajeto e consumo em volta, e a saúde do motor logo abaixo.",
                "Ao conectar o adaptador OBD, o Vrum confere as falhas do motor e avisa na tela inicial; ao apagar os códigos no Vrum Scan, o aviso some.",
                "No Pro, você escolhe os 5 atalhos da tela inicial: segure um atalho e toque em Trocar atalho. Restaurar padrão volta o app de antes.",
            ),
            improved = listOf(
                "Botões e textos da tela inicial ficam no tamanho certo em centrais de 7 a 10 polegadas e em telas largas.",
                "Na versão grátis, a tela inicial mostra o que o Pro libera, com o botão Liberar Pro sempre à mão.",
                "O botão de faróis e o atalho do mapa saíram da tela Carro em foco, para o carro ganhar espaço.",
                "Fonte da velocidade e atalhos agora são do Pro. No grátis, a velocidade vem do GPS.",
                "Na tela em pé da versão grátis, os mostradores do motor agora são do Pro.",
            ),
        ),
        ReleaseNote(
            version = "1.3.16",
            added = listOf(
                "Mais 22 carros em Meu Carro (114 no total), como Corsa, Fiesta, Ka, Fox, Fusca, Kombi, Gol G5, Voyage, Sportage, Pajero e Pulse Abarth.",
            ),
            fixed = listOf(
                "Em Meu Carro, a cor das rodas agora pinta só o aro, não o pneu, em modelos como Astra Sedan, Impala, Fiat 500 e Prius.",
                "A L200 não acende mais a luz de freio na grade da frente.",
                "O vidro traseiro do Fit não mostra mais uma mancha lilás.",
                "O BYD Seal não mostra mais os bancos no para-brisa: os vidros ficam escuros.",
            ),
        ),
        ReleaseNote(
            version = "1.3.15",
            fixed = listOf(
                "A tela de boas-vindas não aparece mais ao voltar para o Vrum depois de abrir a música ou outro app.",
                "As boas-vindas aparecem uma vez quando a central liga e de novo a cada vez que você liga o carro.",
            ),
        ),
        ReleaseNote(
            version = "1.3.14",
            fixed = listOf(
                "Em Meu Carro, as rodas personalizadas agora ficam certinhas no lugar das rodas de fábrica.",
                "Placas com letras e números foram apagadas dos carros que ainda mostravam.",
                "Vidros que ficavam transparentes ou claros demais com a película mais escura (G5) agora ficam escuros.",
                "Sem película, o interior não aparece mais através das portas e da lataria.",
                "Lanternas, grades e frisos que pegavam a cor da pintura voltaram à cor original, e o teto da L200 agora pega a pintura.",
            ),
            improved = listOf(
                "Nas rodas de fábrica, o aro gira mais centralizado dentro do pneu.",
                "O HB20S ganhou um interior novo, visível pelos vidros.",
            ),
        ),
        ReleaseNote(
            version = "1.3.13",
            added = listOf(
                "O Vrum Scan agora mostra a marcha engatada, no canto do conta-giros e na lista de sensores.",
                "Nos primeiros minutos de cada carro aparece APRENDENDO: o Vrum aprende as marchas enquanto você dirige e depois se lembra delas.",
                "Em ponto morto aparece N, e nos automáticos de câmbio CVT aparece D.",
            ),
            improved = listOf(
                "Em muitos carros, o Vrum Scan atualiza um pouco mais rápido: rotação e velocidade chegam juntas.",
            ),
        ),
        ReleaseNote(
            version = "1.3.12",
            improved = listOf(
                "Os tutoriais em vídeo foram refeitos: narração nova, legendas na tela e cada passo destacado.",
                "O vídeo dos tutoriais agora é quadrado e ocupa o quadro inteiro, sem faixas pretas dos lados.",
            ),
        ),
        ReleaseNote(
            version = "1.3.11",
            added = listOf(
                "Diagnóstico da música, em Configurações: se a música do pen drive não aparecer, fotografe essa tela e mande para o suporte.",
            ),
            fixed = listOf(
                "Play, pausa e próxima não ficam mais presos num player parado (como o Bluetooth sem celular): vão para a música que está tocando.",
                "Ao tocar play sem música na tela, o Vrum procura na hora o app que está tocando.",
            ),
        ),
        ReleaseNote(
            version = "1.3.10",
            added = listOf(
                "22 carros novos em Meu Carro, agora são 92 em 3D.",
                "Chegaram BYD Dolphin e Dolphin Mini, Toyota Yaris Cross, Geely EX2, Nissan Kait, Chery Tiggo 5X e Tiggo 7, Omoda 5 e Jaecoo 7.",
                "E também Fiat Fastback e Fiorino, RAM Rampage, VW Tera, Honda CR-V, WR-V e City 2009.",
                "Da Chevrolet: S10, Spin, Sonic, Montana, Astra e Astra Sedan.",
            ),
        ),
        ReleaseNote(
            version = "1.3.9",
            fixed = listOf(
                "Em telas menores, o nome dos atalhos de baixo (Google Maps, YouTube Music, Android Auto) não fica mais cortado: vai para duas linhas.",
                "Nas centrais em pé, o carro da tela inicial agora mostra o insulfilm e a cor dos bancos escolhidos em Meu Carro.",
            ),
        ),
        ReleaseNote(
            version = "1.3.8",
            added = listOf(
                "Tutoriais em vídeo: Configurações, Sistema, Tutoriais. Dez vídeos curtos e narrados ensinam cada função, das permissões ao Vrum Scan.",
                "Botão ? no alto das telas: abre o vídeo que explica aquela tela.",
                "Sem internet, cada tutorial mostra o passo a passo em texto.",
            ),
        ),
        ReleaseNote(
            version = "1.3.7",
            added = listOf(
                "Vrum Scan, aba TRAJETO: botão INICIAR VIAGEM. A contagem começa sozinha quando o carro anda e ENCERRAR VIAGEM guarda o resultado.",
            ),
            fixed = listOf(
                "Distância, litros e gasto da viagem saíam bem menores que o real. Agora contam o tempo de verdade entre as leituras do adaptador.",
                "O campo do preço do litro não muda mais sozinho enquanto você digita.",
            ),
            improved = listOf(
                "Preço do litro no alto da tela, com botões − e +. Durante a viagem, preço, combustível e cilindrada ficam travados.",
                "Novidades de cada versão em colunas, uma versão aberta por vez.",
            ),
        ),
        ReleaseNote(
            version = "1.3.6",
            added = listOf(
                "Em Meu Carro, escolha o insulfilm dos vidros e a cor dos bancos dos 70 carros 3D.",
                "Tela inicial nova para centrais em pé (telas verticais grandes).",
                "Em Configurações, veja as novidades de cada versão do Vrum.",
            ),
            fixed = listOf(
                "O Tocando agora voltou a procurar a música do app de música da própria central (pen drive ou cartão), com nome, artista e capa, sem pedir permissão.",
                "Em telas menores, os atalhos de cima não ficam mais cortados: mostram só o ícone.",
            ),
            improved = listOf(
                "Botões maiores na tela inicial: volume, play, pausa, próxima e os atalhos de cima ficaram do tamanho do dedo e afundam quando você toca.",
                "Mais apps de música aparecem no Tocando agora, como Poweramp e Spotify (no Spotify, ligue a opção de transmitir o status do dispositivo).",
            ),
        ),
        ReleaseNote(
            version = "1.3.5",
            added = listOf(
                "Adaptadores Bluetooth BLE, como o OBDBLE, conectam direto, sem precisar parear.",
            ),
            improved = listOf(
                "Vrum Scan: ficou mais fácil ligar o adaptador OBD2. O Vrum procura e pareia sozinho, tentando as senhas mais comuns.",
                "A aba ADAPTADOR do Vrum Scan mostra o que está acontecendo e o que fazer.",
            ),
        ),
        ReleaseNote(
            version = "1.3.4",
            added = listOf(
                "Trocou de central? A chave passa para a nova depois de 12 horas sem uso na antiga.",
            ),
            improved = listOf(
                "Mensagens da licença mais claras: se a chave estiver em outra central, o Vrum mostra a hora em que ela passa para esta e o que fazer.",
            ),
        ),
        ReleaseNote(
            version = "1.3.3",
            fixed = listOf(
                "Campo da licença: digite a chave como veio no e-mail, que o Vrum só coloca as maiúsculas e os traços, sem brigar com o teclado.",
            ),
            improved = listOf(
                "O teclado da licença abre sem sugestões e com os números à mão.",
            ),
        ),
        ReleaseNote(
            version = "1.3.2",
            added = listOf(
                "Ao ligar o carro, o Vrum dá as boas-vindas pelo seu nome: \"Tudo pronto, (seu nome). Boa estrada!\"",
                "Prefere outra saudação? Em Configurações, escolha um áudio seu para tocar quando o carro ligar.",
            ),
            improved = listOf(
                "Ativar a licença ficou mais fácil: digite só as letras e números da chave, que o Vrum coloca o VRUM- e os traços sozinho.",
            ),
        ),
        ReleaseNote(
            version = "1.3.1",
            added = listOf(
                "O Vrum Scan mostra o QR code do adaptador OBD2 que recomendamos.",
            ),
            fixed = listOf(
                "Instalação sem bloqueio do Play Protect: o Vrum não pede mais acesso às notificações. Por isso, alguns apps de música deixaram de aparecer no Tocando agora.",
            ),
        ),
        ReleaseNote(
            version = "1.3.0",
            added = listOf(
                "Meu Carro com 70 carros em 3D.",
                "Chegaram Audi A7, R8 e RS Q8, Nissan GT-R, Toyota Supra, SW4 e Corolla, Jeep Renegade e Avenger, L200 Triton, Duster, Octavia, Malibu e HB20.",
            ),
            improved = listOf(
                "Os carros 3D ficaram mais leves e abrem mais rápido.",
            ),
        ),
        ReleaseNote(
            version = "1.2.0",
            added = listOf(
                "O Tocando agora mostra a capa e o álbum da música, também quando ela toca pelo app de música da central, do pen drive ou do cartão.",
                "O Vrum Scan lê turbo, temperatura e pressão do óleo conforme a montadora.",
            ),
            fixed = listOf(
                "Leituras do Vrum Scan que apareciam zeradas.",
            ),
            improved = listOf(
                "Os carros 3D de Meu Carro passaram por uma revisão visual.",
                "Atualização mais segura: o Vrum confere o arquivo de novo antes de instalar.",
            ),
        ),
        ReleaseNote(
            version = "1.1.0",
            added = listOf(
                "Meu Carro com carros em 3D: rodas que giram com o carro andando e faróis que acendem.",
                "A viagem começa sozinha quando o carro anda.",
                "Atualize o Vrum pelo próprio app, sem pen drive.",
                "Um assistente mostra quais permissões faltam para tudo funcionar.",
            ),
            fixed = listOf(
                "Distância da viagem certa em túneis.",
                "Alerta de velocidade usando o OBD2.",
                "Fotos da câmera na posição certa.",
            ),
            improved = listOf(
                "O Vrum volta a se conectar sozinho ao último adaptador OBD2.",
            ),
        ),
        ReleaseNote(
            version = "1.0.0",
            added = listOf(
                "Primeira versão pública: tela inicial feita para o carro, Meu Carro, Vrum Scan, Viagens e Temas.",
            ),
        ),
    )

    /** The release notes as the release-notes renderer reads them, newest first. */
    val notes: List<app.license2.ReleaseNote>
        get() = releases.map { app.license2.ReleaseNote(it.version, it.added, it.fixed, it.improved) }

    /** The name the release-notes renderer compares parsed versions by. */
    fun compareVersions(a: ArrayList<Int>, b: ArrayList<Int>): Int = compareVersionLists(a, b)

    /** Partes numéricas da versão, ignorando o sufixo após '-'; null se alguma parte não for um número válido. */
    fun parseVersion(versionName: String): ArrayList<Int>? {
        // The result is an ArrayList rather than a List because compareVersionLists and
        // compareVersions both take ArrayList<Int>, so the parsed value can be handed to them
        // without conversion.
        val version = ArrayList<Int>()

        // Everything from the first '-' is dropped before splitting on dots, so "1.3.39-beta"
        // yields the parts "1", "3" and "39", and a string without '-' is used whole. The suffix
        // therefore never takes part in comparison, so a pre-release tag and its plain version
        // parse to the same list.
        versionName.substringBefore('-').split('.').forEach {
            // The return inside this lambda leaves parseVersion itself, because forEach is inline,
            // so one bad part discards the whole result instead of only skipping that part.
            // toIntOrNull gives null for text that is not a number, as in "1.x.0", and for values
            // too large for an Int. It also accepts a leading '+', so "1.+3" parses as 1.3.
            val number = it.toIntOrNull() ?: return null
            if (number < 0) return null
            // Parts are appended in the order they appear, so index 0 is the leftmost number.
            // Comparison depends on that order, since earlier parts outrank later ones.
            version.add(number)
        }

        // The list length follows the input, so "1.3" gives two parts and "1.3.39" gives three.
        // Callers must not assume a fixed size, and compareVersionLists pads the shorter list to
        // cope with this.
        return version
    }

    /**
     * Returns a negative number, zero or a positive number depending on whether a sorts before,
     * equal to or after b. Values are compared numerically part by part, so [1,3,10] is later than
     * [1,3,9], even though a plain string comparison of "1.3.10" and "1.3.9" would order them the
     * other way. Neither list is modified.
     */
    fun compareVersionLists(a: ArrayList<Int>, b: ArrayList<Int>): Int {
        // The loop runs to the longer size so that any extra parts in either list are still
        // checked against a zero on the other side, rather than being cut off at the shorter
        // length.
        val length = maxOf(a.size, b.size)

        for (i in 0 until length) {
            // A part beyond the end of a reads as 0. For example, [1,3] against [1,3,0] reaches
            // index 2 with x = 0 and y = 0, and the two count as equal.
            val x = a.getOrElse(i) { 0 }
            // The same zero padding applies to b. For example, [1,3,1] against [1,3] reaches index
            // 2 with x = 1 and y = 0, and a is reported as later.
            val y = b.getOrElse(i) { 0 }

            // Int.compareTo returns a sign-bearing result, so the caller sees only its sign. It
            // should not rely on the exact magnitude.
            val compare = x.compareTo(y)
            // The first differing part decides and later parts are ignored. For example, [1,4,0]
            // against [1,3,99] returns at index 1 because 4 is greater than 3, and 99 is never
            // looked at.
            if (compare != 0) return compare
        }

        // Reached only when every part matches after zero padding. This includes two empty lists
        // and lists that differ only by trailing zeros.
        return 0
    }

    /**
     * True only when both strings parse and their parts match after zero padding. So "1.3" and
     * "1.3.0" count as the same, and so do "1.3.39" and "1.3.39-rc" because the suffix is dropped.
     * "1.3.39" and "1.3.4" do not match, since 39 differs from 4.
     */
    fun isSameVersion(a: String, b: String): Boolean {
        // If a fails to parse, the answer is false at once and b is never parsed.
        val versionA = parseVersion(a) ?: return false
        // A string that fails to parse never matches anything, not even an identical string. So
        // "1.x" compared with "1.x" returns false rather than true.
        val versionB = parseVersion(b) ?: return false
        // Equality comes from the numeric comparison, not from string equality. Formatting
        // differences that parse to the same parts, such as "1.03" and "1.3", are therefore
        // treated as the same version.
        return compareVersionLists(versionA, versionB) == 0
    }
}
