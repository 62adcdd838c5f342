package os;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.solrivo.R;
import com.quavovo.solrivo.model.CoinProduct;

import java.util.List;

/**
 * The rows of the wallet's coin product list: name, price and the product's tip line when it has
 * one. Reads the caller's list, so the caller changes it and calls notifyDataSetChanged.
 */
public class CoinProductAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<CoinProduct> products;

    public CoinProductAdapter(Context context, List<CoinProduct> products) {
        this.inflater = LayoutInflater.from(context);
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public CoinProduct getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_coin_product, parent, false);
        CoinProduct product = products.get(position);
        ((TextView) view.findViewById(R.id.tv_product_name)).setText(product.mProductName);
        ((TextView) view.findViewById(R.id.tv_product_price)).setText(product.mProductPrice);
        TextView tips = view.findViewById(R.id.tv_product_tips);
        tips.setText(product.tips);
        tips.setVisibility(TextUtils.isEmpty(product.tips) ? View.GONE : View.VISIBLE);
        return view;
    }
}
