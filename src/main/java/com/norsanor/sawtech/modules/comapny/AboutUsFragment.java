/*
 * Builds the about-us screen. A factory method creates the fragment, which inflates its layout,
 * sets the host activity's title and fills one text view from the shared store. The text shown is
 * whatever is currently stored; nothing is fetched here.
 */
package com.norsanor.sawtech.modules.comapny;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;

/**
 * Shows the company's about-us text as stored at sign-in or sync.
 */
public class AboutUsFragment extends Fragment {

    public static AboutUsFragment getInstance() {
        return new AboutUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        getActivity().setTitle(R.string.aboutUs);
        ((TextView) rootView.findViewById(R.id.txt_aboutUs)).setText(MyApp.getShared().getString(KeyShared.Company.about_us));
        return rootView;
    }
}
