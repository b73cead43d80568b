/*
 * Lists remote configuration entries grouped by category and lets the user override or reset each
 * one. The fragment inflates its binding and attaches ConfigListAdapter to a vertical RecyclerView
 * with dividers. The adapter flattens the categories from RemoteConfigUtil2.getConfig() into
 * header and configuration rows, and adds one clear-all row after them. Tapping a row opens a
 * popup of that item's values plus "Clear". The choice is written to or removed from
 * ConfigOverrideStore, then updateData rebuilds the rows and the adapter notifies the
 * RecyclerView.
 */
package church.life.app.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.app.databinding.FragmentConfigListBinding
import church.life.app.ui.BaseFragment
import church.life.app.util.RemoteConfigUtil2
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigItem

import kotlinx.coroutines.MainScope

import unnamed.ConfigOverrideStore

class ConfigListFragment : BaseFragment() {

    private var _binding: FragmentConfigListBinding? = null
    private val scope = MainScope()

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root and the container adds it.
        _binding = FragmentConfigListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LinearLayoutManager is vertical by default, which matches the divider orientation below.
        binding.listView.layoutManager = LinearLayoutManager(this.context)
        binding.listView.adapter = ConfigListAdapter()
        binding.listView.addItemDecoration(DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL))
    }

    class ConfigListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One adapter row. configItem stays null for header rows, which only need the category
         * text.
         */
        data class ConfigListItem(
            val type: ConfigItemType,
            val category: String,
            val configItem: ConfigItem? = null
        )

        /**
         * value is the view type returned by getItemViewType and matched in onCreateViewHolder, so
         * the three numbers must stay distinct.
         */
        enum class ConfigItemType(val value: Int) {
            HEADER(0), CONFIGURATION(1), CLEAR_ALL(2)
        }

        /**
         * Holds only header and configuration rows. The clear-all row is not stored, so adapter
         * positions map straight to indexes here except for the last position.
         */
        private var configListItems: List<ConfigListItem>

        init {
            configListItems = emptyList()
            // Builds the rows at construction so itemCount is already correct for the first layout
            // pass.
            updateData()
        }

        companion object {
            /**
             * Used both as the appended popup entry and as the string a chosen entry is compared
             * to. An item value spelled the same way is therefore also handled as a reset.
             */
            const val RESET_CONFIG_ITEM = "Clear"
        }

        class ConfigHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The !! throws when the holder is created if the inflated layout lacks this id.
             */
            val header: TextView = itemView.findViewById<TextView>(R.id.config_header)!!

            companion object {
                fun create(parent: ViewGroup): ConfigHeaderViewHolder {
                    val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.list_item_config_header, parent, false)

                    return ConfigHeaderViewHolder(view)
                }
            }
        }

        class ConfigItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = itemView.findViewById<TextView>(R.id.config_title)!!
            val key: TextView = itemView.findViewById<TextView>(R.id.config_key)!!
            val value: TextView = itemView.findViewById<TextView>(R.id.config_value)!!
            val arrow: ImageView = itemView.findViewById<ImageView>(R.id.config_arrow)!!

            companion object {
                fun create(parent: ViewGroup): ConfigItemViewHolder {
                    val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.list_item_config, parent, false)

                    return ConfigItemViewHolder(view)
                }
            }
        }

        class ConfigClearAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            companion object {
                fun create(parent: ViewGroup): ConfigClearAllViewHolder {
                    val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.list_item_config_clear_all, parent, false)

                    return ConfigClearAllViewHolder(view)
                }
            }
        }

        private fun bind(holder: ConfigHeaderViewHolder, position: Int) {
            holder.header.text = configListItems[position].category
        }

        private fun bind(holder: ConfigItemViewHolder, position: Int) {
            val configItem = configListItems[position].configItem
            // updateData always supplies configItem for CONFIGURATION rows, so the null branch is
            // not reached through it.
            if (configItem != null) {
                holder.title.text = configItem.title
                holder.key.text = configItem.key
                // Shows the value the config currently returns for the key, whether it is an
                // override or the remote default.
                holder.value.text = RemoteConfigUtil2.getConfig().string(configItem.key)
                // Chooses the changed colour when the key has a local value. The mask drops the
                // alpha byte: 0xFF3366CC becomes "#3366cc", and parseColor then gives opaque
                // 0xFF3366CC, so any transparency in the colour resource is discarded.
                val hexColor = if (RemoteConfigUtil2.getConfig().hasLocalValue(configItem.key)) {
                    String.format(
                        "#%06x",
                        (0xFFFFFF and ContextCompat.getColor(holder.itemView.context, R.color.config_changed_value))
                    )
                } else {
                    String.format(
                        "#%06x",
                        (0xFFFFFF and ContextCompat.getColor(holder.itemView.context, R.color.config_default_value))
                    )
                }
                holder.value.setTextColor(Color.parseColor(hexColor))

                // The lambda captures position at bind time, and notifyItemChanged below refreshes
                // that captured position.
                holder.itemView.setOnClickListener {
                    // The entries are the item's values followed by RESET_CONFIG_ITEM, which
                    // showPopupMenu always adds last.
                    showPopupMenu(holder.arrow, configItem.getValues()) { item ->
                        if (RESET_CONFIG_ITEM == item.toString()) {
                            ConfigOverrideStore.removeOverride(AppViewModel.model, configItem.key)
                        } else {
                            ConfigOverrideStore.setOverride(
                                AppViewModel.model,
                                configItem.key,
                                item.toString()
                            )
                        }

                        // Rebuilds the rows before notifying so the rebind reads the updated list
                        // and config.
                        updateData()
                        notifyItemChanged(position)

                        // Returning true marks the menu click as handled.
                        true
                    }
                }
            }
        }

        private fun bind(holder: ConfigClearAllViewHolder) {
            holder.itemView.setOnClickListener {
                // Clearing every override can change every row's value and colour, so the whole
                // data set is notified rather than one position.
                ConfigOverrideStore.clearOverrides(AppViewModel.model)
                updateData()
                notifyDataSetChanged()
            }
        }

        private fun showPopupMenu(view: View, list: List<String>, listener: PopupMenu.OnMenuItemClickListener) {
            // Gravity.END aligns the popup with the end edge of the arrow view it is anchored to.
            val popupMenu = PopupMenu(view.context, view, Gravity.END)
            for (item in list) {
                popupMenu.menu.add(item)
            }
            popupMenu.menu.add(RESET_CONFIG_ITEM)
            popupMenu.setOnMenuItemClickListener(listener)
            popupMenu.show()
        }

        /**
         * Rebuilds rows from RemoteConfigUtil2.getConfig(); a category with no items gives only its
         * header, and no categories leaves only the clear-all row.
         */
        private fun updateData() {
            val configItems = arrayListOf<ConfigListItem>()
            val config = RemoteConfigUtil2.getConfig()
            val configItemCategories = config.configCategories
            configItemCategories.forEach { configItemCategory ->
                configItems.add(ConfigListItem(ConfigItemType.HEADER, configItemCategory.category))
                configItemCategory.items.forEach { configItem ->
                    configItems.add(
                        ConfigListItem(
                            ConfigItemType.CONFIGURATION,
                            configItemCategory.category,
                            configItem
                        )
                    )
                }
            }

            // Only swaps the list. Callers must notify the adapter afterwards, as both click
            // handlers do.
            configListItems = configItems
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Unknown types throw. getItemViewType only ever returns the three enum values.
            return when (viewType) {
                ConfigItemType.HEADER.value -> {
                    ConfigHeaderViewHolder.create(parent)
                }
                ConfigItemType.CONFIGURATION.value -> {
                    ConfigItemViewHolder.create(parent)
                }
                ConfigItemType.CLEAR_ALL.value -> {
                    ConfigClearAllViewHolder.create(parent)
                }
                else -> {
                    throw RuntimeException()
                }
            }
        }

        // One extra row at the end for the clear-all entry
        override fun getItemCount(): Int {
            return configListItems.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // Example: with 5 stored rows, itemCount is 6. Positions 0–4 read configListItems, and
            // position 5 fails 5 + 1 < 6, so it becomes the clear-all row.
            return if (position + 1 < itemCount) {
                val configItem = configListItems[position]
                configItem.type.value
            } else {
                ConfigItemType.CLEAR_ALL.value
            }
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // The holder's runtime type picks the matching bind overload. The three holders
            // created in onCreateViewHolder are the only cases.
            when (viewHolder) {
                is ConfigHeaderViewHolder -> {
                    bind(viewHolder, position)
                }
                is ConfigItemViewHolder -> {
                    bind(viewHolder, position)
                }
                is ConfigClearAllViewHolder -> {
                    bind(viewHolder)
                }
            }
        }
    }
}
