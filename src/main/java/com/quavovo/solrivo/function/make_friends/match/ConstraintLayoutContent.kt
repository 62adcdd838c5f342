package com.quavovo.solrivo.function.make_friends.match

import a1.j_2
import a2.i3_2
import a2.m_2
import a2.p0_2
import a2.p_2
import a2.s1_2
import a2.t3_2
import androidx.compose.ui.d_2
import g4.e_2
import g4.l_2
import i2.c_2

class ConstraintLayoutContent(
    private val contentReady: s1_2<Unit>,
    private val scope: l_2,
    private val onRecomposed: () -> Unit,
    private val isVisible: Boolean,
    private val flags: Int,
    private val onDrag: () -> Unit,
    private val onClick: () -> Boolean,
    private val flag: Boolean,
    private val onSwipeLeft: () -> Unit,
    private val onSwipeRight: () -> Unit,
    private val swipeState: t3_2<*>,
    private val onWink: (Boolean) -> Unit,
    private val winked: Boolean,
    private val onLike: () -> Unit
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, i: Int) {
        // The body runs unless j() is true and the low two bits of i equal 2; otherwise K() is
        // called.
        if (!composer.j() || (i and 3) != 2) {
            // S here and R at the end run only when J() is true, so they stay paired.
            if (p_2.J()) p_2.S(
                1200550679,
                i,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
            )
            contentReady.value = Unit
            // Captured before the children compose, then compared with scope.c() afterwards.
            val c = scope.c()
            scope.d()
            val l = scope
            composer.U(-1204646912)
            composer.U(930967803)
            var return2 = composer.B()
            val return3 = m_2.a
            // Built only when B() returns return3.a(), with no check on onDrag, so a later onDrag
            // does not replace the stored value.
            if (return2 === return3.a()) {
                return2 = i3_2.e(
                    DragLeftPredicate(
                        onDrag
                    )
                )
                composer.s(return2)
            }
            val t3 = return2 as t3_2<Boolean>
            composer.O()
            composer.U(930972794)
            return2 = composer.B()
            // Same rule as above: DragRightPredicate keeps the first onDrag it was given.
            if (return2 === return3.a()) {
                return2 = i3_2.e(
                    DragRightPredicate(
                        onDrag
                    )
                )
                composer.s(return2)
            }
            val t31 = return2 as t3_2<Boolean>
            composer.O()
            val b = l.g()
            val f = b.a()
            val f2 = b.b()
            val f3 = b.c()
            val f4 = b.d()
            val modifier = d_2.a_5
            // f is the only ref constrained by a fixed object, so f does not depend on f2, f3 or
            // f4.
            val d = l.e(
                modifier,
                f,
                ConstrainBottomLambda
            )
            val function3 = c_2.e(
                -2091743138,
                true,
                FriendIconContent(
                    onClick,
                    isVisible,
                    flag,
                    onSwipeLeft
                ),
                composer,
                54
            )
            // Worked mask: flags = 0x50 gives 0x50 shr 3 = 0xA, and 0xE = 0xA, or 0x6C00 = 0x6C0A.
            j_2.b(
                isVisible,
                d,
                null,
                "",
                function3,
                composer,
                flags shr 3 and 0xE or 0x6C00,
                4
            )
            composer.U(931018121)
            val changed = composer.T(f)
            return2 = composer.B()
            // Rebuilt when T(f) reports a change, so the constraint never keeps an old f.
            if (changed || return2 === return3.a()) {
                return2 = ConstrainStartToEndLambda(
                    f
                )
                composer.s(return2)
            }
            val function = return2 as (e_2) -> Unit
            composer.O()
            // f2 is placed relative to f, so f must be set up first.
            val a3 = l.e(modifier, f2, function)
            val e4 = c_2.e(
                -443683129,
                true,
                CloseIconContent(
                    onClick,
                    onSwipeRight
                ),
                composer,
                54
            )
            // Shown according to t3, which comes from DragLeftPredicate.
            j_2.b(
                MatchScreen.isWinkedPublic(
                    t3
                ), a3, null, "", e4, composer, 0x6C00, 4
            )
            composer.U(931044939)
            return2 = composer.B()
            // Built once; later swipeState values do not replace this WinkStateProvider.
            if (return2 === return3.a()) {
                return2 = i3_2.e(
                    WinkStateProvider(
                        swipeState
                    )
                )
                composer.s(return2)
            }
            val t33 = return2 as t3_2<Boolean>
            composer.O()
            composer.U(931056202)
            val changed2 = composer.T(f2)
            return2 = composer.B()
            if (changed2 || return2 === return3.a()) {
                return2 = ConstrainAfterRefLambda(
                    f2
                )
                composer.s(return2)
            }
            val function1 = return2 as (e_2) -> Unit
            composer.O()
            // f4 is placed after f2 and before f3, and f3's constraint below refers to f4.
            val a4 = l.e(modifier, f4, function1)
            val e5 = c_2.e(
                -1215597346,
                true,
                WinkIconContent(
                    onClick,
                    onWink,
                    winked
                ),
                composer,
                54
            )
            // Shown according to t33, which comes from WinkStateProvider.
            j_2.b(
                MatchScreen.isDismissedPublic(
                    t33
                ), a4, null, "", e5, composer, 0x6C00, 4
            )
            composer.U(931089240)
            val changed3 = composer.T(f4)
            return2 = composer.B()
            if (changed3 || return2 === return3.a()) {
                return2 = IndicatorConstraint(
                    f4
                )
                composer.s(return2)
            }
            val function2 = return2 as (e_2) -> Unit
            composer.O()
            val a5 = l.e(modifier, f3, function2)
            val e6 = c_2.e(
                1297960069,
                true,
                LikeIconContent(
                    onClick,
                    onLike
                ),
                composer,
                54
            )
            // Shown according to t31, which comes from DragRightPredicate.
            j_2.b(
                MatchScreen.readPermissionPublic(
                    t31
                ), a5, null, "", e6, composer, 0x6C00, 4
            )
            // Balances U(-1204646912); every U in this method has a matching O.
            composer.O()
            // The scope's help value changed while composing, so notify after composition
            if (scope.c() != c) {
                p0_2.i(
                    onRecomposed,
                    composer,
                    6
                )
            }
            if (p_2.J()) {
                p_2.R()
            }
            // Returns early so K() runs only on the skipped path.
            return
        }
        composer.K()
    }
}
