/*
 * Shows purchasable coin products in a list and reports taps and retry requests to the host
 * activity through WalletCoinListener. The loading view appears when the views are set up in
 * onActivityCreated. showProducts then hides it and either fills the list or shows a
 * connection-failed view that asks for a retry. The products list is shared with the adapter, so
 * it is updated in place.
 */
package com.quavovo.solrivo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.CoinProduct;

import java.util.ArrayList;

import os.CoinProductAdapter;

public class WalletCoinFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Backing list passed to the adapter; it is only changed in place, so the adapter sees each
     * change.
     */
    private final ArrayList<CoinProduct> products = new ArrayList<>();
    public WalletCoinListener listener;
    private ListView listView;
    private EmptyView emptyView;
    private CoinProductAdapter adapter;
    private LoadingDialogView loadingView;

    public WalletCoinFragment() {
    }

    /**
     * Needs the views found in onActivityCreated.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = (EmptyView) getView().findViewById(R.id.no_data_view);
        listView = (ListView) getView().findViewById(R.id.coin_grid_view);
        adapter = new CoinProductAdapter(getActivity(), products);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingView = getView().findViewById(R.id.wallet_loading_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement WalletCoinListener; otherwise this cast throws
        // ClassCastException.
        listener = (WalletCoinListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.wallet_coin, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        // Cleared so taps and retries that arrive after detach are ignored.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the mProductId of the tapped entry; position indexes the same list the adapter
        // shows.
        if (listener != null)
            listener.onProductSelected(products.get(position).mProductId);
    }

    public void showProducts(ArrayList<CoinProduct> data) {
        emptyView.hide();
        loadingView.hide();
        loadingView.setVisibility(View.GONE);

        // Null or empty data keeps the previous products and shows the failure view, and a tap on
        // that view asks the host to retry.
        if (data == null || data.size() <= 0) {
            emptyView.showConnectFailed();
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onRetry();
                }
            });
        } else {
            products.clear();
            products.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    public interface WalletCoinListener {

        void onProductSelected(String title);

        void onRetry();
    }
}
