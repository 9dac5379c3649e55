/*
 * Supplies the pager page at position 2: it inflates a fixed layout, then gives that layout's
 * flDownload view a click handler once the view exists.
 */
package org.valrimex.btautoconnect.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.valrimex.btautoconnect.R;
import org.valrimex.btautoconnect.analytics.FlurryAnalytics;
import org.valrimex.btautoconnect.billing.BillingHelper;

public class ThreethTutorialFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorial_fragment_one_black, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each click runs BillingHelper.makeMigration with the host activity's context, then
        // records the click as a Flurry analytics event.
        view.findViewById(R.id.flDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingHelper.makeMigration(requireContext());
                FlurryAnalytics.sendEvent("tutorial_test_migration_gpclick_1");
            }
        });
    }
}
