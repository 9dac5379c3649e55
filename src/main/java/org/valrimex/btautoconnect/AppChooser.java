/*
 * Shows the activities that answer the launcher intent, sorted by label, as rows of icon and name.
 * A tap ends the screen with RESULT_OK and the tapped app's package in the extra "package_name".
 * The adapter and the click handler share one ResolveInfo list, so a row's position picks the same
 * app in both.
 */
package org.valrimex.btautoconnect;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import org.valrimex.btautoconnect.databinding.AppListBinding;
import org.valrimex.btautoconnect.databinding.AppRowBinding;

import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable apps. A tap returns the app's package as the extra "package_name".
 */
public class AppChooser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppListBinding binding = AppListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorting in place before the adapter gets the list keeps the click handler's positions
        // equal to the shown order.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));

        binding.listview.setAdapter(new ArrayAdapter<ResolveInfo>(this, 0, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rebinds a recycled row if there is one, else inflates a new row with the list as
                // parent but not attached to it.
                AppRowBinding row = convertView == null
                        ? AppRowBinding.inflate(getLayoutInflater(), parent, false)
                        : AppRowBinding.bind(convertView);
                ResolveInfo app = getItem(position);
                row.title.setText(app.loadLabel(pm));
                row.icon.setImageDrawable(app.loadIcon(pm));
                return row.getRoot();
            }
        });
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An app with several launcher activities appears once per activity, and each of
                // its rows returns the same package.
                setResult(RESULT_OK, new Intent().putExtra("package_name",
                        apps.get(position).activityInfo.packageName));
                finish();
            }
        });
    }
}
