package jb

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Opens the fragment's sheet to its full height; nothing happens while its dialog is not a
 * BottomSheetDialog.
 */
fun BottomSheetDialogFragment.expand() {
    (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
}
