/*
 * Shows the stored products in a two-column grid, or an error panel when no list is held, and
 * keeps a badge with the basket's entry count. The fragment is the OnBasket sink for both the
 * adapter and the presenter. A row's add reaches onAdd, the presenter grows the basket, and it
 * calls back onQuantityChanged, which updates the badge. A toolbar reload checks the network and
 * starts a sync, and success re-queries through onSyncTrue. onDestroyView hides that button and
 * drops view and data references.
 */
package com.norsanor.sawtech.modules.products;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.SyncData;
import com.norsanor.sawtech.modules.API.utiles.OnSync;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.app.Navigator;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.base.onCheck;
import com.norsanor.sawtech.modules.login.User;
import com.norsanor.sawtech.modules.order.OrderItem;
import com.norsanor.sawtech.utils.CheckNetwork;
import com.norsanor.sawtech.utils.Exe;

import java.util.List;

public class ProductsFragment extends Fragment implements ProductsView, View.OnClickListener, OnSync {

    private List<Product> products;
    private RecyclerView mRecyclerView;
    private View rootView;
    private ProductsPresenter productsPresenter;
    private User user;
    private LinearLayout lin_containerProducts;
    private LinearLayout lin_errorView;
    private View imgBtn_reloadData;
    private ImageView img_ic_makeorder;
    private TextView txt_basketQuantity;

    public static ProductsFragment getInstance() {
        return new ProductsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_products, container, false);
        getActivity().setTitle(R.string.products);

        // Setup is posted to the UI thread's looper, so it runs after onCreateView returns. The
        // order matters: the user comes before the presenter that takes it, the presenter before
        // the query, and the data before the view choice.
        new Handler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        setUser();
                        ini();
                        setProductsData();
                        setProductsView();
                    }

                });

        return rootView;
    }

    /**
     * Only a null list selects the error view; an empty list still shows an empty grid.
     */
    private void setProductsView() {
        if (products != null) {
            setRecyclerView();
            showProductContainer(true);
            showErrorView(false);
        } else {
            showProductContainer(false);
            showErrorView(true);
        }

    }

    private void ini() {
        productsPresenter = new ProductsPresenter(getContext(), getUser(), this);
        mRecyclerView = rootView.findViewById(R.id.product_recycler_view);
        lin_containerProducts = rootView.findViewById(R.id.lin_containerProducts);
        lin_errorView = rootView.findViewById(R.id.lin_errorView);
        rootView.findViewById(R.id.btn_MakeOrder).setOnClickListener(this);
        rootView.findViewById(R.id.btn_ContactUs).setOnClickListener(this);
        img_ic_makeorder = rootView.findViewById(R.id.img_ic_makeorder);
        txt_basketQuantity = rootView.findViewById(R.id.txt_basketQuantity);
        // This button belongs to the activity's toolbar, not this layout, so it is shown here and
        // hidden again in onDestroyView.
        imgBtn_reloadData = getActivity().findViewById(R.id.toolbar).findViewById(R.id.imgBtn_reloadData);
        imgBtn_reloadData.setVisibility(View.VISIBLE);
        imgBtn_reloadData.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_reloadData:
            case R.id.btn_errorAction:
                reloadData();
                break;

            case R.id.btn_MakeOrder:
                makeOrder();
                break;
            case R.id.btn_ContactUs:
                contactUs();
                break;
        }

    }

    private void reloadData() {
        // A sync starts only when a connection is found; otherwise a message is shown and the view
        // is left as is. Success returns through onSyncTrue.
        CheckNetwork.isConnected(getContext(), new onCheck() {
            @Override
            public void True() {
                new SyncData(getContext(), ProductsFragment.this, false);
            }

            @Override
            public void False() {
                Exe.massage(getContext(), getString(R.string.errorNotConnect));
            }
        });
    }

    /**
     * The user is rebuilt from the values MyApp.getShared() holds under the KeyShared user keys.
     */
    private void setUser() {
        user = new User();
        user.setId(MyApp.getShared().getInt(KeyShared.userId));
        user.setName(MyApp.getShared().getString(KeyShared.userName));
        user.setEmail(MyApp.getShared().getString(KeyShared.userEmail));
        user.setAddress(MyApp.getShared().getString(KeyShared.userAddress));
        user.setPhone(MyApp.getShared().getString(KeyShared.userPhone));
    }


    /**
     * The store is queried only when no list is held, so a repeat call keeps the loaded list.
     * onDestroyView clears it, so the next view queries afresh.
     */
    synchronized private void setProductsData() {
        if (products == null) {
            products = productsPresenter.getProductData();
        }
    }


    private void showErrorView(boolean b) {
        if (b)
            lin_errorView.setVisibility(View.VISIBLE);
        else
            lin_errorView.setVisibility(View.GONE);

        // The retry listener is attached on every call, whether the panel is shown or hidden.
        rootView.findViewById(R.id.btn_errorAction).setOnClickListener(this);
    }

    private void showProductContainer(boolean b) {
        if (b) lin_containerProducts.setVisibility(View.VISIBLE);
        else lin_containerProducts.setVisibility(View.GONE);
    }

    private User getUser() {
        return user;
    }

    private void setRecyclerView() {
        // Two vertical staggered columns. Caching as many item views as there are products keeps
        // off-screen rows for their own position instead of recycling them; each row's typed
        // quantity lives only in its EditText.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemViewCacheSize(products.size());
        // A new adapter is built on each call, with this fragment as its OnBasket.
        mRecyclerView.setAdapter(new RecyclerViewAdapter(getContext(), products, this));
    }

    @Override
    public void onAdd(OrderItem orderItem) {

        productsPresenter.onAdd(orderItem);

    }

    @Override
    public void onQuantityChanged(int quantity) {
        setTxt_basketQuantity(quantity);
    }

    /**
     * Zero hides the badge; any other count is shown as text, so 3 becomes "3".
     */
    private void setTxt_basketQuantity(int q) {
        if (q == 0)
            txt_basketQuantity.setVisibility(View.GONE);
        else {
            txt_basketQuantity.setVisibility(View.VISIBLE);
            txt_basketQuantity.setText(q + "");
        }
    }

    @Override
    public void makeOrder() {
        productsPresenter.makeOrder();
    }

    @Override
    public void contactUs() {
        Navigator.contactUs(getFragmentManager());
    }


    /**
     * Re-queries the store and builds a new adapter, which also replaces the error view if it was
     * showing. A sync that ends after the view is gone changes nothing here.
     */
    @Override
    public void onSyncTrue() {
        if (rootView == null) return;
        products = productsPresenter.getProductData();
        setRecyclerView();
        showProductContainer(true);
        showErrorView(false);
    }

    @Override
    public void onSyncFalse() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("reloadData", "ProductsFragment onDestroyView");
        // The toolbar button outlives this view, so it is hidden and unhooked, and taps no longer
        // reach a fragment without a view.
        imgBtn_reloadData.setVisibility(View.GONE);
        imgBtn_reloadData.setOnClickListener(null);
        products = null;
        lin_containerProducts = null;
        rootView = null;
        mRecyclerView = null;
        productsPresenter = null;
    }
}
