/*
 * Holds static helpers in the companion of an abstract class: Compose functions that place and
 * draw text-selection handles and a logo header, text geometry and hit-testing routines, pointer
 * velocity sampling with a least-squares fit, a font metadata reader, a preferences store factory,
 * and OBD telemetry assembly. The handle functions chain together: drawDirectionalBox picks a side
 * and an alignment, builds semantics, and hands a remembered content lambda to drawOverlayContent,
 * which shows it in a popup placed by a remembered HandlePositionProvider. intrinsicWidthRange
 * calls lineHeightAt twice and joins the two packed ranges. fetchVehicleData sends commands in a
 * fixed sequence and counts the values it got with countNonNull. Shared mutable state lives in the
 * companion's icon fields and in HandleImageCache, which drawBlurredShadow reuses between calls.
 */
package app.ui2

import android.text.TextUtils
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import collection.MutableVector
import datastore.ReplaceFileCorruptionHandler
import draw.CacheDrawScope
import drawscope.CanvasDrawScope
import emoji.MetadataList
import font.FontFamilyResolver
import app.vehicle.FuelFlow
import app.vehicle.RangeReading
import geometry.Offsets
import geometry.Rect
import graphics.AndroidImageBitmap
import graphics.Colors
import graphics.GraphicsHelpers
import graphics.SolidColor
import helpers.ComposeHelpers
import image.Images
import image.OffsetFactory
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import lambda.ComposableLambda
import lambda.ComposableLambdas
import launcher.LogoHeaderRestart
import layout.Arrangement
import layout.Rows
import layout.Spacers
import layout.StringConcat
import lazylayout.Interval
import lazylayout.LazyLayoutItemProvider
import measure.ContentScales
import measure.GroupRestartLambda
import node.ComposeUiNodes
import app.obd.CoreReading
import obd.ElapsedTimeProvider
import app.obd.ObdConnection
import obd.ObdResponseParser
import app.obd.OptionalReading
import paragraph.ParagraphIntrinsics
import platform.CompositionLocals
import platform.ViewConfiguration
import pointer.HistoricalChange
import pointer.PointerEvents
import pointer.PointerInputChange
import popup.PopupProperties
import popup.Popups
import preferences.DefaultMigrations
import preferences.PreferenceDataStoreDelegate
import resources.ResourceHelpers
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.Updater
import selection.DefaultHandleRestart
import selection.HandleContainerRestart
import selection.HandleContent
import selection.HandleDrawer
import selection.HandleMeasurePolicy
import selection.HandlePositionProvider
import selection.HandleSemantics
import selection.HandleSizes
import selection.OffsetProvider
import selection.SelectionHandleRestart
import semantics.SemanticsModifiers
import sizes.SizeFactory
import spec.LayoutOptions
import spec.LayoutSource
import spec.LayoutSpec
import style.DrawScopeHelpers
import style.ResolvedTextDirection
import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.DrivingSettings
import telemetry.Gear
import app.car.ObdLinkInfo
import app.car.OilPressureSupport
import app.car.ShiftHint
import app.car.TelemetrySnapshot
import text.AndroidParagraph
import text.MultiParagraph
import text.TextInclusionStrategies
import text.TextLayoutResult
import text.TextRanges
import text.TextStyle
import textfield.TextFieldState
import app.coroutine.Alignment
import ui.Alignments
import ui.ComposedModifiers
import app.coroutine.Modifier
import app.coroutine.ModifierCompanion
import unit.Density
import vector.ClosePath
import vector.ImageVector
import vector.ImageVectorBuilder
import vector.LineTo
import vector.MoveTo
import vector.RelativeLineTo
import vector.VectorDefaults
import velocity.VelocityTracker
import workimpl.HandleImageCache
import workimpl.WorkContinuationImpl
import workimpl.WorkManagerImpl
import workutils.EnqueueRunnable

abstract class UiHelpers {

  /**
   * Wraps a single request in a WorkContinuationImpl and, unless that continuation reports it is
   * already enqueued, runs an EnqueueRunnable on the work manager's task thread; otherwise it only
   * logs the ids. The receiver is cast to WorkManagerImpl, so calling this on any other subclass
   * fails with a ClassCastException before anything is enqueued.
   */
  open fun enqueue(request: WorkRequest) {
    val requests = Collections.singletonList(request)
    val workManager = this as WorkManagerImpl
    if (requests.isEmpty()) {
      throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
    }
    val continuation = WorkContinuationImpl(workManager, requests)
    if (!continuation.enqueued) {
      val runnable = EnqueueRunnable(continuation)
      workManager.workTaskExecutor.executeOnTaskThread(runnable)
    } else {
      val logger = Logger.get()
      val message = "Already enqueued work ids (" + TextUtils.join(", ", continuation.allIds) + ")"
      logger.warning(WorkContinuationImpl.TAG, message)
    }
  }

  companion object {
    /**
     * Nullable cache slots for vector icons that are built lazily and then kept for the life of
     * the process; filledNavigationIcon fills navigationIcon on first use and returns the cached
     * value afterwards.
     */
    @JvmField
    var iconOne: ImageVector? = null

    @JvmField
    var iconTwo: ImageVector? = null

    @JvmField
    var iconThree: ImageVector? = null

    @JvmField
    var iconFour: ImageVector? = null

    @JvmField
    var iconFive: ImageVector? = null

    @JvmField
    var iconSix: ImageVector? = null

    @JvmField
    var iconSeven: ImageVector? = null

    @JvmField
    var navigationIcon: ImageVector? = null

    @JvmField
    var iconEight: ImageVector? = null

    @JvmField
    var iconNine: ImageVector? = null

    @JvmField
    var iconTen: ImageVector? = null

    @JvmField
    var iconEleven: ImageVector? = null

    @JvmField
    var iconTwelve: ImageVector? = null

    // Returns the value unchanged and counts it when it is present.
    @JvmStatic
    fun countNonNull(counter: Ref.IntRef, value: Number?): Any? {
      if (value != null) {
        counter.element++
      }
      return value
    }

    /**
     * When bestEffort is true the options list is empty and singlePing is ignored; otherwise the
     * list holds singlePing as its only element.
     */
    @JvmStatic
    fun newLayoutSpec(
      source: LayoutSource,
      bestEffort: Boolean,
      singlePing: LayoutOptions,
    ): LayoutSpec =
      LayoutSpec(
        source,
        bestEffort,
        if (bestEffort) {
          emptyList()
        } else {
          ResourceHelpers.listOf(singlePing)
        },
      )

    /**
     * These throw helpers return Nothing, so a call can stand in any expression position and the
     * compiler treats the code after it as unreachable.
     */
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing {
      throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIllegalState(message: String): Nothing {
      throw IllegalStateException(message)
    }

    @JvmStatic
    fun failIllegalState(message: String): Nothing {
      throw IllegalStateException(message)
    }

    /**
     * Shows content in a popup whose position comes from a HandlePositionProvider built from
     * alignment and offsetProvider; the provider is remembered in the composition and rebuilt only
     * when either input changes. Each parameter owns a three-bit slot in changed and dirty (slot 0
     * is mask 0xe, slot 1 is 0x70, slot 2 is 0x380); a slot value of 4 means changed and 2 means
     * unchanged.
     */
    @JvmStatic
    fun drawOverlayContent(
      offsetProvider: OffsetProvider,
      alignment: Alignment,
      content: ComposableLambda,
      composerParam: Composer,
      changed: Int,
    ) {
      val composer = composerParam as ComposerImpl
      composer.startRestartGroup(476043083)
      var dirty: Int
      // A zero slot means the caller did not know whether the value changed, so the composer is
      // asked; bit 8 chooses an instance comparison over an equality check.
      if ((changed and 6) == 0) {
        dirty = (
          if (if ((changed and 8) == 0) composer.changed(offsetProvider) else composer.changedInstance(offsetProvider)) {
            4
          } else {
            2
          }
          ) or changed
      } else {
        dirty = changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(alignment)) 32 else 16)
      }
      if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 256 else 128)
      }
      // Skips only when all three slots read unchanged and the force bit 0 is clear: 2 | 16 | 128
      // = 146, so any changed argument or a forced recomposition breaks the match.
      if ((dirty and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // Rebuilds the provider when the alignment slot says changed (32) or the offsetProvider
        // slot says changed (4), or when its slot is uncertain and the composer now sees a new
        // instance.
        val invalid = ((dirty and 0x70) == 32) or
          ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.changed(offsetProvider))
        var positionProvider = composer.rememberedValue()
        if (invalid || positionProvider === ComposerCompanion.EMPTY) {
          positionProvider = HandlePositionProvider(alignment, offsetProvider)
          composer.updateRememberedValue(positionProvider)
        }
        // The shifted flags move the content's change bits from slot 2 (0x380) to slot 3 (0x1c00),
        // where content sits in the popup's own parameter list.
        Popups.popup(
          positionProvider as HandlePositionProvider,
          null,
          PopupProperties(false, true, true, 1, true, false),
          content,
          composer,
          ((dirty shl 3) and 0x1c00) or 0x180,
          2,
        )
      }
      // A non-null scope means this group can be invalidated later; its block receives the
      // original arguments so the same call can be re-run on its own.
      val scope = composer.endRestartGroup()
      if (scope != null) {
        scope.block = GroupRestartLambda(offsetProvider, alignment, content, changed, 4)
      }
    }

    /**
     * Builds paragraph intrinsics with no placeholders and lays them out under the packed
     * constraints, with maxLines as the limit.
     */
    @JvmStatic
    fun createTextLayout(
      text: String,
      style: TextStyle,
      constraints: Long,
      density: Density,
      fontFamilyResolver: FontFamilyResolver,
      spanStyles: List<Nothing>,
      maxLines: Int,
      defaults: Int,
    ): AndroidParagraph {
      val placeholders = emptyList<Nothing>()
      // Bit 0x20 of defaults means the caller left spanStyles at its default, so the empty list is
      // used instead of the argument.
      val styles = if ((defaults and 0x20) != 0) {
        placeholders
      } else {
        spanStyles
      }
      return AndroidParagraph(
        ParagraphIntrinsics(
          text,
          style,
          styles,
          placeholders,
          fontFamilyResolver,
          density,
        ),
        maxLines,
        false,
        constraints,
      )
    }

    /**
     * Places one selection handle. It works out whether the handle sits on the left side, builds
     * semantics for it, and passes a remembered HandleContent lambda to drawOverlayContent, which
     * puts it in a popup. Six parameters each take a three-bit slot; the fifth slot (handleSize,
     * mask 0xe000) is always marked unchanged and is cleared again before the flags are used
     * further.
     */
    @JvmStatic
    fun drawDirectionalBox(
      offsetProvider: OffsetProvider,
      isStartHandle: Boolean,
      direction: ResolvedTextDirection,
      handlesCrossed: Boolean,
      handleSize: Long,
      element: SuspendPointerInputElement,
      composerParam: Composer,
      changed: Int,
    ) {
      var size = handleSize
      val composer = composerParam as ComposerImpl
      composer.startRestartGroup(-843755800)
      var dirty: Int
      if ((changed and 6) == 0) {
        dirty = (
          if (if ((changed and 8) == 0) composer.changed(offsetProvider) else composer.changedInstance(offsetProvider)) {
            4
          } else {
            2
          }
          ) or changed
      } else {
        dirty = changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(isStartHandle)) 32 else 16)
      }
      if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(direction)) 256 else 128)
      }
      if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(handlesCrossed)) 2048 else 1024)
      }
      if ((changed and 0x6000) == 0) {
        dirty = dirty or 0x2000
      }
      if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changed(element)) 131072 else 65536)
      }
      // 0x12492 = 74898 is the unchanged bit of all six slots, so the call skips only when every
      // argument is unchanged and the force bit is clear.
      if ((0x12493 and dirty) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        composer.startDefaults()
        val flags: Int
        // Bit 0 set with valid defaults means a forced recomposition that keeps the caller's
        // values; the other branch runs while defaults are being computed and replaces size with a
        // fixed packed value.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
          composer.skipToGroupEnd()
          flags = dirty and 0xe000.inv()
        } else {
          flags = dirty and 0xe000.inv()
          size = 9205357640488583168L
        }
        composer.endDefaults()
        val rtl = ResolvedTextDirection.Rtl
        val ltr = ResolvedTextDirection.Ltr
        val isLeft: Boolean
        // For a start handle in left-to-right text that has not crossed, isLeft is true; crossing
        // or right-to-left text flips it, and an end handle gets the opposite of whatever a start
        // handle would get in the same case.
        if (isStartHandle) {
          val handleWidth = HandleSizes.HANDLE_WIDTH
          isLeft = direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed
        } else {
          val handleWidth = HandleSizes.HANDLE_WIDTH
          isLeft = !(direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed)
        }
        // A left handle is anchored with its top-right corner at the offset, so its body extends
        // to the left of the selection point; a right handle uses the top-left corner.
        val alignment = if (isLeft) {
          ComposedModifiers.ABSOLUTE_TOP_RIGHT
        } else {
          ComposedModifiers.ABSOLUTE_TOP_LEFT
        }
        val providerFlags = flags and 0xe
        // The semantics block is rebuilt when isStartHandle, the offset provider or the computed
        // side changes; otherwise the remembered instance is reused across recompositions.
        val invalid = ((flags and 0x70) == 32) or
          (providerFlags == 4 || (flags and 8) != 0 && composer.changedInstance(offsetProvider)) or
          composer.changed(isLeft)
        var semanticsBlock = composer.rememberedValue()
        if (invalid || semanticsBlock === ComposerCompanion.EMPTY) {
          semanticsBlock = HandleSemantics(offsetProvider, isStartHandle, isLeft)
          composer.updateRememberedValue(semanticsBlock)
        }
        val handleModifier = SemanticsModifiers.semantics(element, false, semanticsBlock as Function1<*, *>)
        val viewConfiguration = composer.consume(CompositionLocals.LOCAL_VIEW_CONFIGURATION) as ViewConfiguration
        // Only the offsetProvider bits are passed on; 0x180 marks the content slot, since the
        // content lambda is remembered here.
        drawOverlayContent(
          offsetProvider,
          alignment,
          ComposableLambdas.remember(
            280174801,
            HandleContent(viewConfiguration, size, isLeft, handleModifier, offsetProvider),
            composer,
          ),
          composer,
          providerFlags or 0x180,
        )
      }
      val scope = composer.endRestartGroup()
      if (scope != null) {
        scope.block = SelectionHandleRestart(
          offsetProvider,
          isStartHandle,
          direction,
          handlesCrossed,
          size,
          element,
          changed,
        )
      }
    }

    /**
     * Emits a spacer whose draw step is cached through drawWithCache, with HandleDrawer given
     * iconVisible and isLeft so the drawing can read visibility lazily.
     */
    @JvmStatic
    fun drawClippedContent(
      modifier: Modifier,
      iconVisible: () -> Any?,
      isLeft: Boolean,
      composerParam: Composer,
      changed: Int,
    ) {
      val composer = composerParam as ComposerImpl
      composer.startRestartGroup(2111672474)
      var dirty: Int
      if ((changed and 6) == 0) {
        dirty = (if (composer.changed(modifier)) 4 else 2) or changed
      } else {
        dirty = changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(iconVisible)) 32 else 16)
      }
      // The isLeft slot bits are merged into dirty inside the condition itself; the 146 test then
      // needs all three slots unchanged and no force bit.
      if ((
          (
            if ((changed and 0x180) == 0) {
              dirty or (if (composer.changed(isLeft)) 256 else 128)
            } else {
              dirty
            }
            ) and 0x93
          ) == 146 &&
        composer.skipping
      ) {
        composer.skipToGroupEnd()
      } else {
        Spacers.spacer(
          composer,
          ComposedModifiers.drawWithCache(
            c_2.n(modifier, HandleSizes.HANDLE_WIDTH, HandleSizes.HANDLE_HEIGHT),
            HandleDrawer(iconVisible, isLeft),
          ),
        )
      }
      val scope = composer.endRestartGroup()
      if (scope != null) {
        scope.block = DefaultHandleRestart(modifier, iconVisible, isLeft, changed)
      }
    }

    /**
     * Emits one layout node measured by HandleMeasurePolicy and calls content inside it. On first
     * composition the node is created; on later passes the existing node is reused, and only the
     * measure policy, composition locals, key hash and modifier are written to it.
     */
    @JvmStatic
    fun drawBoxWithContent(
      modifier: Modifier,
      content: ComposableLambda,
      composerParam: Composer,
      changed: Int,
    ) {
      val composer = composerParam as ComposerImpl
      composer.startRestartGroup(-2105228848)
      var dirty: Int
      if ((changed and 6) == 0) {
        dirty = (if (composer.changed(modifier)) 4 else 2) or changed
      } else {
        dirty = changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
      }
      if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        val measurePolicy = HandleMeasurePolicy.INSTANCE
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposedModifiers.materialize(composer, modifier)
        val constructor = ComposeUiNodes.CONSTRUCTOR
        // The shifts leave the content parameter's own slot bits in bits 7 to 9, and the invoke
        // call shifts them back to slot 0: an unchanged content, 16 in dirty, reaches content as
        // 2.
        val contentFlags =
          (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        Updater.set(ComposeUiNodes.SET_MEASURE_POLICY, composer, measurePolicy)
        Updater.set(ComposeUiNodes.SET_COMPOSITION_LOCALS, composer, localMap)
        val setKeyHash = ComposeUiNodes.SET_COMPOSITE_KEY_HASH
        // The composite key hash is written only when the node is new or the remembered hash
        // differs, which avoids a write on every recomposition.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
          ComposeHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        Updater.set(ComposeUiNodes.SET_MODIFIER, composer, materialized)
        content.invoke(composer, (contentFlags shr 6) and 0xe)
        // Closes the node started by startReusableNode; every node start in this method must be
        // matched by this call or the composer's group stack goes out of sync.
        composer.end(true)
      }
      val scope = composer.endRestartGroup()
      if (scope != null) {
        scope.block = HandleContainerRestart(modifier, content, changed, 0)
      }
    }

    /**
     * Lays out a row, aligned to the start and centred vertically, holding two image resources
     * with a spacer between them. OR-ing 0x30 into the flags marks logoSize as unchanged for the
     * skip test, so only the modifier slot and the force bit decide whether the body is skipped.
     */
    @JvmStatic
    fun drawLogoHeader(modifier: Modifier, logoSize: Float, composerParam: Composer, changed: Int) {
      var size = logoSize
      val composer = composerParam as ComposerImpl
      composer.startRestartGroup(945518650)
      if ((
          (
            (
              if ((changed and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
              } else {
                changed
              }
              ) or 0x30
            ) and 0x13
          ) == 18 &&
        composer.skipping
      ) {
        composer.skipToGroupEnd()
      } else {
        val modifierCompanion = ModifierCompanion.INSTANCE
        size = 30f
        val verticalAlignment = Alignments.CENTER_VERTICALLY
        val measurePolicy = Rows.rowMeasurePolicy(Arrangement.START, verticalAlignment, composer, 48)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposedModifiers.materialize(composer, modifier)
        val constructor = ComposeUiNodes.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        Updater.set(ComposeUiNodes.SET_MEASURE_POLICY, composer, measurePolicy)
        Updater.set(ComposeUiNodes.SET_COMPOSITION_LOCALS, composer, localMap)
        val setKeyHash = ComposeUiNodes.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != keyHash) {
          ComposeHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        Updater.set(ComposeUiNodes.SET_MODIFIER, composer, materialized)
        // Both images use ContentScales.FIT and a modifier built from size, so they share the same
        // dimension and keep their aspect ratios.
        val logoPainter = ResourceHelpers.painterResource(composer, 2131165300)
        val contentScale = ContentScales.FIT
        Images.image(
          logoPainter,
          null,
          c_2.g(modifierCompanion, size),
          null,
          contentScale,
          0.0f,
          null,
          composer,
          24624,
          104,
        )
        // The gap is a fifth of size: with the 30 used here the spacer gets 6.
        Spacers.spacer(composer, c_2.p(modifierCompanion, 0.2f * size))
        Images.image(
          ResourceHelpers.painterResource(composer, 2131165302),
          "Vrum Launcher",
          c_2.g(modifierCompanion, size),
          null,
          contentScale,
          0.0f,
          null,
          composer,
          24624,
          104,
        )
        composer.end(true)
      }
      val scope = composer.endRestartGroup()
      if (scope != null) {
        // The restart lambda receives the size in effect after this pass, not the logoSize
        // argument as passed.
        scope.block = LogoHeaderRestart(modifier, size, changed)
      }
    }

    /**
     * Returns the position of the last interval whose startIndex is at or below index, assuming
     * the vector is sorted by startIndex. Example with starts [0, 5, 10]: index 7 probes mid 1
     * (start 5), moves low to 2, sees 7 < 10 and settles on 1; index 12 moves low to 2 and returns
     * 2. An empty vector returns 0 without reading anything.
     */
    @JvmStatic
    fun binarySearchIndex(index: Int, intervals: MutableVector<*>): Int {
      var high = intervals.size - 1
      var low = 0
      while (low < high) {
        val mid = (high - low) / 2 + low
        val content = intervals.content
        val start = (content[mid] as Interval).startIndex
        if (start != index) {
          if (start >= index) {
            high = mid - 1
            continue
          }
          low = mid + 1
          // After moving past mid, the search checks whether the next interval already starts
          // beyond index; if so, mid is the answer and the loop stops instead of narrowing
          // further.
          if (index >= (content[low] as Interval).startIndex) {
            continue
          }
        }
        low = mid
        break
      }
      return low
    }

    /**
     * Maps each rect to a packed text range through lineHeightAt and joins the start of the first
     * range with the end of the second. A Long range holds its start in the high 32 bits and its
     * end in the low 32 bits. If either rect covers no text, the result is TextRanges.ZERO.
     */
    @JvmStatic
    fun intrinsicWidthRange(state: TextFieldState, startRect: Rect, endRect: Rect, granularity: Int): Long {
      val startRange = lineHeightAt(
        state,
        startRect,
        granularity,
      )
      val range: Long
      if (TextRanges.isCollapsed(startRange)) {
        range = TextRanges.ZERO
      } else {
        val endRange = lineHeightAt(
          state,
          endRect,
          granularity,
        )
        if (TextRanges.isCollapsed(endRange)) {
          range = TextRanges.ZERO
        } else {
          val start = (startRange shr 32).toInt()
          val minStart = Math.min(start, start)
          val end = (endRange and 0xffffffffL).toInt()
          range = HandleImageCache.textRange(
            minStart,
            Math.max(end, end),
          )
        }
      }
      return range
    }

    /**
     * Compares bidi run directions. Inside a line it checks whether the run at offset differs from
     * the run at offset - 1; at a line start or end, where no earlier character on the line can be
     * used, it compares the paragraph direction with the run direction at offset.
     */
    @JvmStatic
    fun isAtWordBoundary(
      layoutResult: TextLayoutResult,
      offset: Int,
    ): Boolean {
      val lineIndex = layoutResult.getLineForOffset(offset)
      return if (offset != layoutResult.getLineStart(lineIndex) &&
        offset != layoutResult.getLineEnd(lineIndex, false)
      ) {
        layoutResult.getBidiRunDirection(offset) != layoutResult.getBidiRunDirection(offset - 1)
      } else {
        layoutResult.getParagraphDirection(offset) != layoutResult.getBidiRunDirection(offset)
      }
    }

    /**
     * Feeds one pointer change into the x and y trackers. A down event clears both sample buffers
     * first. Any change that is not an up adds its historical positions in order, then its current
     * position. An up that comes more than 40 ms after the last stored timestamp clears the
     * samples again, so a pause before release reads as zero velocity. For example, a last move at
     * 1000 and an up at 1050 gives a gap of 50, which clears the samples.
     */
    @JvmStatic
    fun resetAndAddSamples(tracker: VelocityTracker, change: PointerInputChange) {
      val isDown = PointerEvents.changedToDownIgnoreConsumed(change)
      val yTracker = tracker.yTracker
      val xTracker = tracker.xTracker
      if (isDown) {
        val xSamples = xTracker.samples
        xSamples.fill(null, 0, xSamples.size)
        xTracker.index = 0
        val ySamples = yTracker.samples
        ySamples.fill(null, 0, ySamples.size)
        yTracker.index = 0
        tracker.lastMoveEventTimeStamp = 0L
      }
      val isUp = PointerEvents.changedToUpIgnoreConsumed(change)
      val uptime = change.uptimeMillis
      if (!isUp) {
        // Historical points are added before the current position so that timestamps stay in
        // increasing order inside the trackers.
        val historical = change.historical ?: emptyList()
        val size = historical.size
        for (i in 0 until size) {
          val historicalChange = historical[i] as HistoricalChange
          val time = historicalChange.uptimeMillis
          val historicalPosition = historicalChange.position
          xTracker.addDataPoint(Offsets.x(historicalPosition), time)
          yTracker.addDataPoint(Offsets.y(historicalPosition), time)
        }
        val position = change.position
        xTracker.addDataPoint(Offsets.x(position), uptime)
        yTracker.addDataPoint(Offsets.y(position), uptime)
      }
      if (PointerEvents.changedToUpIgnoreConsumed(change) && uptime - tracker.lastMoveEventTimeStamp > 40L) {
        val xSamples = xTracker.samples
        xSamples.fill(null, 0, xSamples.size)
        xTracker.index = 0
        val ySamples = yTracker.samples
        ySamples.fill(null, 0, ySamples.size)
        yTracker.index = 0
        tracker.lastMoveEventTimeStamp = 0L
      }
      // The timestamp is updated on every event, including down and up, so the 40 ms test always
      // measures against the most recent event.
      tracker.lastMoveEventTimeStamp = uptime
    }

    /**
     * Passes only when both size and step are positive. When they differ, the message names both
     * values, e.g. size 0 and step 3; when they are equal, only size is reported, since the two
     * values are the same.
     */
    @JvmStatic
    fun requireSizeAndStep(size: Int, step: Int) {
      if (size <= 0 || step <= 0) {
        val message =
          if (size != step) {
            "Both size " + size + " and step " + step + " must be greater than zero."
          } else {
            StringConcat.surround(size, "size ", " must be greater than zero.")
          }
        throw IllegalArgumentException(message.toString())
      }
    }

    /**
     * Draws a filled rect, a corner rect of radius by radius and a circle of that radius into a
     * shared square bitmap, and returns that bitmap. The edge is twice the rounded-up radius: 3.2
     * gives ceil 4 and an edge of 8. The cached bitmap is replaced only when it is missing or too
     * small, so the returned bitmap can be larger than edge.
     */
    @JvmStatic
    fun drawBlurredShadow(
      scope: CacheDrawScope,
      radius: Float,
    ): AndroidImageBitmap {
      val edge = Math.ceil(radius.toDouble()).toFloat().toInt() * 2
      var imageBitmap = HandleImageCache.imageBitmap
      var canvas = HandleImageCache.canvas
      var drawScope = HandleImageCache.drawScope
      if (imageBitmap == null ||
        canvas == null ||
        edge > imageBitmap.bitmap.width ||
        edge > imageBitmap.bitmap.height
      ) {
        imageBitmap = GraphicsHelpers.createImageBitmap(edge, edge, 1, 24)
        HandleImageCache.imageBitmap = imageBitmap
        canvas = GraphicsHelpers.createCanvas(imageBitmap)
        HandleImageCache.canvas = canvas
      }
      if (drawScope == null) {
        drawScope = CanvasDrawScope()
        HandleImageCache.drawScope = drawScope
      }
      val layoutDirection = scope.cacheParams.layoutDirection
      val bitmap = imageBitmap.bitmap
      val bitmapSize = SizeFactory.size(bitmap.width.toFloat(), bitmap.height.toFloat())
      // The shared draw scope's density, direction, canvas and size are saved here and restored
      // after drawing, so other users of the same CanvasDrawScope see their own settings again.
      val params = drawScope.drawParams
      val previousDensity = params.density
      val previousLayoutDirection = params.layoutDirection
      val previousCanvas = params.canvas
      val previousSize = params.size
      params.density = scope
      params.layoutDirection = layoutDirection
      params.canvas = canvas
      params.size = bitmapSize
      canvas.save()
      DrawScopeHelpers.drawRect(drawScope, Colors.BLACK, 0L, drawScope.drawContext.size, 58)
      DrawScopeHelpers.drawRect(
        drawScope,
        GraphicsHelpers.color(4278190080L),
        0L,
        SizeFactory.size(radius, radius),
        120,
      )
      DrawScopeHelpers.drawCircle(
        drawScope,
        GraphicsHelpers.color(4278190080L),
        radius,
        OffsetFactory.offset(radius, radius),
        null,
        120,
      )
      canvas.restore()
      params.density = previousDensity
      params.layoutDirection = previousLayoutDirection
      params.canvas = previousCanvas
      params.size = previousSize
      return imageBitmap
    }

    /**
     * Sums the element-wise products over the length of first; second must be at least as long, or
     * indexing it throws.
     */
    @JvmStatic
    fun dotProduct(
      first: FloatArray,
      second: FloatArray,
    ): Float {
      val length = first.size
      var sum = 0.0f
      for (i in 0 until length) {
        sum += first[i] * second[i]
      }
      return sum
    }

    /**
     * Tries to keep a position stable across data changes: if the item at index still has key,
     * index is returned; otherwise the provider's index for key is used. A null key, an empty
     * provider or a key the provider does not know (-1) all fall back to the original index.
     */
    @JvmStatic
    fun findIndexOfItem(
      index: Int,
      itemProvider: LazyLayoutItemProvider,
      key: Any?,
    ): Int {
      if (key != null && itemProvider.itemCount() != 0) {
        if (index < itemProvider.itemCount() && key == itemProvider.getKey(index)) {
          return index
        }
        val found = itemProvider.getIndex(key)
        if (found != -1) {
          return found
        }
      }
      return index
    }

    /**
     * Returns the line under position, or -1 when the point lies outside that line's top and
     * bottom, or outside the paragraph's width, by more than the touch slop. With line top 20,
     * bottom 40 and slop 8, y = 14 is accepted and y = 10 is rejected. Without a view
     * configuration the tolerance is zero.
     */
    @JvmStatic
    fun hitTestLine(paragraph: MultiParagraph, position: Long, viewConfiguration: ViewConfiguration?): Int {
      val tolerance = viewConfiguration?.touchSlop() ?: 0.0f
      val lineForVerticalPosition = paragraph.getLineForVerticalPosition(
        Offsets.y(position),
      )
      if (Offsets.y(position) < paragraph.getLineTop(
          lineForVerticalPosition,
        ) - tolerance ||
        Offsets.y(position) > paragraph.getLineBottom(
          lineForVerticalPosition,
        ) + tolerance ||
        Offsets.x(position) < -tolerance ||
        Offsets.x(position) > paragraph.width + tolerance
      ) {
        return -1
      }
      return lineForVerticalPosition
    }

    @JvmStatic
    fun filledNavigationIcon(): ImageVector {
      val cached = navigationIcon
      if (cached != null) {
        return cached
      }
      // A 24 by 24 viewport; the path runs from (12, 2) to (4.5, 20.29), then to (5.21, 21), (12,
      // 18), (18.79, 21) and (19.5, 20.29) before closing, giving a shape that is symmetric about
      // x = 12.
      val builder = ImageVectorBuilder(
        "Filled.Navigation",
        24.0f,
        24.0f,
        24.0f,
        24.0f,
        0L,
        0,
        false,
        96,
      )
      val defaultFillType = VectorDefaults.FILL_TYPE
      val fill = SolidColor(Colors.BLACK)
      val pathNodes = ArrayList<Any>(32)
      pathNodes.add(
        MoveTo(
          12.0f,
          2.0f,
        ),
      )
      pathNodes.add(
        LineTo(
          4.5f,
          20.29f,
        ),
      )
      pathNodes.add(
        RelativeLineTo(
          0.71f,
          0.71f,
        ),
      )
      pathNodes.add(
        LineTo(
          12.0f,
          18.0f,
        ),
      )
      pathNodes.add(
        RelativeLineTo(
          6.79f,
          3.0f,
        ),
      )
      pathNodes.add(
        RelativeLineTo(
          0.71f,
          -0.71f,
        ),
      )
      pathNodes.add(
        ClosePath,
      )
      ImageVectorBuilder.addPath(
        builder,
        pathNodes,
        0,
        fill,
      )
      // The built icon is stored in navigationIcon, so later calls return that same instance
      // without building it again.
      val icon = builder.build()
      navigationIcon = icon
      return icon
    }

    /**
     * Returns the packed text range the rect covers, by center inclusion, after shifting it back by
     * the root position of the field origin. Without a layout or coordinates it returns
     * TextRanges.ZERO.
     */
    @JvmStatic
    fun lineHeightAt(state: TextFieldState, rect: Rect, granularity: Int): Long {
      val proxy = state.layoutResult()
      val multiParagraph = if (proxy != null) {
        proxy.value.multiParagraph
      } else {
        null
      }
      val coordinates = state.layoutCoordinates()
      val strategy = TextInclusionStrategies.CONTAINS_CENTER
      // Both the layout and the coordinates are needed: subtracting the root position of the
      // field's origin turns a root-space rect into field-local space before the range lookup.
      return if (multiParagraph != null && coordinates != null) {
        multiParagraph.getRangeForRect(
          rect.translate(
            OffsetFactory.offset(
              -Offsets.x(coordinates.localToRoot(0L)),
              -Offsets.y(coordinates.localToRoot(0L)),
            ),
          ),
          granularity,
          strategy,
        )
      } else {
        TextRanges.ZERO
      }
    }

    /**
     * True only for the seven Character.getType categories listed here; every other category
     * returns false.
     */
    @JvmStatic
    fun isPunctuationType(codePoint: Int): Boolean {
      val type = Character.getType(codePoint)
      return type == 23 ||
        type == 20 ||
        type == 22 ||
        type == 30 ||
        type == 29 ||
        type == 24 ||
        type == 21
    }

    /**
     * Adds one extra code point to the set that Character.isWhitespace accepts.
     */
    @JvmStatic
    fun isWhitespaceChar(codePoint: Int): Boolean =
      Character.isWhitespace(codePoint) || codePoint == 160

    /**
     * A whitespace character, as defined by isWhitespaceChar, counts here unless it belongs to
     * either of two excluded categories or is code point 10.
     */
    @JvmStatic
    fun isBreakableSpace(codePoint: Int): Boolean {
      if (isWhitespaceChar(codePoint)) {
        val type = Character.getType(codePoint)
        if (type != 14 &&
          type != 13 &&
          codePoint != 10
        ) {
          return true
        }
      }
      return false
    }

    /**
     * Builds a snapshot that is always marked live and connected, stamped with the wall-clock time
     * of this call. Core and optional readings are copied field by field; a null average fuel flow
     * becomes 0, and the flow rate and source come from flow. The range and its source come from
     * range.
     */
    @JvmStatic
    fun createVehicleState(
      core: CoreReading,
      optional: OptionalReading,
      speedState: Float,
      badgeText: Int,
      batteryVoltage: Int?,
      gear: Gear,
      shiftHint: ShiftHint,
      inputId: ObdLinkInfo,
      oil: Int?,
      backVectorRes: OilPressureSupport,
      flow: FuelFlow,
      iconRes: Float,
      label: Float,
      trackColor: Float,
      range: RangeReading,
    ): TelemetrySnapshot {
      val mode = ConnectionMode.LIVE
      val status = ConnectionStatus.CONNECTED
      val average = flow.average
      val flowValue = average ?: 0.0f
      val currentTimeMillis = System.currentTimeMillis()
      val rangeSource = range.source
      val hasData = optional.hasData
      return TelemetrySnapshot(
        mode,
        status,
        "Lendo dados do carro",
        speedState,
        badgeText,
        core.rpm,
        core.speed,
        core.coolantTemp,
        core.intakeTemp,
        core.batteryVoltage,
        core.engineLoad,
        core.throttle,
        core.manifoldPressure,
        batteryVoltage,
        optional.fuelLevel,
        oil,
        backVectorRes,
        flowValue,
        optional.oilTemperature,
        optional.ambientTemperature,
        optional.distanceSinceClear,
        optional.barometricPressure,
        optional.fuelRate,
        optional.runTime,
        0.0f,
        optional.fuelPressure,
        flow.rate,
        flow.source,
        iconRes,
        label,
        trackColor,
        range.rangeKm,
        rangeSource,
        hasData,
        gear,
        shiftHint,
        inputId,
        currentTimeMillis,
        67141640,
        0,
      )
    }

    // Least-squares polynomial fit (degree at most 2) via Gram-Schmidt orthonormalization
    // and back substitution; the result is written into coefficients.
    @JvmStatic
    fun fitPolynomial(
      x: FloatArray,
      y: FloatArray,
      sampleCount: Int,
      coefficients: FloatArray,
    ) {
      // An empty sample set cannot define a curve, so it is rejected before any arrays are
      // allocated.
      if (sampleCount == 0) {
        throwIllegalArgument("At least one point must be provided")
      }
      var degree = 2
      // The degree is capped at sampleCount - 1: two samples give a line, one sample gives a
      // constant, and three or more give a quadratic.
      if (2 >= sampleCount) {
        degree = sampleCount - 1
      }
      val termCount = degree + 1
      val powers = Array(termCount) {
        FloatArray(sampleCount)
      }
      // Builds the design rows: powers[t][s] is x[s] raised to t, computed by repeated
      // multiplication from the row before.
      for (sample in 0 until sampleCount) {
        powers[0][sample] = 1.0f
        for (term in 1 until termCount) {
          powers[term][sample] = powers[term - 1][sample] * x[sample]
        }
      }
      val orthonormal = Array(termCount) {
        FloatArray(sampleCount)
      }
      val upper = Array(termCount) {
        FloatArray(termCount)
      }
      for (row in 0 until termCount) {
        val basis = orthonormal[row]
        val source = powers[row]
        source.copyInto(basis, 0, 0, sampleCount)
        // Each projection is taken against the partly reduced basis rather than the original
        // powers (modified Gram-Schmidt), which keeps rounding errors from building up across
        // rows.
        for (previous in 0 until row) {
          val previousBasis = orthonormal[previous]
          val dot = dotProduct(basis, previousBasis)
          for (sample in 0 until sampleCount) {
            basis[sample] -= previousBasis[sample] * dot
          }
        }
        var norm = Math.sqrt(dotProduct(basis, basis).toDouble()).toFloat()
        // Samples with repeated x values can reduce a row to zero; clamping the norm keeps the
        // division finite instead of producing infinities.
        if (norm < 1.0E-6f) {
          norm = 1.0E-6f
        }
        val inverseNorm = 1.0f / norm
        for (sample in 0 until sampleCount) {
          basis[sample] *= inverseNorm
        }
        val upperRow = upper[row]
        // upper holds the dot products of each orthonormal row with the power rows, with zeros
        // below the diagonal, so it is the upper-triangular factor used in the solve below.
        for (column in 0 until termCount) {
          upperRow[column] = if (column < row) {
            0.0f
          } else {
            dotProduct(basis, powers[column])
          }
        }
      }
      // Solves from the highest term down. Example x = [0, 1], y = [1, 3]: the upper row 1 value
      // is 0.707 and the projection of y is 1.414, so coefficient 1 is 2; row 0 gives (2.828 -
      // 0.707 * 2) / 1.414 = 1, so the fit is y = 1 + 2x.
      for (row in degree downTo 0) {
        var value = dotProduct(orthonormal[row], y)
        val upperRow = upper[row]
        val next = row + 1
        if (next <= degree) {
          var column = degree
          while (true) {
            value -= upperRow[column] * coefficients[column]
            if (column == next) {
              break
            }
            column--
          }
        }
        coefficients[row] = value / upperRow[row]
      }
    }

    /**
     * Bit 2 of defaults means the caller left the corruption handler at its default, so null is
     * passed instead. Each call creates a new IO-dispatched scope under a SupervisorJob, so a
     * failing child does not cancel the store's other work.
     */
    @JvmStatic
    fun createNamedLogSink(
      name: String,
      corruptionHandler: ReplaceFileCorruptionHandler?,
      defaults: Int,
    ): PreferenceDataStoreDelegate {
      val handler = if ((defaults and 2) != 0) {
        null
      } else {
        corruptionHandler
      }
      val produceMigrations = DefaultMigrations.INSTANCE
      val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
      return PreferenceDataStoreDelegate(name, handler, produceMigrations, scope)
    }

    // Finds the metadata table in the font's table directory and reads the root of its metadata list.
    @JvmStatic
    fun readFontMetadata(buffer: MappedByteBuffer): MetadataList {
      // duplicate() gives an independent position and byte order over the same content, so the
      // caller's buffer is left as it was.
      val data = buffer.duplicate()
      data.order(ByteOrder.BIG_ENDIAN)
      (data as Buffer).position(data.position() + 4)
      val tableCount = data.getShort().toInt() and 0xFFFF
      if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
      }
      (data as Buffer).position(data.position() + 6)
      var tableIndex = 0
      var metaOffset = -1L
      while (true) {
        if (tableIndex >= tableCount) {
          metaOffset = -1L
          break
        }
        // Each directory record is 16 bytes: a tag, four skipped bytes, the table's offset and
        // four more skipped bytes.
        val tag = data.getInt()
        (data as Buffer).position(data.position() + 4)
        metaOffset = data.getInt().toLong() and 0xFFFFFFFFL
        (data as Buffer).position(data.position() + 4)
        if (1835365473 == tag) {
          break
        }
        tableIndex++
      }
      // The table offset is absolute, so the position moves by its distance from the current
      // position, then past 12 header bytes to the unsigned count of data entries.
      if (metaOffset != -1L) {
        val skip = (metaOffset - data.position()).toInt()
        (data as Buffer).position(data.position() + skip)
        (data as Buffer).position(data.position() + 12)
        val groupCount = data.getInt().toLong() and 0xFFFFFFFFL
        var groupIndex = 0
        while (groupIndex < groupCount) {
          val tag = data.getInt()
          val offset = data.getInt().toLong() and 0xFFFFFFFFL
          data.getInt()
          // Entries with any other tag are skipped; the first match ends the search, and its
          // offset is relative to the start of the table.
          if (1164798569 != tag && 1701669481 != tag) {
            groupIndex++
            continue
          }
          (data as Buffer).position((offset + metaOffset).toInt())
          val result = MetadataList()
          // The embedded data is little-endian: the int at the current position is the distance to
          // the root, and the int stored at the root, subtracted from it, gives the vtable start,
          // whose first short is the vtable size.
          data.order(ByteOrder.LITTLE_ENDIAN)
          val rootOffset = data.getInt(data.position())
          val bbPos = data.position() + rootOffset
          result.bb = data
          result.bbPos = bbPos
          val vtableStart = bbPos - data.getInt(bbPos)
          result.vtableStart = vtableStart
          result.vtableSize = (result.bb as ByteBuffer).getShort(vtableStart).toInt()
          return result
        }
      }
      throw IOException("Cannot read metadata.")
    }

    // Reads one round of engine values; a missing value falls back to the previous snapshot,
    // and the number of values actually read is reported in the result.
    @JvmStatic
    suspend fun fetchVehicleData(
      sendCommand: suspend (String) -> String,
      connection: ObdConnection,
      elapsedTime: ElapsedTimeProvider,
      settings: DrivingSettings,
      previous: TelemetrySnapshot,
    ): CoreReading {
      // The counter rises once for each value that was read: voltage, rpm, speed, coolant, intake,
      // load, throttle and manifold pressure, so it ends between 0 and 8.
      val counter = Ref.IntRef()
      // Commands go out one at a time in a fixed order, and each suspends until its response
      // arrives.
      val rpmRaw = ObdResponseParser.parseRpm(sendCommand("010C"))
      val speedResponse = sendCommand("010D")
      val speedRaw = ObdResponseParser.parseByte(speedResponse, "0D")
      // System.nanoTime is monotonic, so this millisecond stamp suits measuring intervals but is
      // not a wall-clock time.
      val timestamp = System.nanoTime() / 1000000
      val elapsed = (elapsedTime.invoke() as Number).toLong()
      val voltageResponse = connection.query("ATRV")
      // Takes the first decimal number in the response, e.g. 12.6 from 12.6V; a reply without a
      // decimal point yields null, which leaves the voltage unset for this round.
      val measuredVoltage = Regex("(\\d+\\.\\d+)")
        .find(voltageResponse)
        ?.groupValues
        ?.getOrNull(1)
        ?.toFloatOrNull()
      val reportedVoltage = countNonNull(counter, measuredVoltage) as Float?
      val voltage = if (reportedVoltage != null) {
        reportedVoltage + settings.voltageOffset
      } else {
        null
      }
      // A failed parse is counted as missing and the previous snapshot's value is used, so the
      // displayed value holds steady instead of dropping to zero.
      val rpm = countNonNull(counter, rpmRaw) as Int? ?: previous.rpm
      val speed = countNonNull(counter, speedRaw) as Int? ?: previous.speed
      val coolantRaw = ObdResponseParser.parseTemperature(sendCommand("0105"))
      val coolant = countNonNull(counter, coolantRaw) as Int? ?: previous.coolantTemp
      val intake = countNonNull(
        counter,
        ObdResponseParser.parseTemperature(sendCommand("010F")),
      ) as Int? ?: previous.intakeTemp
      val load = countNonNull(
        counter,
        ObdResponseParser.parsePercent(sendCommand("0104")),
      ) as Int? ?: previous.engineLoad
      val throttle = countNonNull(
        counter,
        ObdResponseParser.parsePercent(sendCommand("0111")),
      ) as Int? ?: previous.throttle
      val manifoldResponse = sendCommand("010B")
      val manifoldPressure = countNonNull(
        counter,
        ObdResponseParser.parseByte(manifoldResponse, "0B"),
      ) as Int? ?: previous.manifoldPressure
      // Applies the speed correction as a percentage: 5 percent on 100 gives (0.05 + 1) * 100 =
      // 105. A negative result is clamped to 0 below.
      val correctedSpeed = ((settings.speedCorrectionPercent / 100.0f + 1.0f) * speed).toInt()
      // Raw parsed values, which may be null, are passed alongside the values with fallbacks
      // applied, so the caller can tell fresh readings from carried-over ones.
      return CoreReading(
        rpmRaw,
        speedRaw,
        voltage,
        coolantRaw,
        rpm,
        if (correctedSpeed < 0) 0 else correctedSpeed,
        coolant,
        intake,
        load,
        throttle,
        manifoldPressure,
        voltage ?: previous.batteryVoltage,
        counter.element,
        timestamp,
        elapsed,
      )
    }
  }
}
