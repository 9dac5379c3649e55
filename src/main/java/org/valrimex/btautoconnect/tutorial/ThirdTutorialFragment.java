/*
 * Supplies the third tutorial page by inflating its layout against the container without attaching
 * it, which leaves attaching to the parent; it keeps no state and binds no views.
 */
package org.valrimex.btautoconnect.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bluetooth.auto.connect.R;

public class ThirdTutorialFragment extends Fragment {

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tutorial_fragment_three, container, false);
	}
}
