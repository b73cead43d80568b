/*
 * Wraps a Material bottom sheet dialog fragment so it opens fully expanded at full height, keeps
 * its rounded corners once expanded, can refuse drags, and reports its dismissal to one registered
 * callback with a boolean. onCreateDialog builds the dialog, and when it is shown it configures
 * the sheet's behaviour. The dismissal paths share the isDismissNotified flag, so a cancel after
 * an explicit dismiss does not report again. The composables below supply sheet content: a rounded
 * surface that shows error events as snackbars and blocks input with a spinner while loading, and
 * a wrapper that reports whether a pointer is pressed inside it.
 */
package church.life.app.giving.ui.modal

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.giving.model.ErrorEvent
import church.life.app.theme.LifeChurchTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

open class BaseModal : BottomSheetDialogFragment() {

    /**
     * Receives true only when dismiss(true) is called; dismiss(), the default back handling and
     * cancellation all pass false.
     */
    private var onDialogDismiss: ((Boolean) -> Unit)? = null

    /**
     * Read each time a drag starts, so changing it with setDialogDraggable takes effect without
     * rebuilding the dialog.
     */
    private var isDraggable = true

    /**
     * Stops the callback from being told twice about one close; it is reset in onCreateDialog so a
     * recreated dialog can report again.
     */
    private var isDismissNotified = false

    /**
     * Builds a copy of the sheet's current background using the rounded bottom sheet shape,
     * so the corners stay rounded when the sheet is expanded.
     */
    private fun createMaterialShapeDrawable(bottomSheet: View): MaterialShapeDrawable {
        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            context, 0, R.style.Widget_LifeChurch_BottomSheet_ShapeAppearance
        ).build()

        val drawable = bottomSheet.background as MaterialShapeDrawable
        return MaterialShapeDrawable(shapeAppearanceModel).apply {
            initializeElevationOverlay(context)
            fillColor = drawable.fillColor
            setTintList(drawable.tintList)
            elevation = drawable.elevation
            strokeWidth = drawable.strokeWidth
            strokeColor = drawable.strokeColor
        }
    }

    private fun disableExpandedFlatCorners(behaviour: BottomSheetBehavior<View>) {
        behaviour.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when(newState) {
                    // Replacing the background on every transition to expanded puts the rounded
                    // shape back each time the sheet reaches that state.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheet.background = createMaterialShapeDrawable(bottomSheet)
                    }
                    // The drag is not cancelled outright; a non-draggable sheet is pushed back to
                    // expanded as soon as dragging begins.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        if(!isDraggable) {
                            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // No need to do anything here
            }
        })
    }

    /**
     * With MATCH_PARENT height the sheet fills its parent, so once expanded it covers the full
     * height rather than wrapping its content.
     */
    private fun setupDialogFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    /**
     * Sends the plain framework dismiss through the flagged variant, so the callback is told false
     * and a later onCancel stays silent.
     */
    override fun dismiss() {
        dismiss(notifyDismiss = false)
    }

    /**
     * Subclasses can override this to change back handling; by default it closes the sheet with
     * notification false.
     */
    open fun onBackPressed() = dismiss()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isDismissNotified = false

        // The anonymous dialog runs its own back handling first and then forwards the press to the
        // fragment, so overrides of the fragment's onBackPressed are reached.
        val dialog = object : BottomSheetDialog(requireActivity(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                super.onBackPressed()
                this@BaseModal.onBackPressed()
            }
        }
        // The sheet view is looked up by the Material design_bottom_sheet id when the dialog is
        // shown; if it is not found, the sheet is left unconfigured.
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.let {
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                disableExpandedFlatCorners(behaviour)
                setupDialogFullHeight(bottomSheet)
                // With skipCollapsed set, the sheet does not stop at the collapsed peek height and
                // moves between expanded and hidden.
                behaviour.skipCollapsed = true
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    fun onDismissListener(onDismiss: (Boolean) -> Unit) {
        this.onDialogDismiss = onDismiss
    }

    fun setDialogDraggable(isDraggable: Boolean) {
        this.isDraggable = isDraggable
    }

    /**
     * The flag is set before anything else, so the cancel path cannot report this close a second
     * time; the callback runs before the fragment is dismissed.
     */
    fun dismiss(notifyDismiss: Boolean) {
        isDismissNotified = true
        onDialogDismiss?.invoke(notifyDismiss)
        super.dismiss()
    }

    /**
     * Reached for cancellations such as a tap outside the sheet; it reports false once, unless a
     * dismiss call has already reported.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!isDismissNotified) {
            isDismissNotified = true
            onDialogDismiss?.invoke(false)
        }
    }
}

@Composable
fun ModalContent(
    isLoading: Boolean = false,
    errorEvent: ErrorEvent = ErrorEvent(),
    backgroundColor: Color = LifeChurchTheme.colors.canvas.secondary,
    content: @Composable () -> Unit
) {
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Keyed on errorEvent, so only a changed event restarts the effect, which cancels a snackbar
    // still waiting. An event without an error, or with a null message, shows nothing.
    LaunchedEffect(errorEvent) {
        if (errorEvent.hasError) {
            errorEvent.getErrorString(context)?.let { message ->
                snackBarHostState.showSnackbar(
                    message = message,
                    actionLabel = "Hide"
                )
            }
        }
    }

    // RoundedCornerShape(10.dp, 10.dp) rounds only the top start and top end corners by 10dp and
    // leaves the bottom corners square.
    Surface(
        shape = RoundedCornerShape(10.dp, 10.dp),
        color = backgroundColor
    ) {
        // The transparent container lets the Surface's backgroundColor and rounded corners show
        // through the Scaffold.
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackBarHostState) { snackBarData ->
                Snackbar(
                    snackBarData,
                    containerColor = Color.Gray,
                    contentColor = Color.White,
                    shape = RoundedCornerShape(20.dp),
                ) }
            },
            containerColor = Color.Transparent
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // The loading overlay is drawn after the content, so it sits on top and catches
                // the taps.
                content()
                if (isLoading) {
                    // Overlay that swallows clicks on the content while loading
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(onClick = {})
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = LifeChurchTheme.colors.icons.secondary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Applies dragModalArea to a Box around the content, so a press anywhere in that content reports
 * its start and its release.
 */
@Composable
fun DragModalArea(
    onDragModalArea: (Boolean) -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = Modifier.dragModalArea(onDragModalArea)
    ) {
        content()
    }
}

// Reports true when a press starts and false once every pointer is released.
fun Modifier.dragModalArea(onDragModalArea: (Boolean) -> Unit): Modifier =
    this.then(
        Modifier.pointerInput(Unit) {
            // pointerInput is keyed on Unit, so the gesture block is not restarted when a new
            // onDragModalArea lambda is passed, and the first captured callback keeps being
            // called.
            awaitEachGesture {
                awaitFirstDown()

                onDragModalArea(true)

                // With two fingers down, lifting one still leaves a pressed change, so the loop
                // goes on and false is sent only after the last finger lifts.
                do {
                    val event = awaitPointerEvent()
                } while (event.changes.any { it.pressed })

                onDragModalArea(false)
            }
        }
    )
