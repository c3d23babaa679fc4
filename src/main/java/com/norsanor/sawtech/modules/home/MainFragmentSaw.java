/*
 * Shows the home tile grid: six image tiles, each mapped in onClick to a Navigator destination
 * using this fragment's FragmentManager. The logout tile hands the host activity to a Navigator
 * instance instead.
 */
package com.norsanor.sawtech.modules.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.app.Navigator;

public class MainFragmentSaw extends Fragment implements View.OnClickListener {
    public MainFragmentSaw() {
    }

    public static MainFragmentSaw getInstance() {

        return new MainFragmentSaw();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_saw, container, false);
        // This calls the framework's setTitle(int), not the setTitle(String) overload that
        // MainActivity uses to write the toolbar directly.
        getActivity().setTitle(R.string.home);

        rootView.findViewById(R.id.img_ic_products).setOnClickListener(this);
        rootView.findViewById(R.id.img_ic_aboutUs).setOnClickListener(this);
        rootView.findViewById(R.id.img_ic_contact).setOnClickListener(this);
        rootView.findViewById(R.id.img_ic_logout).setOnClickListener(this);
        rootView.findViewById(R.id.img_ic_account).setOnClickListener(this);
        rootView.findViewById(R.id.img_ic_offers).setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Ids are matched against the six registered tiles; any other id falls through and does
        // nothing. The account tile opens the last-orders screen.
        switch (v.getId()) {
            case R.id.img_ic_offers:
                Navigator.offers(getFragmentManager());
                break;
            case R.id.img_ic_products:
                Navigator.products(getFragmentManager());
                break;

            case R.id.img_ic_contact:
                Navigator.contactUs(getFragmentManager());
                break;
            case R.id.img_ic_aboutUs:
                Navigator.aboutUs(getFragmentManager());
                break;
            case R.id.img_ic_account:
                Navigator.lastOrders(getFragmentManager());
                break;
            case R.id.img_ic_logout:

                // Unlike the other tiles, logout uses an instance method and receives the activity
                // rather than a FragmentManager.
                new Navigator().logOut(getActivity());
                break;


        }
    }
}
