/*
 * Builds a login screen as the content of a ConstraintLayout. On each pass that is not skipped, it
 * resets the constraint scope and remembers several values: the overlay state, a logo-pressed
 * flag, a fade Animatable, an interaction source and the click handlers. It then emits a logo
 * column, an optional error text, and a column holding the login buttons, an icon row and an
 * agreement row. The long-click handler and LogoAnimationEffect share logoPressed, and
 * LogoGraphicsLayer reads the same Animatable the effect receives. Nodes and replace groups must
 * open and close in strict nested order, and the scope's helpers hash is compared before and after
 * emission to decide whether onDismiss goes to SideEffect.
 */
package app.login2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.animation.core.Animatable
import com.km.login.R
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.TextUnitType
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.RowScopeInstance
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.Alignment
import app.account.LoginState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Applier
import androidx.compose.ui.materialize
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.clickable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.animation.animateContentSize
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.text.ClickableText

/**
 * Holds everything the content lambda captures. flags is read only as a bit set that decides
 * whether cached click handlers are rebuilt. composer is a separate instance from the composer
 * passed to invoke, and it is used only for the change test on the agreement text.
 */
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

    /**
     * Emits the whole screen for one composition pass. Every start call below is matched by an end
     * call in reverse order, so a new element must keep that nesting intact.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(currentComposer: Composer, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 3) == 2 && currentComposer.skipping) {
            // Example: changed = 2 gives 2 and 3 = 2, so when the composer is also skipping, the
            // earlier output is kept. changed = 1 gives 1, so the body runs.
            currentComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Tracing starts only while a trace is in progress, and traceEventEnd at the end
                // of this same branch closes it.
                traceEventStart(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            dialogVisible.setValue(Unit)
            // Read before reset() and before any content is emitted, so the check at the end can
            // tell whether emitting content changed the scope's helpers.
            val startRef = scope.helpersHashCode
            // Clears earlier constraint data so that createRefs below starts fresh for this pass.
            scope.reset()
            // This outer group stays open until the end of the content, while the inner group
            // opened next closes right after the overlay state.
            currentComposer.startReplaceGroup(-484196171)
            currentComposer.startReplaceGroup(1508391367)
            // A new value is built only when rememberedValue() returns Composer.Empty, as on the
            // first pass. After that the stored object is reused. The overlay starts out null.
            var overlayCached = currentComposer.rememberedValue()
            val composerCompanion = Composer.Companion
            if (overlayCached == composerCompanion.Empty) {
                overlayCached = mutableStateOf(null)
                currentComposer.updateRememberedValue(overlayCached)
            }
            val overlayVisible = overlayCached as MutableState
            currentComposer.endReplaceGroup()
            // The three references are used in creation order: the logo first, then the buttons
            // column, then the error text.
            val constraints = scope.createRefs()
            val logoRef = constraints.component1()
            val buttonsRef = constraints.component2()
            val titleRef = constraints.component3()
            currentComposer.startReplaceGroup(1508399931)
            // logoPressed starts as false and keeps its value across recompositions, because no
            // key can reset it.
            var pressedCached = currentComposer.rememberedValue()
            if (pressedCached == composerCompanion.Empty) {
                pressedCached = mutableStateOf(false)
                currentComposer.updateRememberedValue(pressedCached)
            }
            val logoPressed = pressedCached as MutableState
            currentComposer.endReplaceGroup()
            currentComposer.startReplaceGroup(1508402452)
            var animCached = currentComposer.rememberedValue()
            if (animCached == composerCompanion.Empty) {
                // The Animatable starts at 1.0f and is created only once, for the same reason.
                animCached = Animatable(1.0f)
                currentComposer.updateRememberedValue(animCached)
            }
            val fadeAnim = animCached as Animatable
            currentComposer.endReplaceGroup()
            currentComposer.startReplaceGroup(1508404877)
            // fadeAnim comes from a keyless remember, so after the first pass it is the same
            // instance and this handler is not rebuilt.
            val effectChanged = currentComposer.changedInstance(fadeAnim)
            var effectCached = currentComposer.rememberedValue()
            if (effectChanged || effectCached == composerCompanion.Empty) {
                effectCached = LogoAnimationEffect(logoPressed, fadeAnim, null)
                currentComposer.updateRememberedValue(effectCached)
            }
            val logoEffect = effectCached as Function2<Any?, Any?, Any?>
            currentComposer.endReplaceGroup()
            // LaunchedEffect is keyed only by Unit, so its coroutine starts when the screen enters
            // composition. A later change to logoEffect does not restart it.
            LaunchedEffect(Unit, logoEffect, currentComposer, 6)
            val modifierCompanion = Modifier
            currentComposer.startReplaceGroup(1508419894)
            val layerChanged = currentComposer.changedInstance(fadeAnim)
            var layerCached = currentComposer.rememberedValue()
            if (layerChanged || layerCached == composerCompanion.Empty) {
                // The layer block captures fadeAnim, so the logo's graphics layer is built from
                // the same Animatable that LogoAnimationEffect receives.
                layerCached = LogoGraphicsLayer(fadeAnim)
                currentComposer.updateRememberedValue(layerCached)
            }
            val layerBlock = layerCached as Function1<Any?, Unit>
            currentComposer.endReplaceGroup()
            // graphicsLayer comes before constrainAs in the chain, and LogoConstraint positions
            // logoRef inside the layout.
            val logoModifier = with(scope) { modifierCompanion.graphicsLayer(layerBlock).constrainAs(logoRef, LogoConstraint.INSTANCE) }
            // Read from a composition local. When it is false, combinedClickable reacts to neither
            // clicks nor long clicks.
            val clickEnabled: Boolean = currentComposer.consume(LoginLocals.getClickEnabled())
            currentComposer.startReplaceGroup(1508436188)
            var sourceCached = currentComposer.rememberedValue()
            if (sourceCached == composerCompanion.Empty) {
                // Remembered without keys, so the interaction source stays the same across passes.
                // Because indication is null, no press visual is drawn for it.
                sourceCached = MutableInteractionSource()
                currentComposer.updateRememberedValue(sourceCached)
            }
            val interactionSource = sourceCached as MutableInteractionSource
            currentComposer.endReplaceGroup()
            currentComposer.startReplaceGroup(1508443146)
            var longClickCached = currentComposer.rememberedValue()
            if (longClickCached == composerCompanion.Empty) {
                // Built once with no keys. It captures logoPressed and overlayVisible, and both
                // are remembered states, so the references it holds stay valid.
                longClickCached = LogoLongClick(logoPressed, overlayVisible)
                currentComposer.updateRememberedValue(longClickCached)
            }
            val onLogoLongClick = longClickCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            // A plain tap goes to the LogoClick singleton, while a long press goes to the
            // remembered handler.
            val clickableModifier = logoModifier.combinedClickable(
                interactionSource = interactionSource, indication = null, enabled = clickEnabled,
                onLongClick = onLogoLongClick, onClick = LogoClick.INSTANCE
            )

            // Logo column
            val alignmentCompanion = Alignment
            val logoAlignment = Alignment.CenterHorizontally
            val arrangement = Arrangement
            // The logo column stacks from the top and centres its children horizontally.
            val logoPolicy = columnMeasurePolicy(Arrangement.Top, logoAlignment, currentComposer, 48)
            val logoKeyHash = ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0)
            val logoLocalMap = currentComposer.currentCompositionLocalMap
            val logoMaterialized = currentComposer.materialize(clickableModifier)
            val nodeCompanion = ComposeUiNode.Companion
            val logoFactory = nodeCompanion.Constructor
            if (currentComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            currentComposer.startReusableNode()
            // On the first pass inserting is true and a new node is created. On later passes the
            // node already in that slot is reused.
            if (currentComposer.inserting) {
                currentComposer.createNode(logoFactory)
            } else {
                currentComposer.useNode()
            }
            val logoUpdater = Updater<ComposeUiNode>(currentComposer)
            logoUpdater.set(logoPolicy, nodeCompanion.SetMeasurePolicy)
            logoUpdater.set(logoLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val logoSetHash = nodeCompanion.SetCompositeKeyHash
            // The key hash is stored and applied only when the node is new or the hash differs, so
            // an unchanged recomposition skips this setter.
            if (currentComposer.inserting || currentComposer.rememberedValue() != logoKeyHash) {
                currentComposer.updateRememberedValue(logoKeyHash)
                currentComposer.apply(logoKeyHash, logoSetHash)
            }
            // The materialized modifier is set last, after the measure policy, the locals and the
            // key hash.
            logoUpdater.set(logoMaterialized, nodeCompanion.SetModifier)
            val columnScope = ColumnScopeInstance
            val logoPainter = painterResource(R.drawable.login_logo_home, currentComposer, 0)
            val logoSize = modifierCompanion.width(260f.dp)
            val contentScaleCompanion = ContentScale.Companion
            // The logo is 260dp wide, and FillWidth scales the image to that width while keeping
            // its aspect ratio.
            Image(
                logoPainter, null, logoSize, null, ContentScale.FillWidth, 0.0f, null,
                currentComposer, 25008, 104
            )
            // Closes the logo column opened by the startReusableNode call above. The error text
            // that follows is emitted outside that column.
            currentComposer.endNode()

            // The error text is derived from overlayVisible. When it is null, nothing is emitted
            // and the group below stays empty.
            val errorText = LoginScreen.getErrorText(overlayVisible)
            // This group wraps the conditional branch, so the text appearing or disappearing does
            // not move the slots of the content after it.
            currentComposer.startReplaceGroup(1508489312)
            if (errorText != null) {
                currentComposer.startReplaceGroup(-415126649)
                // The constraint lambda depends on logoRef, so it is rebuilt whenever logoRef
                // differs from the previous pass.
                val logoRefChanged = currentComposer.changed(logoRef)
                var constrainCached = currentComposer.rememberedValue()
                if (logoRefChanged || constrainCached == composerCompanion.Empty) {
                    constrainCached = ErrorTextConstraint(logoRef)
                    currentComposer.updateRememberedValue(constrainCached)
                }
                val errorConstrain = constrainCached as Function1<Any?, Unit>
                currentComposer.endReplaceGroup()
                // The error text takes the title reference, and ErrorTextConstraint places it
                // relative to the logo.
                val titleModifier = with(scope) { modifierCompanion.constrainAs(titleRef, errorConstrain) }
                val errorSize = 15.sp
                // The error is drawn in yellow at 0.7 alpha, 15sp, medium weight.
                val errorColor = Color.Yellow.copy(alpha = 0.7f)
                val errorWeight = FontWeight.Medium
                Text(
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
            val buttonsModifier = with(scope) { modifierCompanion.navigationBarsPadding().padding(horizontal = 40f.dp).constrainAs(buttonsRef, ButtonsConstraint.INSTANCE) }
            val buttonsAlignment = Alignment.CenterHorizontally
            // The buttons column uses the same top arrangement and horizontal centring as the logo
            // column. It stays open until the second endNode near the end, so the icon row and the
            // agreement row are its children.
            val buttonsPolicy = columnMeasurePolicy(Arrangement.Top, buttonsAlignment, currentComposer, 48)
            val buttonsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0)
            val buttonsLocalMap = currentComposer.currentCompositionLocalMap
            val buttonsMaterialized = currentComposer.materialize(buttonsModifier)
            val buttonsFactory = nodeCompanion.Constructor
            if (currentComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            currentComposer.startReusableNode()
            if (currentComposer.inserting) {
                currentComposer.createNode(buttonsFactory)
            } else {
                currentComposer.useNode()
            }
            val buttonsUpdater = Updater<ComposeUiNode>(currentComposer)
            buttonsUpdater.set(buttonsPolicy, nodeCompanion.SetMeasurePolicy)
            buttonsUpdater.set(buttonsLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val buttonsSetHash = nodeCompanion.SetCompositeKeyHash
            if (currentComposer.inserting || currentComposer.rememberedValue() != buttonsKeyHash) {
                currentComposer.updateRememberedValue(buttonsKeyHash)
                currentComposer.apply(buttonsKeyHash, buttonsSetHash)
            }
            buttonsUpdater.set(buttonsMaterialized, nodeCompanion.SetModifier)
            val screen = LoginScreen
            val singletons = LoginComposables.INSTANCE
            // Icons and labels for both buttons come from the LoginComposables singleton as
            // composable lambdas.
            val firstIcon: Function2<Composer, Int, Unit> = singletons.firstButtonIcon()
            val firstLabel: Function2<Composer, Int, Unit> = singletons.firstButtonLabel()
            currentComposer.startReplaceGroup(-415082090)
            // Example: flags = 0x100 gives 0x100 and 0x380 = 256, so the handler is rebuilt. flags
            // = 0x20 gives 0x20 and 0x70 = 32, which also rebuilds it. flags = 0x180 gives 384 and
            // 0, so the cached handler is kept. The second-button, phone, id and third-icon
            // handlers use the same test.
            val firstChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
            var firstCached = currentComposer.rememberedValue()
            if (firstChanged || firstCached == composerCompanion.Empty) {
                // The handler captures form, onInputChange and inputState, and each of the five
                // login handlers is built from these same three values.
                firstCached = FirstLoginClick(form, onInputChange, inputState)
                currentComposer.updateRememberedValue(firstCached)
            }
            val onFirstClick = firstCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            LoginScreen.loginButton(screen, null, firstIcon, firstLabel, onFirstClick, currentComposer, 432, 1)
            val f1 = 12f
            // f1 is a 12dp gap. It is reused after the "more login" text so that both gaps stay
            // equal.
            Spacer(modifierCompanion.height(f1.dp), currentComposer, 6)
            val secondIcon: Function2<Composer, Int, Unit> = singletons.secondButtonIcon()
            val secondLabel: Function2<Composer, Int, Unit> = singletons.secondButtonLabel()
            currentComposer.startReplaceGroup(-415054278)
            val secondChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
            var secondCached = currentComposer.rememberedValue()
            if (secondChanged || secondCached == composerCompanion.Empty) {
                secondCached = SecondLoginClick(form, onInputChange, inputState)
                currentComposer.updateRememberedValue(secondCached)
            }
            val onSecondClick = secondCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            LoginScreen.loginButton(screen, null, secondIcon, secondLabel, onSecondClick, currentComposer, 432, 1)
            // f2 is 18dp. It is also used as the side length of the agreement checkbox.
            val f2 = 18f
            Spacer(modifierCompanion.height(f2.dp), currentComposer, 6)
            val moreLoginText = stringResource(R.string.more_login_type, currentComposer, 0)
            val moreSize = 11.sp
            val moreColor = Color.White.copy(alpha = 0.5f)
            // The hint text is drawn at 11sp in white at 0.5 alpha, with no modifier.
            Text(
                moreLoginText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                TextStyle(
                    moreColor, moreSize, null, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null
                ),
                currentComposer, 0, 0, 65534
            )
            Spacer(modifierCompanion.height(f1.dp), currentComposer, 6)

            // Row of icon login options
            val iconsModifier = modifierCompanion.animateContentSize()
            val iconsAlignment = Alignment.CenterVertically
            // Icons sit 36dp apart and are centred vertically. The row's animateContentSize
            // modifier animates its size when its content changes, such as the id icon appearing.
            val iconsPolicy = rowMeasurePolicy(Arrangement.spacedBy(36f.dp), iconsAlignment, currentComposer, 54)
            // Used at the link-handler test as the value when the last bit check fails.
            val noChange = false
            val iconsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0)
            val iconsLocalMap = currentComposer.currentCompositionLocalMap
            val iconsMaterialized = currentComposer.materialize(iconsModifier)
            val iconsFactory = nodeCompanion.Constructor
            if (currentComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            currentComposer.startReusableNode()
            if (currentComposer.inserting) {
                currentComposer.createNode(iconsFactory)
            } else {
                currentComposer.useNode()
            }
            val iconsUpdater = Updater<ComposeUiNode>(currentComposer)
            iconsUpdater.set(iconsPolicy, nodeCompanion.SetMeasurePolicy)
            iconsUpdater.set(iconsLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val iconsSetHash = nodeCompanion.SetCompositeKeyHash
            if (currentComposer.inserting || currentComposer.rememberedValue() != iconsKeyHash) {
                currentComposer.updateRememberedValue(iconsKeyHash)
                currentComposer.apply(iconsKeyHash, iconsSetHash)
            }
            iconsUpdater.set(iconsMaterialized, nodeCompanion.SetModifier)
            val rowScope = RowScopeInstance
            val phoneIcon = R.drawable.login_icon_phone
            currentComposer.startReplaceGroup(786788427)
            val phoneChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
            var phoneCached = currentComposer.rememberedValue()
            if (phoneChanged || phoneCached == composerCompanion.Empty) {
                phoneCached = PhoneLoginClick(form, onInputChange, inputState)
                currentComposer.updateRememberedValue(phoneCached)
            }
            val onPhoneClick = phoneCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            LoginScreen.loginIcon(screen, null, phoneIcon, onPhoneClick, currentComposer, 0, 1)
            currentComposer.startReplaceGroup(786800174)
            // The id icon and its handler are emitted only when form.isIdLoginEnabled() returns
            // true. The enclosing group keeps the slots after it stable when that result changes.
            if (form.isIdLoginEnabled()) {
                val idIcon = R.drawable.login_icon_id
                currentComposer.startReplaceGroup(786805791)
                val idChanged = ((flags and 0x380) == 256) or ((flags and 0x70) == 32)
                var idCached = currentComposer.rememberedValue()
                if (idChanged || idCached == composerCompanion.Empty) {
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
            if (lineChanged || lineCached == composerCompanion.Empty) {
                lineCached = LineLoginClick(form, onInputChange, inputState)
                currentComposer.updateRememberedValue(lineCached)
            }
            val onLineClick = lineCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            LoginScreen.loginIcon(screen, null, lineIcon, onLineClick, currentComposer, 0, 1)
            // Closes the icon row, so the 24dp spacer after it belongs to the buttons column.
            currentComposer.endNode()
            Spacer(modifierCompanion.height(24f.dp), currentComposer, 6)

            // Agreement row: checkbox and clickable agreement text
            val agreementPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, currentComposer, 0)
            val agreementKeyHash = ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0)
            val agreementLocalMap = currentComposer.currentCompositionLocalMap
            val agreementMaterialized = currentComposer.materialize(modifierCompanion)
            val agreementFactory = nodeCompanion.Constructor
            if (currentComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            currentComposer.startReusableNode()
            if (currentComposer.inserting) {
                currentComposer.createNode(agreementFactory)
            } else {
                currentComposer.useNode()
            }
            val agreementUpdater = Updater<ComposeUiNode>(currentComposer)
            agreementUpdater.set(agreementPolicy, nodeCompanion.SetMeasurePolicy)
            agreementUpdater.set(agreementLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val agreementSetHash = nodeCompanion.SetCompositeKeyHash
            if (currentComposer.inserting || currentComposer.rememberedValue() != agreementKeyHash) {
                currentComposer.updateRememberedValue(agreementKeyHash)
                currentComposer.apply(agreementKeyHash, agreementSetHash)
            }
            agreementUpdater.set(agreementMaterialized, nodeCompanion.SetModifier)
            // The checkbox drawable is chosen from form.isAgreementChecked() on each pass, so a
            // change there shows the other icon after recomposition.
            val checkPainter = painterResource(
                if (form.isAgreementChecked()) R.drawable.comm_icon_select_on else R.drawable.comm_icon_select_default,
                currentComposer,
                0
            )
            val checkSize = modifierCompanion.size(f2.dp)
            currentComposer.startReplaceGroup(786847408)
            // Example: flags = 0x800 gives 0x800 and 0x1c00 = 2048, so the handler is rebuilt.
            // flags = 0x1800 gives 6144, so the cached one is kept.
            val toggleChanged = (flags and 0x1c00) == 2048
            var toggleCached = currentComposer.rememberedValue()
            if (toggleChanged || toggleCached == composerCompanion.Empty) {
                // AgreementToggleClick wraps onPrivacy and becomes the click handler of the 18dp
                // checkbox image.
                toggleCached = AgreementToggleClick(onPrivacy)
                currentComposer.updateRememberedValue(toggleCached)
            }
            val onToggle = toggleCached as Function0<Unit>
            currentComposer.endReplaceGroup()
            Image(
                checkPainter, null, checkSize.clickable(onClick = onToggle), null,
                ContentScale.Fit, 0.0f, null, currentComposer, 24624, 104
            )
            // A 5dp gap separates the checkbox from the agreement text.
            Spacer(modifierCompanion.width(5f.dp), currentComposer, 6)
            // This group stays open until after toAnnotatedString, and the two smaller groups
            // inside it wrap the plain-text segments.
            currentComposer.startReplaceGroup(786857526)
            val builder = AnnotatedString.Builder()
            currentComposer.startReplaceGroup(786857970)
            // pushStyle returns the stack index, and pop in finally restores the style stack even
            // if the resource lookup throws. Without it, later appends would inherit this style.
            val agreeIndex = builder.pushStyle(LoginScreen.plainSpanStyle())
            try {
                builder.append(stringResource(R.string.login_agree, currentComposer, 0))
            } finally {
                builder.pop(agreeIndex)
            }
            currentComposer.endReplaceGroup()
            val userAgreement = stringResource(R.string.user_aggrement, currentComposer, 0)
            // The annotation marks the user-agreement span, so the click handler can look it up by
            // character offset. Its tag and value are the same string.
            val userTag = builder.pushStringAnnotation("\u7528\u6237\u534f\u8bae", "\u7528\u6237\u534f\u8bae")
            try {
                val userStyleIndex = builder.pushStyle(LoginScreen.linkSpanStyle())
                try {
                    // The padding spaces are appended inside both the annotation and the link
                    // style, so they are part of the clickable range.
                    builder.append(" $userAgreement ")
                } finally {
                    builder.pop(userStyleIndex)
                }
            } finally {
                // The style pushed inside is popped first and this annotation second, which keeps
                // the builder's stack in last-in, first-out order.
                builder.pop(userTag)
            }
            currentComposer.startReplaceGroup(786878672)
            val andIndex = builder.pushStyle(LoginScreen.plainSpanStyle())
            try {
                builder.append(stringResource(R.string.login_and, currentComposer, 0))
            } finally {
                builder.pop(andIndex)
            }
            currentComposer.endReplaceGroup()
            val privacyAgreement = stringResource(R.string.privacy_agreement, currentComposer, 0)
            // The privacy span is marked the same way as the user-agreement span, with a tag equal
            // to its value.
            val privacyTag = builder.pushStringAnnotation("\u9690\u79c1\u534f\u8bae", "\u9690\u79c1\u534f\u8bae")
            try {
                val privacyStyleIndex = builder.pushStyle(LoginScreen.linkSpanStyle())
                try {
                    builder.append(" $privacyAgreement ")
                } finally {
                    builder.pop(privacyStyleIndex)
                }
            } finally {
                builder.pop(privacyTag)
            }
            // Builds the finished text: plain agree text, the user link, plain conjunction text,
            // then the privacy link.
            val agreementText = builder.toAnnotatedString()
            currentComposer.endReplaceGroup()
            val lineHeight = TextUnit(18.0f, TextUnitType.Sp)
            val textAlign = TextAlign.Center
            val agreementSize = 14.sp
            // The agreement text is 14sp, centred, with an 18sp line height.
            val agreementStyle = TextStyle(
                0L, agreementSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
                textAlign, 0, lineHeight, null, null, null, 0, 0, null, 16613373, null
            )
            currentComposer.startReplaceGroup(786908286)
            val textChanged = composer.changed(agreementText)
            // Rebuilds the handler when the text differs, or on a bit match. Example: flags =
            // 0x4000 gives 0xe000 and 0x4000 = 16384, so it rebuilds. flags = 0x20000 gives
            // 0x70000 and 0x20000 = 131072, which also rebuilds. Otherwise noChange, which is
            // false, is used.
            val linkChanged = textChanged or ((0xe000 and flags) == 16384) or
                (if ((flags and 0x70000) == 131072) true else noChange)
            var linkCached = currentComposer.rememberedValue()
            if (linkChanged || linkCached == composerCompanion.Empty) {
                // The handler receives the annotated text together with onUser and onAgreement,
                // and ClickableText calls it with the offset of the character that was clicked.
                linkCached = AgreementLinkClick(agreementText, onUser, onAgreement)
                currentComposer.updateRememberedValue(linkCached)
            }
            val onLinkClick = linkCached as Function1<Any?, Unit>
            currentComposer.endReplaceGroup()
            ClickableText(agreementText, null, agreementStyle, false, 0, 0, null, onLinkClick, currentComposer, 0, 122)
            // The first endNode closes the agreement row, and the second closes the buttons column
            // opened earlier.
            currentComposer.endNode()
            currentComposer.endNode()
            // Closes the outer replace group opened right after the scope was reset.
            currentComposer.endReplaceGroup()
            // startRef was read from scope.helpersHashCode before any content was emitted. If the value
            // differs afterwards, onDismiss is handed to SideEffect.
            if (scope.helpersHashCode != startRef) {
                // SideEffect runs onDismiss after this composition is applied, and only on passes
                // where the helpers hash differs from its starting value.
                SideEffect(onDismiss, currentComposer, 6)
            }
            // Ends the trace started at the top of this branch, and only while tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
