/*
 * Dismisses whichever dialog was clicked, whatever the button index.
 */
package melvelor.teacher.more.teacher.ui

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
