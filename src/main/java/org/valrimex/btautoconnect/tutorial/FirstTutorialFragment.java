/*
 * Inflates the first tutorial page and binds its flDownload frame through ButterKnife, so that a
 * tap on it opens the store page through PurchaseHelper. The Unbinder taken in onCreateView is
 * released in onDestroyView, so each created view is bound once and released once.
 */
package org.valrimex.btautoconnect.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bluetooth.auto.connect.R;

import org.valrimex.btautoconnect.purchase.PurchaseHelper;

public class FirstTutorialFragment extends Fragment{

	@BindView(R.id.flDownload)
	protected FrameLayout flDownload;

	private Unbinder unbinder;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.tutorial_fragment_one, container, false);

		// Fills flDownload and attaches its click listener; the returned Unbinder is kept because
		// onDestroyView needs it.
		unbinder = ButterKnife.bind(this, rootView);

		return rootView;
	}

	/**
	 * The pager can destroy this page's view and keep the fragment, so the bound view and its
	 * listener are released here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * No id is given here; FirstTutorialFragment_ViewBinding attaches this handler to the
	 * flDownload view's click listener.
	 */
	@OnClick
	protected void onDownloadClick() {
		// requireContext throws IllegalStateException if the fragment is no longer attached when
		// the click arrives.
		PurchaseHelper.openPlayStore(requireContext());
	}
}
