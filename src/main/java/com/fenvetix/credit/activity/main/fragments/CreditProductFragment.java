/*
 * Shows a pull-to-refresh product list plus three quick-loan entries, each opening the
 * "creditProduct" business through BusinessLauncher with a JSON string under "data". onCreate
 * inflates and wires the view and fires the first product request; onCreateView only returns that
 * view. loadProducts replaces the shared products list on success, notifies the adapter and ends
 * the refresh. On an HttpException it instead shows a network-error layout whose click retries.
 * Pull-to-refresh and the error layout both call loadProducts again.
 */
package com.fenvetix.credit.activity.main.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.creditProduct.adapter.ProductAdapter;
import com.fenvetix.credit.activity.creditProduct.model.Product;
import com.fenvetix.credit.activity.creditcircle.view.XListView;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.exception.HttpException;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.ProductRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditProductFragment extends Fragment {

    private XListView listView;//有下拉刷新和上拉加载的ListView
    private ProductAdapter productAdapter;

    /**
     * The adapter holds this same list object; loadProducts clears and refills it in place, so the
     * adapter sees the changes after notifyDataSetChanged.
     */
    private ArrayList<Product> products = new ArrayList<>();

    private View rootView;
    /**
     * Kept as a field; inside onCreateView, the parameter of the same name shadows it.
     */
    private LayoutInflater inflater;

    private LinearLayout loanOneLayout;
    private LinearLayout loanTwoLayout;
    private LinearLayout loanThreeLayout;
    private RelativeLayout networkErrorLayout;

    /**
     * Fragment生命周期函数
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Fragment生命周期函数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent rather than in onCreateView, so the view and the request
        // exist before the fragment is shown. onCreateView returns this view every time.
        inflater = LayoutInflater.from(super.getActivity());
        rootView = inflater.inflate(R.layout.fragment_credit_product_main, null);
        initViews(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    private void initViews(View view_fragment_main) {
        listView = (XListView) view_fragment_main.findViewById(R.id.list);//有下拉刷新和上拉加载的ListView
        loanOneLayout = (LinearLayout) view_fragment_main.findViewById(R.id.llay_loan_one);
        loanTwoLayout = (LinearLayout) view_fragment_main.findViewById(R.id.llay_loan_two);
        loanThreeLayout = (LinearLayout) view_fragment_main.findViewById(R.id.llay_loan_three);

        //网络连接异常的布局
        networkErrorLayout = (RelativeLayout) view_fragment_main.findViewById(R.id.rlay_network_error);

        productAdapter = new ProductAdapter(products, super.getActivity());
        listView.setAdapter(productAdapter);

        // The request starts before the listeners are bound; its callbacks only touch views
        // already found above.
        loadProducts();
        bindListeners();
    }

    private void loadProducts() {
        ProductRequests.queryProducts(super.getActivity(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse result) {
                super.onSuccess(result);
                // Any success hides the error layout, even when the response has no products.
                networkErrorLayout.setVisibility(View.GONE);
                BusinessDefaultResponse httpResponse = (BusinessDefaultResponse) result;
                products.clear();
                JSONObject jsonObject = httpResponse.retData;
                // parseProducts builds a fresh list, so a response without "products" empties the
                // view.
                products.addAll(parseProducts(jsonObject));
                productAdapter.notifyDataSetChanged();
                // Ends the pull-to-refresh spinner; the failure path does the same.
                listView.stopRefresh();// 停止刷新
            }

            @Override
            public void onFailure(HttpResponse result, Throwable e) {
                super.onFailure(result, e);
                // Only an HttpException shows the error layout; other failures leave the list as
                // it was.
                if (e instanceof HttpException) {//如果是网络异常，就显示网络异常的布局
                    networkErrorLayout.setVisibility(View.VISIBLE);
                }
                listView.stopRefresh();// 停止刷新
            }

        }, "").execute();
    }

    private void bindListeners() {

        new Bundle();
        new JSONObject();

        loanOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quick-loan entries differ only in "to" (1, 2 or 3), all with type 1, for
                // example {"type":1,"to":1}.
                Bundle data = buildLoanBundle(1, 1);
                BusinessLauncher.launch(getActivity(), "creditProduct", data);
            }
        });

        loanTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = buildLoanBundle(1, 2);
                BusinessLauncher.launch(getActivity(), "creditProduct", data);
            }
        });

        loanThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = buildLoanBundle(1, 3);
                BusinessLauncher.launch(getActivity(), "creditProduct", data);
            }
        });

        listView.setRefreshListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                loadProducts();
            }
            @Override
            public void onLoadMore() {
                //上拉加载更多
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                // Position 0 is the list header, so list position n maps to products[n-1].
                if (positon >= 1) {//第0条是列表头部，所以从1开始才是产品item
                    //先获取被点击的product对象，下标是positon-1，因为第0条是列表头部
                    Product product = products.get(positon - 1);

                    Bundle bundle = new Bundle();
                    JSONObject bundleData = new JSONObject();
                    try {
                        // A product tap sends type 2 with productId and productGroup, e.g.
                        // {"type":2,"productId":"...","productGroup":"..."}.
                        bundleData.put("type", 2);
                        bundleData.put("productId", product.getProductId());
                        bundleData.put("productGroup", product.getProductGroup());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("data", bundleData.toString());
					BusinessLauncher.launch(getActivity(), "creditProduct", bundle);
                }
            }
        });

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProducts();
            }
        });
    }

    /**
     * 传递参数
     *
     * @param type 产品类型
     * @param val  快速贷的值
     */

    private Bundle buildLoanBundle(int type, int val) {
        // Both values go into one JSON object, serialized under "data". A JSONException is
        // printed, and the bundle still carries whatever was put before it.
        Bundle bundle = new Bundle();
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("to", val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("data", data.toString());
        return bundle;
    }

    private ArrayList<Product> parseProducts(JSONObject response) {
        ArrayList<Product> products = new ArrayList<>();
        // A missing or non-array "products" yields an empty list.
        JSONArray productsArray = response.optJSONArray("products");
        if (productsArray != null) {
            for (int i = 0; i < productsArray.length(); i++) {//遍历产品
                // Null entries are skipped, and every field uses optString, so absent keys become
                // "".
                JSONObject productObject = (JSONObject) productsArray.opt(i);
                if (productObject != null) {//只处理非空的产品对象
                    Product product = new Product();
                    product.setAmountName(productObject.optString("amountName"));
                    product.setTermSeparator(productObject.optString("termSeparator"));
                    product.setProductGroup(productObject.optString("productGroup"));
                    product.setTermName(productObject.optString("termName"));
                    product.setIcon(productObject.optString("icon"));
                    product.setProductAdvantage(productObject.optString("productAdvantage"));
                    product.setMaxAmount(productObject.optString("maxAmount"));
                    product.setMarketingIcon(productObject.optString("marketingIcon"));
                    product.setDateType(productObject.optString("dateType"));
                    product.setMinLoanTerm(productObject.optString("minLoanTerm"));
                    product.setMaxLoanTerm(productObject.optString("maxLoanTerm"));
                    product.setProductId(productObject.optString("productId"));
                    product.setMinAmount(productObject.optString("minAmount"));
                    product.setAmountUnit(productObject.optString("amountUnit"));
                    product.setProductName(productObject.optString("productName"));
                    products.add(product);
                }
            }
        }
        return products;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

}
