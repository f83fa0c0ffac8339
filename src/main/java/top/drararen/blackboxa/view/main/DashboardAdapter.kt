package top.drararen.blackboxa.view.main

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import top.drararen.blackboxa.R
import top.drararen.blackboxa.databinding.ItemAppBinding
import top.drararen.blackboxa.databinding.ItemFolderBinding
import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.model.FolderDomainModel

/**
 * The dashboard grid: folder tiles (`item_folder`) first, then clone tiles (`item_app`).
 */
class DashboardAdapter(
    private val onCloneClick: (CloneInstance) -> Unit,
    private val onFolderClick: (FolderDomainModel) -> Unit,
    private val onCloneLongClick: (CloneInstance) -> Unit = {},
    private val onSelectionChanged: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var folders: List<FolderDomainModel> = emptyList()
        private set
    var clones: List<CloneInstance> = emptyList()
        private set
    var selectionMode = false
        private set
    val selectedKeys = linkedSetOf<String>()

    private class CloneHolder(val binding: ItemAppBinding) : RecyclerView.ViewHolder(binding.root)
    private class FolderHolder(val binding: ItemFolderBinding) : RecyclerView.ViewHolder(binding.root)

    fun submit(folders: List<FolderDomainModel>, clones: List<CloneInstance>) {
        // Unchanged lists keep their rows, so a drag in progress keeps its view holder.
        if (folders == this.folders && clones == this.clones) return
        this.folders = folders
        this.clones = clones
        notifyDataSetChanged()
    }

    fun enterSelectionMode() {
        selectionMode = true
        notifyDataSetChanged()
        onSelectionChanged()
    }

    fun exitSelectionMode() {
        selectionMode = false
        selectedKeys.clear()
        notifyDataSetChanged()
        onSelectionChanged()
    }

    /** Selects every shown clone, or clears the selection when all are already selected. */
    fun toggleSelectAll() {
        val all = clones.map { it.instanceKey }
        if (selectedKeys.containsAll(all)) selectedKeys.clear() else selectedKeys.addAll(all)
        notifyDataSetChanged()
        onSelectionChanged()
    }

    private fun toggleSelected(clone: CloneInstance) {
        if (!selectedKeys.remove(clone.instanceKey)) selectedKeys.add(clone.instanceKey)
        notifyDataSetChanged()
        onSelectionChanged()
    }

    override fun getItemCount(): Int = folders.size + clones.size

    override fun getItemViewType(position: Int): Int = if (position < folders.size) TYPE_FOLDER else TYPE_CLONE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FOLDER) FolderHolder(ItemFolderBinding.inflate(inflater, parent, false))
        else CloneHolder(ItemAppBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FolderHolder) bindFolder(holder.binding, folders[position])
        else if (holder is CloneHolder) bindClone(holder.binding, clones[position - folders.size])
    }

    private fun bindClone(b: ItemAppBinding, clone: CloneInstance) {
        b.name.text = clone.displayName
        b.icon.setImageDrawable(clone.iconDrawable)
        b.tvCloneBadge.text = "#${clone.cloneNumber}"
        b.tvTagLabel.text = clone.tagLabel
        b.tvTagLabel.visibility = if (clone.tagLabel.isNullOrBlank()) View.GONE else View.VISIBLE
        val tagColor = clone.colorTag?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        b.cornerLabel.visibility = if (tagColor == null) View.GONE else View.VISIBLE
        tagColor?.let { b.cornerLabel.setFillColor(it) }
        b.ivLockBadge.visibility = if (clone.isLocked) View.VISIBLE else View.GONE
        b.viewRunningDot.visibility = if (clone.isRunning) View.VISIBLE else View.GONE
        b.ivSelectCheck.visibility = if (clone.instanceKey in selectedKeys) View.VISIBLE else View.GONE
        b.cardApp.setOnClickListener { if (selectionMode) toggleSelected(clone) else onCloneClick(clone) }
        b.cardApp.setOnLongClickListener { onCloneLongClick(clone); true }
        b.btnItemMore.setOnClickListener { onCloneLongClick(clone) }
    }

    private fun bindFolder(b: ItemFolderBinding, folder: FolderDomainModel) {
        b.tvFolderName.text = folder.name
        b.tvFolderBadge.text = b.root.context.getString(R.string.folder_clone_count_badge, folder.appCount)
        listOf(b.ivMiniIcon1, b.ivMiniIcon2, b.ivMiniIcon3, b.ivMiniIcon4).forEachIndexed { i, iv ->
            val clone = folder.containedInstances.getOrNull(i)
            iv.visibility = if (clone == null) View.INVISIBLE else View.VISIBLE
            iv.setImageDrawable(clone?.iconDrawable)
        }
        b.cardFolder.setOnClickListener { onFolderClick(folder) }
        b.btnFolderMore.setOnClickListener { onFolderClick(folder) }
    }

    companion object {
        const val TYPE_FOLDER = 0
        const val TYPE_CLONE = 1
    }
}
