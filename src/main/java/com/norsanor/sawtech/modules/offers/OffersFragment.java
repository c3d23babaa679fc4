/*
 * Creates the offers screen fragment, which inflates its layout and passes the host activity and
 * the new root view to the presenter, leaving loading and display to it.
 */
package com.norsanor.sawtech.modules.offers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsanor.sawtech.R;

/**
 * Offers screen: OffersPresenter loads and shows the offers in its layout.
 */
public class OffersFragment extends Fragment {

    public static OffersFragment getInstance() {
        return new OffersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offers, container, false);
        // Runs on every view creation, so a recreated view gets its own presenter call with the
        // new root view.
        OffersPresenter.getInstance(getActivity(), rootView);
        return rootView;
    }
}
