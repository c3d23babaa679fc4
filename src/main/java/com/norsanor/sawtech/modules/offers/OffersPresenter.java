/*
 * Loads the offers list into a RecyclerView. Construction runs ini, which binds the list, sets the
 * toolbar title, gives the list a linear layout and starts the request. callOffers shows the
 * loading view and enqueues a Retrofit call, and RequestCallbackData reports the outcome back
 * through this presenter's listener methods. A successful response installs a new adapter and
 * hides the loading view. Empty data, data errors, server errors and connection failures each show
 * the error view with a message, and only the last two register a retry that repeats the request.
 */
package com.norsanor.sawtech.modules.offers;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.ApiServies;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.utils.api.request.RequestCallbackData;
import com.norsanor.sawtech.utils.api.request.RequestListenerData;

import talrenia.com.utils.ui.base.BPFL;
import talrenia.com.utils.ui.view.error.OnRetry;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class OffersPresenter extends BPFL implements RequestListenerData<Offers>, OnRetry {
    private RecyclerView rec_offers;

    private OffersPresenter(Activity activity, View rootView) {
        // bind, the loading and error views, setErrorMsg and setOnRetry used below are inherited
        // from BPFL, which also receives R.id.container.
        super(activity, rootView, R.id.container);
        ini();
    }

    public static OffersPresenter getInstance(Activity activity, View rootView) {
        return new OffersPresenter(activity, rootView);
    }

    @Override
    protected void ini() {
        this.rec_offers = bind(R.id.rec_offers);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.offers));
        iniRecyclerView();
        callOffers();
    }

    private void callOffers() {
        showLoadingView(true);
        MyApp.getRetrofit().create(ApiServies.offers.class).response().enqueue(new RequestCallbackData<>(this));
    }

    @Override
    public void onClick(View view) {

    }

    private void iniRecyclerView() {
        rec_offers.setHasFixedSize(true);
        rec_offers.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void reset() {

    }

    private void setRecyclerView(List<Offers> offers) {
        this.rec_offers.setAdapter(new RecyclerViewAdapterOffers(this.activity, offers));
    }

    @Override
    public void onResponse(ArrayList<Offers> dataArray, boolean haveNextPage) {
        // Each response builds a new adapter from the list, so a retry replaces the earlier rows
        // instead of adding to them.
        setRecyclerView(dataArray);
        showLoadingView(false);
    }

    @Override
    public void onDataBaseEmpty(String msg) {
        showErrorView(true);
        // When the message is null, the no-offers text is shown instead.
        if (msg != null) {
            setErrorMsg(msg);
        } else
            setErrorMsg(getString(R.string.noOffersNow));
    }

    @Override
    public void onDataBaseError() {
        showErrorView(true);
        setErrorMsg(getString(R.string.noOffersNow));
    }

    @Override
    public void responseError(ResponseBody response) {
        showErrorView(true);
        setErrorMsg(getString(R.string.serverError));
        setOnRetry(this);
    }

    @Override
    public void onFailure(Throwable t) {
        showErrorView(true);
        setErrorMsg(getString(R.string.connectionError));
        setOnRetry(this);
    }

    @Override
    public void onCallDone() {

    }

    @Override
    public void onRetry() {
        callOffers();
    }
}
