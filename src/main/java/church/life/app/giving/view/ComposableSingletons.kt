/*
 * Holds ready-built composable lambdas that lay out giving-form components with fixed sample
 * arguments, grouped into one nested object per component. Each lambda is created once by
 * composableLambdaInstance with its own integer key and runs the same way: skip when the composer
 * allows it, otherwise open an optional trace section, emit one layout node (a row for fund
 * buttons, a padded themed box for the others), emit the component calls as that node's children,
 * then close the node and the trace. No lambda shares mutable state with another; all state lives
 * in the Composer passed in.
 */
package church.life.app.giving.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.boxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingFund

/**
 * Singleton holder, so each lambda below is built once when its nested object is first loaded and
 * the same instance is reused on every later access.
 */
object ComposableSingletons {

    /**
     * Groups the lambdas that show GivingFormFundButton in different states.
     */
    object GivingFormFundButtonKt {
        /**
         * Wraps GivingFormFundButtonLambda1 under key -1637642535; its body is defined outside
         * this object, so this field only fixes the key and the tracked flag.
         */
        internal val `lambda$_1637642535` = composableLambdaInstance(
            -1637642535,
            false,
            GivingFormFundButtonLambda1
        )

        /**
         * Lays out three fund buttons side by side in one row, so their differing arguments can be
         * compared in a single frame.
         */
        internal val `lambda$142887039` = composableLambdaInstance(
            142887039,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 3 == 2 && composer.skipping) {
                    // Taken when the low two bits of changed equal 2 and the composer reports it
                    // may skip; the group's previously emitted row and buttons are kept as they
                    // are and no node is touched.
                    composer.skipToGroupEnd()
                } else {
                    // Tracing is only started when a trace is already running, and the matching
                    // traceEventEnd below is guarded by the same check; the key passed here is the
                    // same as the lambda's own key so trace sections line up with it.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            142887039,
                            changed,
                            -1,
                            "church.life.app.giving.view.ComposableSingletons\$GivingFormFundButtonKt.lambda\$142887039.<anonymous> (GivingFormFundButton.kt:90)"
                        )
                    }
                    // Start arrangement packs children from the leading edge, and CenterVertically
                    // centers buttons of different heights on the row's middle line.
                    val horizontalArrangement = Arrangement.Start
                    val verticalAlignment = Alignment.CenterVertically
                    val modifier: Modifier = Modifier
                    // Builds the row policy from the arrangement and alignment above; it must
                    // exist before the node is emitted because it is written into the node right
                    // after creation.
                    val measurePolicy = rowMeasurePolicy(
                        horizontalArrangement,
                        verticalAlignment,
                        composer,
                        54
                    )
                    // Hash of this node's position in the composition, compared later against the
                    // remembered value so it is only pushed to the node when it changes.
                    val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    // Resolves the plain Modifier against the composer's current locals; the
                    // resulting modifier is what gets written into the node last.
                    val materializedModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    // Node emission only works with an Applier; if the composer has none of that
                    // type, invalidApplier is called before any node is started.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Emit the row node and apply its measure policy, locals, key hash and modifier
                    composer.startReusableNode()
                    // On the first composition a new ComposeUiNode is built with the constructor;
                    // on later compositions the existing node at this position is reused instead,
                    // which keeps its layout state.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Updater writes each property into the current node; measure policy and
                    // locals are set before the key hash and modifier, matching the order in which
                    // the node reads them.
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // Only rewrites the key hash when inserting or when it differs from the
                    // remembered one, e.g. a first run always writes it, while a recomposition at
                    // the same position leaves the node untouched.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    // Modifier is applied after the other properties so it sees the node already
                    // configured with its policy and locals.
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)
                    // The same tracking screen value is passed to all three buttons so only the
                    // fund and flags vary between them.
                    val screen = TrackingScreen.GIVING_FORM
                    // First button: the fund named "Tithe" with its Attributes flag true and the
                    // fifth argument false.
                    GivingFormFundButton(
                        null,
                        null,
                        screen,
                        GivingFund(GivingFund.Attributes("Tithe", "", "", "", true)),
                        false,
                        false,
                        false,
                        composer,
                        25008,
                        97
                    )
                    // Second button repeats the first fund exactly and only flips the fifth
                    // argument to true, so the two buttons differ in that flag alone.
                    GivingFormFundButton(
                        null,
                        null,
                        screen,
                        GivingFund(GivingFund.Attributes("Tithe", "", "", "", true)),
                        true,
                        false,
                        false,
                        composer,
                        25008,
                        97
                    )
                    // Third button uses a longer fund name with its Attributes flag false, while
                    // keeping the first button's other arguments.
                    GivingFormFundButton(
                        null,
                        null,
                        screen,
                        GivingFund(GivingFund.Attributes("YouVersion & Bible Translation", "", "", "", false)),
                        false,
                        false,
                        false,
                        composer,
                        25008,
                        97
                    )
                    // Closes the row started by startReusableNode; the three buttons emitted
                    // between them become its children, so they must stay inside this pair.
                    composer.endNode()
                    // Closes the trace section opened above under the same condition.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )
    }

    /**
     * Groups four lambdas that each draw GivingFormHeaderView inside a padded box; they differ
     * only in the header's fifth and sixth Boolean arguments.
     */
    object GivingFormHeaderViewKt {
        /**
         * Variant with the fifth and sixth arguments both false; the other three lambdas cover
         * true/false, true/true and false/true, so all four combinations appear once.
         */
        internal val `lambda$635842555` = composableLambdaInstance(
            635842555,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            635842555,
                            changed,
                            -1,
                            "church.life.app.giving.view.ComposableSingletons\$GivingFormHeaderViewKt.lambda\$635842555.<anonymous> (GivingFormHeaderView.kt:156)"
                        )
                    }
                    // Background comes before padding in the chain, so the secondary canvas color
                    // fills the whole box including the 16 dp inset around the header.
                    val modifier = Modifier
                        .background(LifeChurchTheme.getColors(composer, 6).canvas.secondary)
                        .padding(16.dp)
                    // Places the single child at the top-start corner and passes false so the
                    // child's minimum size is not forced up to the box's.
                    val measurePolicy = boxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Emit the box node and apply its measure policy, locals, key hash and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)
                    // Passes the fixed normanCampus value and TrackingScreen.GIVING_FORM; of the
                    // Booleans, the seventh is true and the eighth false in every variant.
                    GivingFormHeaderView(
                        null,
                        null,
                        null,
                        TrackingScreen.GIVING_FORM,
                        false,
                        false,
                        true,
                        false,
                        normanCampus,
                        composer,
                        14380416,
                        3
                    )
                    // Ends the box node; the header emitted above is its only child.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )

        /**
         * Variant with the fifth argument true and the sixth false; its layout steps match the
         * first header lambda, only the header call differs.
         */
        internal val `lambda$1390928518` = composableLambdaInstance(
            1390928518,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1390928518,
                            changed,
                            -1,
                            "church.life.app.giving.view.ComposableSingletons\$GivingFormHeaderViewKt.lambda\$1390928518.<anonymous> (GivingFormHeaderView.kt:180)"
                        )
                    }
                    val modifier = Modifier
                        .background(LifeChurchTheme.getColors(composer, 6).canvas.secondary)
                        .padding(16.dp)
                    val measurePolicy = boxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Emit the box node and apply its measure policy, locals, key hash and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)
                    // Differs from the first variant only in the fifth argument, now true.
                    GivingFormHeaderView(
                        null,
                        null,
                        null,
                        TrackingScreen.GIVING_FORM,
                        true,
                        false,
                        true,
                        false,
                        normanCampus,
                        composer,
                        14380416,
                        3
                    )
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )

        /**
         * Variant with both the fifth and sixth arguments true, built the same way as the other
         * header lambdas.
         */
        internal val `lambda$_2071955019` = composableLambdaInstance(
            -2071955019,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2071955019,
                            changed,
                            -1,
                            "church.life.app.giving.view.ComposableSingletons\$GivingFormHeaderViewKt.lambda\$-2071955019.<anonymous> (GivingFormHeaderView.kt:204)"
                        )
                    }
                    val modifier = Modifier
                        .background(LifeChurchTheme.getColors(composer, 6).canvas.secondary)
                        .padding(16.dp)
                    val measurePolicy = boxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Emit the box node and apply its measure policy, locals, key hash and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)
                    // Fifth and sixth arguments both true, the only variant where the two are set
                    // together.
                    GivingFormHeaderView(
                        null,
                        null,
                        null,
                        TrackingScreen.GIVING_FORM,
                        true,
                        true,
                        true,
                        false,
                        normanCampus,
                        composer,
                        14380416,
                        3
                    )
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )

        /**
         * Variant with the fifth argument false and the sixth true, completing the four
         * combinations.
         */
        internal val `lambda$219237728` = composableLambdaInstance(
            219237728,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            219237728,
                            changed,
                            -1,
                            "church.life.app.giving.view.ComposableSingletons\$GivingFormHeaderViewKt.lambda\$219237728.<anonymous> (GivingFormHeaderView.kt:228)"
                        )
                    }
                    val modifier = Modifier
                        .background(LifeChurchTheme.getColors(composer, 6).canvas.secondary)
                        .padding(16.dp)
                    val measurePolicy = boxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Emit the box node and apply its measure policy, locals, key hash and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)
                    // Sixth argument true while the fifth stays false, the mirror of the second
                    // variant.
                    GivingFormHeaderView(
                        null,
                        null,
                        null,
                        TrackingScreen.GIVING_FORM,
                        false,
                        true,
                        true,
                        false,
                        normanCampus,
                        composer,
                        14380416,
                        3
                    )
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )
    }

    /**
     * Groups the single lambda that shows GivingFormLogInButton.
     */
    object GivingFormLogInButtonKt {
        /**
         * Draws the log-in button inside the same themed, padded box used by the header lambdas,
         * under key -1205710875.
         */
        internal val `lambda$_1205710875` = composableLambdaInstance(
            -1205710875,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1205710875,
                            changed,
                            -1,
                            "church.life.app.giving.view.ComposableSingletons\$GivingFormLogInButtonKt.lambda\$-1205710875.<anonymous> (GivingFormLogInButton.kt:64)"
                        )
                    }
                    // Theme colors are read through the composer on each run, so the box picks up
                    // the secondary canvas color of whichever theme is active.
                    val modifier = Modifier
                        .background(LifeChurchTheme.getColors(composer, 6).canvas.secondary)
                        .padding(16.dp)
                    val measurePolicy = boxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Emit the box node and apply its measure policy, locals, key hash and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)
                    // The button gets null for its first two parameters and no other data, so its
                    // look depends only on its own defaults.
                    GivingFormLogInButton(
                        null,
                        null,
                        composer,
                        48,
                        1
                    )
                    // Ends the box so the log-in button stays its sole child before the trace
                    // section closes.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )
    }
}
