package church.life.app.giving.ui.modal

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import church.life.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

open class BaseModal : BottomSheetDialogFragment() {

    private var onDialogDismiss: ((Boolean) -> Unit)? = null

    private var isDraggable = true

    /**
     * Builds a copy of the sheet's current background using the rounded bottom sheet shape,
     * so the corners stay rounded when the sheet is expanded.
     */
    private fun createMaterialShapeDrawable(bottomSheet: View): MaterialShapeDrawable {
        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            context, 0, R.style.Widget_LifeChurch_BottomSheet_ShapeAppearance
        ).build()

        // Throws ClassCastException if the sheet's background is not a MaterialShapeDrawable.
        val drawable = bottomSheet.background as MaterialShapeDrawable
        return MaterialShapeDrawable(shapeAppearanceModel).apply {
            initializeElevationOverlay(context)
            b0(drawable.x())
            setTintList(drawable.I())
            a0(drawable.w())
            m0(drawable.H())
            l0(drawable.F())
        }
    }

    private fun disableExpandedFlatCorners(behaviour: BottomSheetBehavior<View>) {
        behaviour.y(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // All states other than expanded and dragging are ignored.
                when(newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheet.background = createMaterialShapeDrawable(bottomSheet)
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // The flag is read at each drag rather than when the sheet is shown, so
                        // setDialogDraggable takes effect on an already visible sheet.
                        if(!isDraggable) {
                            behaviour.v0(BottomSheetBehavior.STATE_EXPANDED)
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // No need to do anything here
            }
        })
    }

    private fun setupDialogFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun dismiss() {
        dismiss(notifyDismiss = false)
    }

    open fun onBackPressed() = dismiss()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = object : BottomSheetDialog(requireActivity(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                super.onBackPressed()
                // The dialog's own back handling runs first, then this modal's hook. By default
                // that hook calls dismiss(), which notifies the listener with false.
                this@BaseModal.onBackPressed()
            }
        }
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // If the sheet view is not found, none of the sizing or state setup happens.
            bottomSheet?.let {
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                disableExpandedFlatCorners(behaviour)
                setupDialogFullHeight(bottomSheet)
                behaviour.u0(true)
                behaviour.v0(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        return dialog
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun onDismissListener(onDismiss: (Boolean) -> Unit) {
        this.onDialogDismiss = onDismiss
    }

    fun setDialogDraggable(isDraggable: Boolean) {
        this.isDraggable = isDraggable
    }

    /**
     * The listener gets the flag before the fragment is dismissed. Plain dismiss() always passes
     * false.
     */
    fun dismiss(notifyDismiss: Boolean) {
        onDialogDismiss?.invoke(notifyDismiss)
        super.dismiss()
    }
}
