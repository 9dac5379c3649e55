/*
 * Supplies the first tutorial page, position 0 in the adapter and also committed by
 * TutorialActivity.onCreate, by inflating a fixed layout with no added behaviour.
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

public class ZeroTutorialFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.first_tutorial_fragment_dark, container, false);
    }
}
