/*
 * Writes the spinner's chosen preset count into the count field; a cleared selection changes
 * nothing.
 */
package top.drararen.blackboxa.view.main

import android.view.View
import android.widget.AdapterView
import android.widget.EditText

internal class BatchCloneSpinnerListener(
    private val etCount: EditText,
    private val dropdownCounts: List<Int>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position must index dropdownCounts, so the list must line up with the spinner's items.
        etCount.setText(dropdownCounts[position].toString())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
