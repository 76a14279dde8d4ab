/*
 * Builds one tab's list. It reads the stored JSON string for the tab's section, parses it with
 * InfoCollector.parseItems, groups the items through the host's splitSections, and hands the
 * groups to CpuInfoMainAdapter with the section number.
 */
package app.booster.memory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.adapter.CpuInfoMainAdapter;
import com.solvivik.memorybooster.solvivik.CPUMainActivity;

import app.ads.AppPrefKeys;
import app.ads.AppUtils;
import app.booster.core.info.InfoCollector;
import app.booster.memory.model.CpuInfoGroup;

import java.util.ArrayList;

/**
 * One tab of CPUMainActivity: the items InfoCollector saved for section_number (1 CPU, 2 device,
 * 3 system, 4 battery, 5 sensors), one card per section.
 */
public class SectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the root of fragment_section to be a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_section, container, false);
        // The order must match the section numbers because index section-1 is used, so section 3
        // reads systemPrefix. A number outside 1 to 5 throws.
        String[] prefixes = {AppPrefKeys.cpuKeyPrefix, AppPrefKeys.devicePrefix, AppPrefKeys.systemPrefix,
                AppPrefKeys.batteryPrefix, AppPrefKeys.sensorPrefix};
        // The arguments must carry section_number before the view is created.
        int section = getArguments().getInt("section_number");
        // The cast requires the host to be CPUMainActivity.
        CPUMainActivity activity = (CPUMainActivity) getActivity();
        ArrayList<CpuInfoGroup> groups = new ArrayList<>(activity.splitSections(
                InfoCollector.parseItems(AppUtils.getSetting(prefixes[section - 1]))));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new CpuInfoMainAdapter(activity, section, groups));
        return recyclerView;
    }
}
