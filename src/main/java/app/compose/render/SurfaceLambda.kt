/*
 * A three-argument function object whose behaviour is chosen by switchId, with captured cast to a
 * different type in each case. Case 1 keeps a z0_2 that records the inputs its f value was
 * computed from, then wraps it in SurfaceLambda(0, …), so case 0 reads that f while measuring.
 * Cases 1 and 2 share one pattern: read a slot with composer.M(), and compute and store a new
 * value with composer.g0 only when the slot equals the empty sentinel or a tracked input changed.
 * Case 3 can report a zero size, and any other switchId forwards p2's c value into captured.
 */
package app.compose.render

import I.b0_2
import I.l0_2
import I.t0_2
import I.z0_2
import U.U0_2

class SurfaceLambda(
    val switchId: Int,
    val captured: Any?,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Slot values are compared with this by identity, and a match forces the value to be built
        // and stored.
        val empty = U.l_2.a
        return when (switchId) {
            0 -> {
                // Mede respeitando o tamanho mínimo guardado no estado capturado.
                val scope = p1 as D0.H_2
                val measurable = p2 as D0.E_2
                val constraints = (p3 as a1.a_2).a
                val minSize = (captured as z0_2).f
                // minSize packs two ints into one Long: the high 32 bits go with j and h of the
                // constraints, the low 32 bits with i and g. For example, 0x0000000A00000014
                // yields 10 and 20.
                val placeable = measurable.a(
                    a1.a_2.a(
                        constraints,
                        a.a_2.k((minSize shr 32).toInt(), a1.a_2.j(constraints), a1.a_2.h(constraints)),
                        0,
                        a.a_2.k((minSize and 0xffffffffL).toInt(), a1.a_2.i(constraints), a1.a_2.g(constraints)),
                        0,
                        10,
                    ),
                )
                scope.j0(placeable.d, placeable.e, emptyMap(), B.k_2(placeable, 6))
            }

            1 -> {
                val composer = p2 as U.q_2
                composer.W(1582736677)
                val density = composer.k(G0.u0_2.f) as a1.b_2
                val fontFamilyResolver = composer.k(G0.u0_2.i) as T0.n_2
                val layoutDirection = composer.k(G0.u0_2.l) as a1.k_2
                val style = captured as O0.M_2
                val styleChanged = composer.f(style) or composer.f(layoutDirection)
                var resolved = composer.M()
                // Rebuilt when the style or the layout direction changed, or when no value is
                // stored yet.
                if (styleChanged || resolved === empty) {
                    resolved = m2.d_2.y(style, layoutDirection)
                    composer.g0(resolved)
                }
                val resolvedStyle = resolved as O0.M_2
                val typefaceChanged = composer.f(fontFamilyResolver) or composer.f(resolvedStyle)
                var typeface = composer.M()
                // Null span fields fall back to T0.z.i, 0 and 1 respectively.
                if (typefaceChanged || typeface === empty) {
                    val spanStyle = resolvedStyle.a
                    typeface = (fontFamilyResolver as T0.p_2).b(
                        spanStyle.f,
                        spanStyle.c ?: T0.z.i,
                        spanStyle.d?.a ?: 0,
                        spanStyle.e?.a ?: 1,
                    )
                    composer.g0(typeface)
                }
                val typefaceState = typeface as U0_2
                var cached = composer.M()
                if (cached === empty) {
                    val initialValue = typefaceState.value
                    val newState = z0_2()
                    newState.a = layoutDirection
                    newState.b = density
                    newState.c = fontFamilyResolver
                    newState.d = style
                    newState.e = initialValue
                    newState.f = l0_2.b(style, density, fontFamilyResolver)
                    cached = newState
                    composer.g0(cached)
                }
                val sizeState = cached as z0_2
                val value = typefaceState.value
                // layoutDirection is compared by identity and the other inputs by equality. Any
                // difference refreshes every field and recomputes f in place on the same object,
                // so a measure lambda already holding sizeState reads the new f.
                if (layoutDirection !== sizeState.a ||
                    density != sizeState.b ||
                    fontFamilyResolver != sizeState.c ||
                    resolvedStyle != sizeState.d ||
                    value != sizeState.e
                ) {
                    sizeState.a = layoutDirection
                    sizeState.b = density
                    sizeState.c = fontFamilyResolver
                    sizeState.d = resolvedStyle
                    sizeState.e = value
                    sizeState.f = l0_2.b(resolvedStyle, density, fontFamilyResolver)
                }
                val sizeChanged = composer.h(sizeState)
                var measure = composer.M()
                // A new measure lambda is built only when composer.h(sizeState) returns true or no
                // lambda is stored yet.
                if (sizeChanged || measure === empty) {
                    measure = SurfaceLambda(0, sizeState)
                    composer.g0(measure)
                }
                @Suppress("UNCHECKED_CAST")
                val result = androidx.compose.ui.layout.a_2.b(g0.l_2.a, measure as (Any?, Any?, Any?) -> Any?)
                // Paired with the W call at entry, and case 2 keeps the same pairing.
                composer.q(false)
                result
            }

            2 -> {
                val modifier = p1 as g0.o_2
                val composer = p2 as U.q_2
                composer.W(1980580247)
                val density = composer.k(G0.u0_2.f) as a1.b_2
                var size = composer.M()
                if (size === empty) {
                    // Created once, starting from a1.j(0L). The same object is then passed to both
                    // the center provider and the size callback, so the two share it.
                    size = U.d_2.O(a1.j(0L), U.T_2.i)
                    composer.g0(size)
                }
                val sizeState = size as U.Z_2
                val manager = captured as M.P
                val managerChanged = composer.h(manager)
                var center = composer.M()
                // Rebuilt only when the manager changes, while the size callback below is rebuilt
                // only when density changes.
                if (managerChanged || center === empty) {
                    center = D.k_2(manager, 11, sizeState)
                    composer.g0(center)
                }
                @Suppress("UNCHECKED_CAST")
                val centerProvider = center as () -> Any?
                val densityChanged = composer.f(density)
                var onSize = composer.M()
                if (densityChanged || onSize === empty) {
                    onSize = M.V_2(density, sizeState, 1)
                    composer.g0(onSize)
                }
                @Suppress("UNCHECKED_CAST")
                val sizeCallback = onSize as (Any?) -> Any?
                M.G_2.a
                val result = g0.a_2.b(modifier, t0_2(centerProvider, sizeCallback))
                composer.q(false)
                result
            }

            3 -> {
                // Tamanho zero enquanto o estado capturado indicar falso.
                val scope = p1 as D0.H_2
                val placeable = (p2 as D0.E_2).a((p3 as a1.a_2).a)
                var packedSize = 0L
                // When scope.C() is true, the size stays 0 unless the captured flag is true.
                // Otherwise the measured size is always used. For example, C() true with a false
                // flag passes 0 and 0 to j0.
                if (scope.C()) {
                    val visible = (captured as v.h0_2).d.value as Boolean
                    if (visible) {
                        packedSize = U0.p_2.l(placeable.d, placeable.e)
                    }
                } else {
                    packedSize = U0.p_2.l(placeable.d, placeable.e)
                }
                // The packed Long is split as in case 0: the high 32 bits first, then the low 32
                // bits.
                scope.j0(
                    (packedSize shr 32).toInt(),
                    (packedSize and 0xffffffffL).toInt(),
                    emptyMap(),
                    B.k_2(placeable, 11),
                )
            }

            else -> {
                // Reached for every switchId other than 0 to 3, including negative ones. p1 and p3
                // are ignored, and the result is Unit.
                val change = p2 as z0.p_2
                (captured as b0_2).e.c(change.c)
                Unit
            }
        }
    }
}
