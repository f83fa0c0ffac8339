package com.roger.catloadinglibrary

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * 实现基础的功能
 */
open class BaseDialogFragment : DialogFragment(), View.OnTouchListener {

    /**
     * Controls only dismissal by outside touch. The dialog itself is always made non-cancelable
     * below.
     */
    private var cancelable = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Toggle showsDialog off and back on, keeping its original value
        val wasShowing = showsDialog
        showsDialog = false
        showsDialog = wasShowing

        val view = view
        if (view != null) {
            // DialogFragment itself may already have made the view the dialog's content; any
            // other parent means it can't become the dialog's content.
            if (view.parent != null && view.rootView !== dialog?.window?.decorView) {
                throw IllegalStateException(
                    "DialogFragment can not be attached to a container view"
                )
            }
            dialog?.setContentView(view)
        }
        
        activity?.let {
            dialog?.setOwnerActivity(it)
        }
        
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
        
        // Remove ESC or device back dismiss
        dialog?.setCancelable(false)
        
        // Intercept all touch events on outside regions of the dialog decor
        dialog?.window?.decorView?.setOnTouchListener(this)
        
        // Capture back and escape key presses at the Dialog level and dismiss directly
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // Back and Escape dismiss even when cancelable is false, because this listener
                // ignores the flag.
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        if (savedInstanceState != null) {
            val dialogState = savedInstanceState.getBundle("android:savedDialogState")
            if (dialogState != null) {
                // Uses the same bundle key DialogFragment saves the dialog state under.
                dialog!!.onRestoreInstanceState(dialogState)
            }
        }
    }

    /**
     * Not forwarded to DialogFragment, so the dialog's own cancel handling stays off.
     */
    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
        // dismissal is handled in onTouch
    }

    /**
     * Returns true only when it dismissed the dialog. Otherwise the touch is left unhandled.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (cancelable) {
            val dialog = dialog!!
            if (dialog.isShowing) {
                dismiss()
                return true
            }
        }
        return false
    }
}
