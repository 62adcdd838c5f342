package app.login2

import androidx.compose.runtime.Composer
import a2.p0_2
import a2.p_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import androidx.compose.animation.core.Animatable
import b1.b_2
import compose.scrollable.d0_2
import com.km.login.R
import androidx.compose.ui.unit.dp
import d4.w_2
import androidx.compose.ui.unit.TextUnitType
import g1.j_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import h1.g_2
import androidx.compose.foundation.layout.RowScopeInstance
import h1.t0_2
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.Alignment
import n3.i_2
import app.account.LoginState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.mutableStateOf

class LoginScreenContent(
    private val dialogVisible: MutableState,
    private val scope: ConstraintLayoutScope,
    private val onDismiss: Function0<Unit>,
    private val flags: Int,
    private val form: LoginState,
    private val onInputChange: Function1<String, Unit>,
    private val inputState: MutableState,
    private val composer: Composer,
    private val onPrivacy: Function0<Unit>,
    private val onUser: Function0<Unit>,
    private val onAgreement: Function0<Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(currentComposer: Composer, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 3) == 2 && currentComposer.skipping) {
            currentComposer.skipToGroupEnd()
        } else {
            if (p_2.J()) {
                p_2.S(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            dialogVisible.setValue(Unit)
            // Captured before the layout children are built, for the comparison at the end of this
            // block.
            val startRef = scope.c()
            scope.d()
            currentComposer.startReplaceGroup(-484196171)
            currentComposer.startReplaceGroup(1508391367)
            // A new value is built only when B() returns the companion's a() value, as on the
            // first pass. After that the stored object is reused. The overlay starts out null.
            var overlayCached = currentComposer.rememberedValue()
            val composerCompanion = Composer.a
            if (overlayCached == composerCompanion.a()) {
                // Starts as null. LogoLongClick is the only place shown that receives it besides
                // getErrorText.
                overlayCached = mutableStateOf(null)
                currentComposer.updateRememberedValue(overlayCached)
            }
            val overlayVisible = overlayCached as MutableState
            currentComposer.endReplaceGroup()
            val constraints = scope.g()
            val logoRef = constraints.a()
            val buttonsRef = constraints.b()
            val titleRef = constraints.c()
            currentComposer.startReplaceGroup(1508399931)
            var pressedCached = currentComposer.rememberedValue()
            if (pressedCached == composerCompanion.a()) {
                // Starts false. It is shared by the long-click handler and the logo animation
                // effect.
                pressedCached = mutableStateOf(false)
                currentComposer.updateRememberedValue(pressedCached)
            }
            val logoPressed = pressedCached as MutableState
            currentComposer.endReplaceGroup()
            currentComposer.startReplaceGroup(1508402452)
            var animCached = currentComposer.rememberedValue()
            if (animCached == composerCompanion.a()) {
                // The fade value starts at 1.0f, which the graphics layer at 108 reads.
                animCached = b_2.b(1.0f, 0.0f, 2, null)
                currentComposer.updateRememberedValue(animCached)
            }
            val fadeAnim = animCached as Animatable
            currentComposer.endReplaceGroup()
            currentComposer.startReplaceGroup(1508404877)
            val effectChanged = currentComposer.changedInstance(fadeAnim)
            var effectCached = currentComposer.rememberedValue()
            if (effectChanged || effectCached == composerCompanion.a()) {
                // Rebuilt only when fadeAnim changes. Since fadeAnim itself is stored once at 88,
                // this normally happens a single time.
                effectCached = LogoAnimationEffect(logoPressed, fadeAnim, null)
                currentComposer.updateRememberedValue(effectCached)
            }
            val logoEffect = effectCached as Function2<Any?, Any?, Any?>
            currentComposer.endReplaceGroup()
            // The effect is keyed with Unit, a constant, rather than with any of the state it
            // reads.
            p0_2.g(Unit, logoEffect, currentComposer, 6)
            val modifierCompanion = d_2.a_5
            currentComposer.startReplaceGroup(1508419894)
            val layerChanged = currentComposer.changedInstance(fadeAnim)
            var layerCached = currentComposer.rememberedValue()
            if (layerChanged || layerCached == composerCompanion.a()) {
                layerCached = LogoGraphicsLayer(fadeAnim)
                currentComposer.updateRememberedValue(layerCached)
            }
            val layerBlock = layerCached as Function1<Any?, Unit>
            currentComposer.endReplaceGroup()
            val logoModifier = scope.e(
                androidx.compose.ui.graphics.b_2.a(modifierCompanion, layerBlock),
                logoRef,
                LogoConstraint.INSTANCE
            )
            val clickEnabled: Boolean = currentComposer.consume(LoginLocals.getClickEnabled())
            currentComposer.startReplaceGroup(1508436188)
            var sourceCached = currentComposer.rememberedValue()
            if (sourceCached == composerCompanion.a()) {
                sourceCached = j_2.a()
                currentComposer.updateRememberedValue(sourceCached)
            }
            val interactionSource = sourceCached as g1.k_2
            currentComposer.endReplaceGroup()
            currentComposer.startReplaceGroup(1508443146)
            var longClickCached = currentComposer.rememberedValue()
            if (longClickCached == composerCompanion.a()) {
                // Stored once and never rebuilt. It captures logoPressed and overlayVisible, which
                // are also stored once, so the captured references stay the ones in use.
                longClickCached = LogoLongClick(logoPressed, overlayVisible)
                currentComposer.updateRememberedValue(longClickCached)
            }
            val onLogoLongClick = longClickCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            // The logo carries both a long-click handler and the LogoClick.INSTANCE handler.
            // Whether it reacts depends on clickEnabled, which is read from LoginLocals.
            val clickableModifier = e_2.f(
                logoModifier, interactionSource, null, clickEnabled, null, null, null,
                onLogoLongClick, null, LogoClick.INSTANCE, 184, null
            )

            // Logo column
            val alignmentCompanion = Alignment.a
            val logoAlignment = alignmentCompanion.g()
            val arrangement = h1.b_2.a
            val logoPolicy = g_2.a(arrangement.h(), logoAlignment, currentComposer, 48)
            val logoKeyHash = a2.j_2.a(currentComposer, 0)
            val logoLocalMap = currentComposer.currentCompositionLocalMap
            val logoMaterialized = androidx.compose.ui.c_2.e(currentComposer, clickableModifier)
            val nodeCompanion = k3.g_2.q0
            val logoFactory = nodeCompanion.a()
            if (currentComposer.applier !is a2.f_2<*>) {
                a2.j_2.c()
            }
            currentComposer.startReusableNode()
            if (currentComposer.inserting) {
                currentComposer.createNode(logoFactory)
            } else {
                currentComposer.useNode()
            }
            val logoUpdater = Updater.a(currentComposer)
            Updater.c(logoUpdater, logoPolicy, nodeCompanion.c())
            Updater.c(logoUpdater, logoLocalMap, nodeCompanion.e())
            val logoSetHash = nodeCompanion.b()
            // The hash is written only when the node is new or the stored hash differs, so an
            // unchanged pass skips it. The buttons, icons and agreement nodes below follow the
            // same steps.
            if (logoUpdater.f() || logoUpdater.B() != logoKeyHash) {
                logoUpdater.s(logoKeyHash)
                logoUpdater.o(logoKeyHash, logoSetHash)
            }
            Updater.c(logoUpdater, logoMaterialized, nodeCompanion.d())
            val columnScope = h1.j_2.a
            val logoPainter = n3.e_2.c(R.drawable.login_logo_home, currentComposer, 0)
            val logoSize = q_2.x(modifierCompanion, 260f.dp)
            val contentScaleCompanion = i3.k_2.a
            d0_2.a(
                logoPainter, null, logoSize, null, contentScaleCompanion.d(), 0.0f, null,
                currentComposer, 25008, 104
            )
            // Closes the logo node opened at 153. Every H() here has a matching u().
            currentComposer.endNode()

            // The error text is null when overlayVisible holds no message, and then no text is
            // emitted.
            val errorText = LoginScreen.getErrorText(overlayVisible)
            // This U/O pair wraps the whole if-block, so it runs even when errorText is null. Keep
            // it balanced on every path.
            currentComposer.startReplaceGroup(1508489312)
            if (errorText != null) {
                currentComposer.startReplaceGroup(-415126649)
                val logoRefChanged = currentComposer.changed(logoRef)
                var constrainCached = currentComposer.rememberedValue()
                if (logoRefChanged || constrainCached == composerCompanion.a()) {
                    // The error text is placed relative to logoRef, so this constraint is rebuilt
                    // whenever logoRef changes.
                    constrainCached = ErrorTextConstraint(logoRef)
                    currentComposer.updateRememberedValue(constrainCached)
                }
                val errorConstrain = constrainCached as Function1<Any?, Unit>
                currentComposer.endReplaceGroup()
                val titleModifier = scope.e(modifierCompanion, titleRef, errorConstrain)
                val errorSize = w_2.d(15)
                val errorColor = Color.o(Color.Yellow, 0.7f, 0.0f, 0.0f, 0.0f, 14, null)
                val errorWeight = FontWeight.Medium
                w1.d0_2.a(
                    errorText, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle(
                        errorColor, errorSize, errorWeight, null, null, null, null, 0L, null, null, null, 0L,
                        null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null
                    ),
                    currentComposer, 0, 0, 65532
                )
            }
            currentComposer.endReplaceGroup()

            // Login buttons column
            val buttonsModifier = scope.e(
                o_2.j(h1.c1_2.a(modifierCompanion), 40f.dp, 0.0f, 2, null),
                buttonsRef,
                ButtonsConstraint.INSTANCE
            )
            val buttonsAlignment = alignmentCompanion.g()
            val buttonsPolicy = g_2.a(arrangement.h(), buttonsAlignment, currentComposer, 48)
            val buttonsKeyHash = a2.j_2.a(currentComposer, 0)
            val buttonsLocalMap = currentComposer.currentCompositionLocalMap
            val buttonsMaterialized = androidx.compose.ui.c_2.e(currentComposer, buttonsModifier)
            val buttonsFactory = nodeCompanion.a()
            if (currentComposer.applier !is a2.f_2<*>) {
                a2.j_2.c()
            }
            currentComposer.startReusableNode()
            if (currentComposer.inserting) {
                currentComposer.createNode(buttonsFactory)
            } else {
                currentComposer.useNode()
            }
            val buttonsUpdater = Updater.a(currentComposer)
            Updater.c(buttonsUpdater, buttonsPolicy, nodeCompanion.c())
            Updater.c(buttonsUpdater, buttonsLocalMap, nodeCompanion.e())
            val buttonsSetHash = nodeCompanion.b()
            if (buttonsUpdater.f() || buttonsUpdater.B() != buttonsKeyHash) {
                buttonsUpdater.s(buttonsKeyHash)
                buttonsUpdater.o(buttonsKeyHash, buttonsSetHash)
            }
            Updater.c(buttonsUpdater, buttonsMaterialized, nodeCompanion.d())
            val screen = LoginScreen
            val singletons = LoginComposables.INSTANCE
            val firstIcon: Function2<Composer, Int, Unit> = singletons.firstButtonIcon()
            val firstLabel: Function2<Composer, Int, Unit> = singletons.firstButtonLabel()
            currentComposer.startReplaceGroup(-415082090)
            // Bits 7–9 of flags (0x380 mask) equal to 2 give 256, and bits 4–6 (0x70 mask) equal
            // to 2 give 32. When either field holds 2, the click handler is rebuilt with the
            // current form, onInputChange and inputState. Otherwise the stored one is reused.
            val firstChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
            var firstCached = currentComposer.rememberedValue()
            if (firstChanged || firstCached == composerCompanion.a()) {
                firstCached = FirstLoginClick(form, onInputChange, inputState)
                currentComposer.updateRememberedValue(firstCached)
            }
            val onFirstClick = firstCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            LoginScreen.loginButton(screen, null, firstIcon, firstLabel, onFirstClick, currentComposer, 432, 1)
            // f1 spaces the buttons from each other and from the text below. f2 is reused as the
            // checkbox size.
            val f1 = 12f
            t0_2.a(q_2.i(modifierCompanion, f1.dp), currentComposer, 6)
            val secondIcon: Function2<Composer, Int, Unit> = singletons.secondButtonIcon()
            val secondLabel: Function2<Composer, Int, Unit> = singletons.secondButtonLabel()
            currentComposer.startReplaceGroup(-415054278)
            val secondChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
            var secondCached = currentComposer.rememberedValue()
            if (secondChanged || secondCached == composerCompanion.a()) {
                secondCached = SecondLoginClick(form, onInputChange, inputState)
                currentComposer.updateRememberedValue(secondCached)
            }
            val onSecondClick = secondCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            LoginScreen.loginButton(screen, null, secondIcon, secondLabel, onSecondClick, currentComposer, 432, 1)
            val f2 = 18f
            t0_2.a(q_2.i(modifierCompanion, f2.dp), currentComposer, 6)
            val moreLoginText = i_2.a(R.string.more_login_type, currentComposer, 0)
            val moreSize = w_2.d(11)
            val moreColor = Color.o(Color.White, 0.5f, 0.0f, 0.0f, 0.0f, 14, null)
            w1.d0_2.a(
                moreLoginText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                TextStyle(
                    moreColor, moreSize, null, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null
                ),
                currentComposer, 0, 0, 65534
            )
            t0_2.a(q_2.i(modifierCompanion, f1.dp), currentComposer, 6)

            // Row of icon login options
            val iconsModifier = androidx.compose.animation.f_2.b(modifierCompanion, null, null, 3, null)
            val iconsAlignment = alignmentCompanion.i()
            val iconsPolicy = h1.p0_2.b(arrangement.o(36f.dp), iconsAlignment, currentComposer, 54)
            val noChange = false
            val iconsKeyHash = a2.j_2.a(currentComposer, 0)
            val iconsLocalMap = currentComposer.currentCompositionLocalMap
            val iconsMaterialized = androidx.compose.ui.c_2.e(currentComposer, iconsModifier)
            val iconsFactory = nodeCompanion.a()
            if (currentComposer.applier !is a2.f_2<*>) {
                a2.j_2.c()
            }
            currentComposer.startReusableNode()
            if (currentComposer.inserting) {
                currentComposer.createNode(iconsFactory)
            } else {
                currentComposer.useNode()
            }
            val iconsUpdater = Updater.a(currentComposer)
            Updater.c(iconsUpdater, iconsPolicy, nodeCompanion.c())
            Updater.c(iconsUpdater, iconsLocalMap, nodeCompanion.e())
            val iconsSetHash = nodeCompanion.b()
            if (iconsUpdater.f() || iconsUpdater.B() != iconsKeyHash) {
                iconsUpdater.s(iconsKeyHash)
                iconsUpdater.o(iconsKeyHash, iconsSetHash)
            }
            Updater.c(iconsUpdater, iconsMaterialized, nodeCompanion.d())
            val rowScope = RowScopeInstance.a
            val phoneIcon = R.drawable.login_icon_phone
            currentComposer.startReplaceGroup(786788427)
            val phoneChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
            var phoneCached = currentComposer.rememberedValue()
            if (phoneChanged || phoneCached == composerCompanion.a()) {
                phoneCached = PhoneLoginClick(form, onInputChange, inputState)
                currentComposer.updateRememberedValue(phoneCached)
            }
            val onPhoneClick = phoneCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            LoginScreen.loginIcon(screen, null, phoneIcon, onPhoneClick, currentComposer, 0, 1)
            // This pair also runs when ID login is disabled, so the group structure stays the same
            // whether or not the icon is shown.
            currentComposer.startReplaceGroup(786800174)
            // The ID icon sits between the phone and line icons and appears only when the form
            // enables it.
            if (form.isIdLoginEnabled()) {
                val idIcon = R.drawable.login_icon_id
                currentComposer.startReplaceGroup(786805791)
                val idChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
                var idCached = currentComposer.rememberedValue()
                if (idChanged || idCached == composerCompanion.a()) {
                    idCached = IdLoginClick(form, onInputChange, inputState)
                    currentComposer.updateRememberedValue(idCached)
                }
                val onIdClick = idCached as Function0<Unit>
                currentComposer.endReplaceGroup()
                LoginScreen.loginIcon(screen, null, idIcon, onIdClick, currentComposer, 0, 1)
            }
            currentComposer.endReplaceGroup()
            val lineIcon = R.drawable.login_icon_line
            currentComposer.startReplaceGroup(786822633)
            val lineChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
            var lineCached = currentComposer.rememberedValue()
            if (lineChanged || lineCached == composerCompanion.a()) {
                lineCached = LineLoginClick(form, onInputChange, inputState)
                currentComposer.updateRememberedValue(lineCached)
            }
            val onLineClick = lineCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            LoginScreen.loginIcon(screen, null, lineIcon, onLineClick, currentComposer, 0, 1)
            // Closes the icon row, before the 24f spacer that separates it from the agreement row.
            currentComposer.endNode()
            t0_2.a(q_2.i(modifierCompanion, 24f.dp), currentComposer, 6)

            // Agreement row: checkbox and clickable agreement text
            val agreementPolicy = h1.p0_2.b(arrangement.g(), alignmentCompanion.l(), currentComposer, 0)
            val agreementKeyHash = a2.j_2.a(currentComposer, 0)
            val agreementLocalMap = currentComposer.currentCompositionLocalMap
            val agreementMaterialized = androidx.compose.ui.c_2.e(currentComposer, modifierCompanion)
            val agreementFactory = nodeCompanion.a()
            if (currentComposer.applier !is a2.f_2<*>) {
                a2.j_2.c()
            }
            currentComposer.startReusableNode()
            if (currentComposer.inserting) {
                currentComposer.createNode(agreementFactory)
            } else {
                currentComposer.useNode()
            }
            val agreementUpdater = Updater.a(currentComposer)
            Updater.c(agreementUpdater, agreementPolicy, nodeCompanion.c())
            Updater.c(agreementUpdater, agreementLocalMap, nodeCompanion.e())
            val agreementSetHash = nodeCompanion.b()
            if (agreementUpdater.f() || agreementUpdater.B() != agreementKeyHash) {
                agreementUpdater.s(agreementKeyHash)
                agreementUpdater.o(agreementKeyHash, agreementSetHash)
            }
            Updater.c(agreementUpdater, agreementMaterialized, nodeCompanion.d())
            // The checkbox image follows form.isAgreementChecked(). Tapping it calls onToggle and
            // never changes the form directly.
            val checkPainter = n3.e_2.c(
                if (form.isAgreementChecked()) R.drawable.comm_icon_select_on else R.drawable.comm_icon_select_default,
                currentComposer,
                0
            )
            val checkSize = q_2.s(modifierCompanion, f2.dp)
            currentComposer.startReplaceGroup(786847408)
            // The toggle handler depends only on bits 10–12 of flags: 0x1c00 mask, with 2048
            // meaning the field equals 2.
            val toggleChanged = (flags and 0x1c00) == 2048
            var toggleCached = currentComposer.rememberedValue()
            if (toggleChanged || toggleCached == composerCompanion.a()) {
                toggleCached = AgreementToggleClick(onPrivacy)
                currentComposer.updateRememberedValue(toggleCached)
            }
            val onToggle = toggleCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            d0_2.a(
                checkPainter, null, e_2.d(checkSize, false, null, null, onToggle, 7, null), null,
                contentScaleCompanion.e(), 0.0f, null, currentComposer, 24624, 104
            )
            t0_2.a(q_2.x(modifierCompanion, 5f.dp), currentComposer, 6)
            currentComposer.startReplaceGroup(786857526)
            val builder = r3.d_2.a_2(0, 1, null)
            currentComposer.startReplaceGroup(786857970)
            val agreeIndex = builder.m(LoginScreen.plainSpanStyle())
            // Each pushed style index is popped in a finally, so a failed string lookup cannot
            // leave the style open over the text appended after it.
            try {
                builder.f(i_2.a(R.string.login_agree, currentComposer, 0))
            } finally {
                builder.j(agreeIndex)
            }
            currentComposer.endReplaceGroup()
            val userAgreement = i_2.a(R.string.user_aggrement, currentComposer, 0)
            // The same string is passed as both tag and value of this annotation, and it is closed
            // in the outer finally at 410 only after the inner style index at 407, so the link
            // span fully encloses the styled text.
            val userTag = builder.l("\u7528\u6237\u534f\u8bae", "\u7528\u6237\u534f\u8bae")
            try {
                val userStyleIndex = builder.m(LoginScreen.linkSpanStyle())
                try {
                    // The surrounding spaces keep the link text apart from the plain words before
                    // and after it.
                    builder.f(" $userAgreement ")
                } finally {
                    builder.j(userStyleIndex)
                }
            } finally {
                builder.j(userTag)
            }
            currentComposer.startReplaceGroup(786878672)
            val andIndex = builder.m(LoginScreen.plainSpanStyle())
            try {
                builder.f(i_2.a(R.string.login_and, currentComposer, 0))
            } finally {
                builder.j(andIndex)
            }
            currentComposer.endReplaceGroup()
            val privacyAgreement = i_2.a(R.string.privacy_agreement, currentComposer, 0)
            // This mirrors the user agreement block: annotation outside, link style inside, and
            // pops in the reverse order of the pushes.
            val privacyTag = builder.l("\u9690\u79c1\u534f\u8bae", "\u9690\u79c1\u534f\u8bae")
            try {
                val privacyStyleIndex = builder.m(LoginScreen.linkSpanStyle())
                try {
                    builder.f(" $privacyAgreement ")
                } finally {
                    builder.j(privacyStyleIndex)
                }
            } finally {
                builder.j(privacyTag)
            }
            // Built only after every pushed style and annotation has been popped.
            val agreementText = builder.n()
            currentComposer.endReplaceGroup()
            val lineHeight = w_2.a(18.0f, TextUnitType.Sp)
            val textAlign = c4.i_2.b.a()
            val agreementSize = w_2.d(14)
            // The agreement line uses size 14 with an 18f line height, so wrapped lines keep even
            // spacing.
            val agreementStyle = TextStyle(
                0L, agreementSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
                textAlign, 0, lineHeight, null, null, null, 0, 0, null, 16613373, null
            )
            currentComposer.startReplaceGroup(786908286)
            // The change is checked on composer, the constructor field, not on currentComposer.
            val textChanged = composer.changed(agreementText)
            // The link handler is rebuilt when the built text changes, when bits 13–15 of flags
            // equal 2 (0xe000 mask, 16384 = 2 << 13), or when bits 16–18 equal 2 (0x70000 mask,
            // 131072 = 2 << 16).
            val linkChanged = textChanged or ((0xe000 and flags) == 16384) or
                (if ((flags and 0x70000) == 131072) true else noChange)
            var linkCached = currentComposer.rememberedValue()
            if (linkChanged || linkCached == composerCompanion.a()) {
                linkCached = AgreementLinkClick(agreementText, onUser, onAgreement)
                currentComposer.updateRememberedValue(linkCached)
            }
            val onLinkClick = linkCached as Function1<Any?, Unit>
            currentComposer.endReplaceGroup()
            o1.e_2.a(agreementText, null, agreementStyle, false, 0, 0, null, onLinkClick, currentComposer, 0, 122)
            currentComposer.endNode()
            // Two closes are needed: one for the agreement row node and one for the buttons column
            // node opened at 220.
            currentComposer.endNode()
            currentComposer.endReplaceGroup()
            // startRef was read from scope.c() before any content was emitted. If the value
            // differs afterwards, onDismiss is handed to p0_2.i.
            if (scope.c() != startRef) {
                p0_2.i(onDismiss, currentComposer, 6)
            }
            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
