/*
 * Builds the tutorial screen in Compose: a player panel with the chapter's title, a 16:9 video
 * area, a step-by-step overlay and a next-chapter button, plus a numbered chapter list and a
 * header. TutorialScreen owns one TutorialVideoPlayer and the saved selection, steps and
 * fullscreen flags. It picks a narrow layout (header, player panel, fixed-height list) or a wide
 * one handed to VideoLayoutContent once the usable width reaches MAX_WIDE_WIDTH. Selecting a
 * chapter goes through onSelect, which pauses the player and changes selectedId; an effect keyed
 * on the chapter then hides the steps, loads the player and reports the id upward.
 */
package app.tutorial

import app.settings.lambda.SettingsUiLambda
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Width threshold for the wide layout, compared with the width left inside the screen's system-bar
 * and 14dp padding.
 */
val MAX_WIDE_WIDTH = 640.dp
/**
 * Fixed height of the chapter list under the player in the narrow layout.
 */
val COMPACT_HEIGHT = 270.dp

/**
 * Needs a ColumnScope receiver because the video box and the title use Modifier.weight from it;
 * the video area takes whatever height the title block and button row leave.
 */
@Composable
fun ColumnScope.TutorialPlayerPanel(
    chapter: TutorialChapter,
    player: TutorialVideoPlayer,
    showSteps: Boolean,
    fullscreen: Boolean,
    showFullscreenToggle: Boolean,
    onToggleSteps: () -> Unit,
    onFullscreenToggle: () -> Unit,
    onNext: () -> Unit,
) {
    // In fullscreen the title and subtitle are dropped, so the weighted video box below gets their
    // height.
    if (!fullscreen) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                chapter.title,
                Modifier.weight(1f, fill = false),
                color = AppColors.text,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The badge sits after the title, which is weighted without filling so a long title
            // ellipsizes instead of pushing the badge off the row.
            if (chapter.isPro) {
                Spacer(Modifier.width(8.dp))
                ProBadge()
            }
        }
        Text(
            chapter.subtitle,
            color = AppColors.textMuted,
            fontSize = 12.sp,
            fontFamily = AppFonts.body,
            maxLines = 2,
        )
        Spacer(Modifier.size(8.dp))
    }
    // The outer box takes the remaining height; the inner box keeps 16:9 inside it and is
    // centered, so on a short column the video shrinks and gains side margins.
    Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
        Box(
            Modifier
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.Black)
                .border(1.dp, AppColors.border, RoundedCornerShape(16.dp)),
        ) {
            // Children draw in order, so the black cover and then the end overlay or steps panel
            // sit on top of the video surface.
            TutorialVideoSurface(player, Modifier.fillMaxSize())
            // Cobre o vídeo enquanto ele não pode ser exibido.
            if (player.state == TutorialPlayerState.LOADING ||
                player.state == TutorialPlayerState.OFFLINE ||
                player.state == TutorialPlayerState.ERROR
            ) {
                Box(Modifier.fillMaxSize().background(Color.Black))
            }
            // Exactly one of the end overlay and the steps panel is shown, chosen by showSteps.
            if (!showSteps) {
                // The third argument tells the overlay whether a next chapter exists, so on the
                // last chapter it gets false.
                TutorialEndOverlay(player, onNext, TutorialChapters.next(chapter.id) != null)
            }
            if (showSteps) {
                // Retry callback: when the player has no videoUri nothing is called; otherwise the
                // URI string is passed both wrapped in a new mutable state and as the argument.
                TutorialStepsPanel(chapter, player.state) { player.videoUri?.toString()?.let { uri -> SettingsUiLambda(player, 15, mutableStateOf(uri))(uri) } }
            }
        }
    }
    Spacer(Modifier.size(8.dp))
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label shows the view the button switches to: "Ver vídeo" while the steps are open,
        // "Passo a passo" otherwise.
        OutlinedButton(onClick = onToggleSteps, shape = RoundedCornerShape(12.dp)) {
            Text(if (showSteps) "Ver vídeo" else "Passo a passo")
        }
        // The next-chapter button appears only when TutorialChapters.next returns a chapter, and
        // it is labeled with that chapter's title, ellipsized to one line.
        val nextChapter = TutorialChapters.next(chapter.id)
        if (nextChapter != null) {
            Button(
                onClick = onNext,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.accent,
                    contentColor = AppColors.bg,
                ),
            ) {
                Text(nextChapter.title, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        }
        // The weighted spacer pushes the fullscreen toggle to the far end of the row.
        Spacer(Modifier.weight(1f))
        // The narrow layout passes false here, so the toggle never appears there.
        if (showFullscreenToggle) {
            AppIconButton(
                if (fullscreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                if (fullscreen) "Mostrar a lista" else "Vídeo maior",
                onFullscreenToggle,
            )
        }
    }
}

@Composable
fun TutorialChapterList(
    selectedId: String,
    onSelect: (String) -> Unit,
    modifier: Modifier,
) {
    // indexOfFirst gives -1 for an unknown id, which is mapped to 0 so the list starts at the top.
    val selectedIndex = TutorialChapters.all.indexOfFirst { it.id == selectedId }
    // The initial index is used only when the list state is first created, so later selections do
    // not scroll the list.
    val listState = rememberLazyListState(if (selectedIndex < 0) 0 else selectedIndex)
    // Card numbers are 1-based: index 0 shows "1" (SettingsUiLambda 16, its items ItemContentLambda 3).
    @Suppress("UNCHECKED_CAST")
    LazyColumn(
        modifier = modifier,
        state = listState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = SettingsUiLambda(selectedId, 16, onSelect) as LazyListScope.() -> Unit,
    )
}

/**
 * A clickable card row for one chapter; a selected card gets the accent border, a 14% accent fill
 * and an accent number circle.
 */
@Composable
fun TutorialChapterCard(
    number: Int,
    chapter: TutorialChapter,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(14.dp)
    // clickable comes after clip and before padding, so the whole rounded card, padding included,
    // takes the tap and the ripple stays inside the corners.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clip(shape)
            .background(if (selected) AppColors.accent.copy(alpha = 0.14f) else AppColors.card)
            .border(1.dp, if (selected) AppColors.accent else AppColors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(if (selected) AppColors.accent else AppColors.chip),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                number.toString(),
                color = if (selected) AppColors.bg else AppColors.text,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.body,
            )
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    chapter.title,
                    Modifier.weight(1f, fill = false),
                    color = AppColors.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.body,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (chapter.isPro) {
                    Spacer(Modifier.width(6.dp))
                    ProBadge()
                }
            }
            Text(
                chapter.subtitle,
                color = AppColors.textMuted,
                fontSize = 11.sp,
                fontFamily = AppFonts.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Small bordered "PRO" label used after a title in both the player panel and the chapter cards.
 */
@Composable
fun ProBadge() {
    Text(
        "PRO",
        Modifier
            .border(1.dp, AppColors.warning.copy(alpha = 0.7f), RoundedCornerShape(6.dp))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        color = AppColors.warning,
        fontSize = 9.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.body,
        letterSpacing = 1.sp,
    )
}

/**
 * Full-size panel over the video listing the chapter's steps, with a warning and a retry button
 * only when the player is OFFLINE or ERROR.
 */
@Composable
fun TutorialStepsPanel(
    chapter: TutorialChapter,
    state: TutorialPlayerState,
    onRetry: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.card)
            // Absorve os toques para não chegarem ao vídeo por baixo.
            .clickable(interactionSource = null, indication = null) {}
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Only OFFLINE and ERROR produce a message; every other state gives null and hides both
        // the warning and the retry button.
        val message = when (state) {
            TutorialPlayerState.OFFLINE ->
                "Sem internet na central: o vídeo toca quando ela estiver conectada. Siga o passo a passo:"
            TutorialPlayerState.ERROR ->
                "Não deu para abrir o vídeo agora. Siga o passo a passo:"
            else -> null
        }
        if (message != null) {
            Text(
                message,
                color = AppColors.warning,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.body,
            )
            RetryButton(onRetry)
        }
        // Steps are numbered from 1, so the first entry of chapter.steps shows "1.", in a fixed
        // 26dp column that keeps the texts aligned.
        chapter.steps.forEachIndexed { index, step ->
            Row {
                Text(
                    "${index + 1}.",
                    Modifier.width(26.dp),
                    color = AppColors.accent,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.body,
                )
                Text(
                    step,
                    color = AppColors.text,
                    fontSize = 15.sp,
                    fontFamily = AppFonts.body,
                )
            }
        }
    }
}

/**
 * Back button followed by the section title and subtitle; used by the narrow layout only.
 */
@Composable
fun TutorialHeader(onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        AppIconButton(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", onBack)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                "TUTORIAIS",
                color = AppColors.accent,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.title,
                letterSpacing = 1.5.sp,
            )
            Text(
                "Aprenda cada função do Navix",
                color = AppColors.textMuted,
                fontSize = 12.sp,
                fontFamily = AppFonts.body,
            )
        }
    }
}

/**
 * Entry composable: chapterId is only the initial chapter, onChapterChange receives each chapter
 * that gets loaded, and videoUri maps a chapter id to the URI the player should open.
 */
@Composable
fun TutorialScreen(
    chapterId: String,
    onBack: () -> Unit,
    onChapterChange: (String) -> Unit,
    videoUri: (String) -> Uri,
) {
    val context = LocalContext.current
    // Created once per composition with the application context, so the player does not hold the
    // activity.
    val player = remember { TutorialVideoPlayer(context.applicationContext) }
    // Reassigned on every recomposition so the player always uses the latest videoUri lambda.
    player.uriProvider = videoUri
    val lifecycleOwner = LocalLifecycleOwner.current
    // Pauses on ON_STOP so the video stops while the screen is in the background. Releasing in
    // onDispose frees the player when this screen leaves composition, or whenever either key
    // changes.
    // SettingsUiLambda 14: the observer (PlayerLifecycleObserver) and what leaving undoes (LifecycleDisposeResult).
    DisposableEffect(lifecycleOwner, player) { SettingsUiLambda(lifecycleOwner, 14, player)(this) as DisposableEffectResult }
    // Re-syncs playback whenever the player state or the value of its load request changes.
    LaunchedEffect(player.state, player.loadRequest.value) {
        player.syncPlayback()
    }
    // Runs once on first composition and again on each change of the player state.
    LaunchedEffect(player.state) {
        player.onStateChanged()
    }

    // Saved across configuration changes; since it has no keys, a later different chapterId from
    // the caller does not replace the current selection.
    var selectedId by rememberSaveable { mutableStateOf(chapterId) }
    var showSteps by rememberSaveable { mutableStateOf(false) }
    // The state object is kept as well as the delegate because the wide layout receives it
    // directly to read and flip fullscreen.
    val fullscreenState = rememberSaveable { mutableStateOf(false) }
    var fullscreen by fullscreenState
    // An unknown id falls back to the first chapter; first() throws if TutorialChapters.all is
    // empty, so the list must hold at least one chapter.
    val chapter = TutorialChapters.find(selectedId) ?: TutorialChapters.all.first()

    // Also runs on first composition, so the starting chapter is loaded and reported; each later
    // change of chapter.id closes the steps before loading.
    LaunchedEffect(chapter.id) {
        showSteps = false
        player.load(chapter)
        onChapterChange(chapter.id)
    }

    // Pausing before the id changes stops the old video right away, before the effect above loads
    // the new chapter.
    val onSelect: (String) -> Unit = { id ->
        player.pause()
        selectedId = id
    }

    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .background(AppColors.bg)
            .systemBarsPadding()
            .padding(14.dp),
    ) {
        // maxWidth is measured inside the system-bar and 14dp padding: a 660dp window with no side
        // bars leaves 632dp and stays narrow, while 670dp leaves 642dp and is wide.
        val isWide = maxWidth >= MAX_WIDE_WIDTH
        // Does nothing on the last chapter, where next returns null.
        val openNext: () -> Unit = {
            TutorialChapters.next(chapter.id)?.let { next -> onSelect(next.id) }
        }
        // The wide layout's player asks for the next chapter through this flag.
        val nextRequest = remember(chapter.id) { mutableStateOf(false) }
        // The flag is cleared before openNext so a request fires once; selecting the next chapter
        // then changes chapter.id and a new flag is created.
        LaunchedEffect(nextRequest.value) {
            if (nextRequest.value) {
                nextRequest.value = false
                openNext()
            }
        }
        Column(Modifier.fillMaxSize()) {
            // The wide layout has the header in its side panel.
            if (!isWide) {
                TutorialHeader(onBack)
                Spacer(Modifier.size(12.dp))
            }
            if (isWide) {
                // The second layout: the header and the chapters in a side panel beside the player.
                VideoLayoutContent(chapter, player, player.pendingLoad, fullscreenState, nextRequest, onBack, onSelect)
            } else {
                // Fullscreen is fixed to false here, so the title always shows and the toggle's
                // callback is unreachable in this layout.
                TutorialPlayerPanel(
                    chapter = chapter,
                    player = player,
                    showSteps = showSteps,
                    fullscreen = false,
                    showFullscreenToggle = false,
                    onToggleSteps = { showSteps = !showSteps },
                    onFullscreenToggle = { fullscreen = !fullscreen },
                    onNext = openNext,
                )
                Spacer(Modifier.size(12.dp))
                // Gets the current chapter id so the matching card is highlighted and the list
                // opens scrolled to it.
                TutorialChapterList(
                    chapter.id,
                    onSelect,
                    Modifier.fillMaxWidth().height(COMPACT_HEIGHT),
                )
            }
        }
    }
}
