/*
 * The choice lives only in the field selected: each row tap overwrites it and rebinds every row.
 * Nothing leaves the dialog until save, which reports the choice to the parent fragment and then
 * dismisses.
 */
package church.life.app.ui.giving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;
import church.life.app.databinding.FragmentCampusBinding;
import church.life.app.databinding.FragmentCampusListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the giving campuses by name, the selected one checked. Save hands the checked campus's
 * id to the parent fragment when it is an OnCampusSelectedListener; cancel keeps the old one.
 */
public class CampusFragment extends DialogFragment {

    public interface OnCampusSelectedListener {
        void onCampusSelected(String selection);
    }

    /**
     * Set only through newInstance; otherwise the list stays empty and the dialog shows no rows.
     */
    private List<Pair<String, String>> campuses = new ArrayList<>();
    /**
     * Null until a campus is chosen; while it is null, no row is checked and save reports nothing.
     */
    private String selected;

    /**
     * @param selected the id of the campus checked at first
     * @param campuses pairs of campus id and name, in the order shown
     */
    public static CampusFragment newInstance(String selected, List<Pair<String, String>> campuses) {
        CampusFragment fragment = new CampusFragment();
        fragment.selected = selected;
        fragment.campuses = campuses;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCampusListBinding binding = FragmentCampusListBinding.inflate(inflater, container, false);
        binding.title.setText(R.string.select_a_campus);
        binding.list.setLayoutManager(new CampusFragmentLayoutManager(this, inflater.getContext()));
        binding.list.setAdapter(new CampusAdapter());
        binding.btnCancel.setOnClickListener(new CampusFragmentCloseListener(this));
        binding.btnSave.setOnClickListener(view -> {
            // The report needs both a parent fragment that implements the listener and a non-null
            // choice; the dialog is dismissed either way.
            if (getParentFragment() instanceof OnCampusSelectedListener && selected != null) {
                ((OnCampusSelectedListener) getParentFragment()).onCampusSelected(selected);
            }
            new CampusFragmentDismissListener(this).onClick(view);
        });
        return binding.getRoot();
    }

    private class CampusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(FragmentCampusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FragmentCampusBinding row = FragmentCampusBinding.bind(holder.itemView);
            Pair<String, String> campus = campuses.get(position);
            row.label.setText(campus.second);
            // The comparison calls equals on the campus id, so ids must be non-null; a null
            // selected simply leaves the row unchecked.
            row.radio.setChecked(campus.first.equals(selected));
            View.OnClickListener check = view -> {
                selected = campus.first;
                // Rebinding every row runs the check above again, which clears the previous radio.
                // Example: with A checked, tapping B sets selected to B, and the rebind unchecks
                // A.
                notifyDataSetChanged();
            };
            row.getRoot().setOnClickListener(check);
            // Set on the radio as well, because the radio handles its own clicks and they would
            // not reach the row.
            row.radio.setOnClickListener(check);
        }

        @Override
        public int getItemCount() {
            return campuses.size();
        }
    }
}
