/*
 * Shows the stored orders, newest first, either as a list or as an empty message. It also uses a
 * reload button that lives on the activity's toolbar. The first load runs 70 ms after the view is
 * created. A reload checks the network and starts SyncData with this fragment as its OnSync
 * listener, and onSyncTrue repeats the load. onDestroyView hides the shared button and nulls view
 * fields, which the guards in viewOrderEmptyMsg and setRecyclerView check before touching views.
 */
package com.norsanor.sawtech.modules.lastOrders;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.SyncData;
import com.norsanor.sawtech.modules.API.utiles.OnSync;
import com.norsanor.sawtech.modules.base.onCheck;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.utils.CheckNetwork;
import com.norsanor.sawtech.utils.Exe;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class LastOrdersFragment extends Fragment implements View.OnClickListener, OnSync {
    private RecyclerView mRecyclerView;
    private View rootView;
    private TextView txt_orderEmptyMsg;
    private LinearLayout lin_containerOrders;
    private View imgBtn_reloadData;

    public static LastOrdersFragment getInstance() {
        return new LastOrdersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_last_orders, container, false);

        ini();
        // The toolbar belongs to the activity, not this fragment, so the reload button shown here
        // must be hidden again in onDestroyView or it stays visible on other screens.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.yourOrders));

        imgBtn_reloadData = toolbar.findViewById(R.id.imgBtn_reloadData);
        imgBtn_reloadData.setVisibility(View.VISIBLE);
        imgBtn_reloadData.setOnClickListener(this);


        // The query runs in a delayed runnable on the main looper, and its size picks between the
        // list and the empty message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Order> orders = loadOrdersDb();
                if (orders.size() > 0) {
                    setRecyclerView(orders);
                } else
                    viewOrderEmptyMsg();
            }
        }, 70);

        return rootView;
    }

    private void viewOrderEmptyMsg() {
        // The view may be gone when a load or sync ends after the user has left.
        if (lin_containerOrders == null) return;
        txt_orderEmptyMsg.setVisibility(View.VISIBLE);
        lin_containerOrders.setVisibility(View.GONE);

    }

    private void ini() {
        mRecyclerView = rootView.findViewById(R.id.orders_recycler_view);
        txt_orderEmptyMsg = rootView.findViewById(R.id.txt_orderEmptyMsg);
        lin_containerOrders = rootView.findViewById(R.id.lin_containerOrders);
    }

    private void setRecyclerView(final List<Order> orders) {
        // Posting again defers the view work to the main looper. The null check skips it when
        // onDestroyView has already run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null) return;
                // Orders found after an empty load replace the empty message.
                txt_orderEmptyMsg.setVisibility(View.GONE);
                lin_containerOrders.setVisibility(View.VISIBLE);
                mRecyclerView.setHasFixedSize(true);
                // A span count of 1 with vertical orientation gives a single-column list.
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                mRecyclerView.setAdapter(new RecyclerViewAdapterOrderPro(getContext(), orders));
            }
        });


    }


    /**
     * Sorts on the "date" field in descending order; for example, orders dated 100, 300 and 200
     * come back as 300, 200, 100.
     */
    public synchronized List<Order> loadOrdersDb() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Order.class).findAll().sort("date", Sort.DESCENDING);
    }

    @Override
    public void onClick(View v) {
        reloadData();
    }

    private void reloadData() {
        // True starts a sync that reports back to this fragment; False only shows the
        // not-connected message.
        CheckNetwork.isConnected(getContext(), new onCheck() {
            @Override
            public void True() {
                new SyncData(getContext(), LastOrdersFragment.this, false);
            }

            @Override
            public void False() {
                Exe.massage(getContext(), getString(R.string.errorNotConnect));
            }
        });
    }

    @Override
    public void onSyncTrue() {
        // A delay of 0 still posts the runnable, so the reload runs after the current sync
        // callback has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Order> orders = loadOrdersDb();
                if (orders.size() > 0) {
                    setRecyclerView(orders);
                } else
                    viewOrderEmptyMsg();
            }
        }, 0);
    }

    /**
     * A failed sync changes nothing, so the list or message already on screen stays as it was.
     */
    @Override
    public void onSyncFalse() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("reloadData", "ProductsFragment onDestroyView");
        // The reload button is on the activity's toolbar, so it is hidden and unhooked here rather
        // than being destroyed with this view.
        imgBtn_reloadData.setVisibility(View.GONE);
        imgBtn_reloadData.setOnClickListener(null);
        // Nulling mRecyclerView and lin_containerOrders is what makes the guards in
        // setRecyclerView and viewOrderEmptyMsg skip late callbacks.
        rootView = null;
        mRecyclerView = null;
        lin_containerOrders=null;

    }


}
