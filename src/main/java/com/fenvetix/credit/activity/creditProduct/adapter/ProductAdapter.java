/*
 * Binds one credit product per list row: its name, amount range, term range, advantage text and
 * two optional images. The base adapter inflates the layout and hands each row's view to
 * getItemView.
 */
package com.fenvetix.credit.activity.creditProduct.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.creditProduct.model.Product;
import com.fenvetix.platform.common.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 信用借产品列表: 图标, 名称, 额度区间, 期限区间, 产品优势和营销角标
 */
public class ProductAdapter extends BaseListAdapter {

    public ProductAdapter(List<Product> products, Activity activity) {
        super(activity, products, R.layout.credit_product_item);
    }

    @Override
    protected View getItemView(Object item, View convertView) {
        // The amount range always uses "-" between its bounds, while the term range uses the
        // product's own separator, with the date type appended directly after it.
        Product product = (Product) item;
        ((TextView) convertView.findViewById(R.id.id_product_name)).setText(product.getProductName());
        // 额度: 500-5000元; 期限: 7-30天
        ((TextView) convertView.findViewById(R.id.id_product_amount)).setText(product.getAmountName() + " "
                + product.getMinAmount() + "-" + product.getMaxAmount() + product.getAmountUnit());
        ((TextView) convertView.findViewById(R.id.id_product_term)).setText(product.getTermName() + " "
                + product.getMinLoanTerm() + product.getTermSeparator() + product.getMaxLoanTerm() + product.getDateType());
        ((TextView) convertView.findViewById(R.id.id_product_advantage)).setText(product.getProductAdvantage());
        // The same show call handles the product icon and the marketing badge, so either one is
        // hidden when its url is empty.
        show((ImageView) convertView.findViewById(R.id.id_product_icon), product.getIcon());
        show((ImageView) convertView.findViewById(R.id.id_product_marketing), product.getMarketingIcon());
        return convertView;
    }

    /**
     * A null or empty url hides the view. Any other url makes it visible again, which matters when
     * a recycled row was hidden by an earlier product, and then Picasso loads the image.
     */
    private void show(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Picasso.with(context).load(url).into(view);
        }
    }
}
