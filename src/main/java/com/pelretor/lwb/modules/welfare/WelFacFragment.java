/*
 * Shows a list of products fetched from the server. Each row has the original and current price,
 * the title, a cover image, an archived badge, the days left and a buyer count. onCreateView
 * reuses the activities list layout and only binds views, and onViewCreated starts the
 * asynchronous load. A successful non-empty reply replaces mProducts and installs a fresh
 * BuyAdapter, so the list has no adapter at all until data arrives. The adapter reads the
 * fragment's mProducts field on each call.
 */
package com.pelretor.lwb.modules.welfare;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.product.Product;
import com.pelretor.lwb.bean.ne.product.ProductStatus;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WelFacFragment extends Fragment {
    private static final String INTENT_ARGS = "intent_args";
    @BindView(R.id.lv_activities)
    ListView mLvProduct;
    @BindView(R.id.bar)
    ProgressBar mBar;

    private List<Product> mProducts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_activities, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public static WelFacFragment newInstance(String arg) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_ARGS, arg);
        WelFacFragment dicPFragment = new WelFacFragment();
        dicPFragment.setArguments(bundle);
        return dicPFragment;
    }

    private void initData() {
        String url = "https://api.service.example/lwbaoproSvc/gwn/product/get" + "?category=SPECIFIC_DELIVERY&subCategory=NORMAL";
        OkHttpClientManager.postAsyn(url, "{}",
                new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only a reply with code 1 and at least one product is applied. An empty
                        // or failed reply leaves whatever list was shown before.
                        if (response.getCode() == 1 && response.getProductList() != null && response.getProductList().size() > 0) {
                            mProducts = response.getProductList();
                            // A new adapter is set rather than notifying an old one, because none
                            // is attached before the first successful reply.
                            mLvProduct.setAdapter(new BuyAdapter());
                        }
                    }
                });
    }

    private class BuyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            Product product = mProducts.get(position);

            // Recycled rows reuse the ViewHolder stored in the tag. Every field below must
            // therefore be set on each call, including clearing the image and the badge, or a row
            // would keep the previous product's values.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.listview_item_product, null);
                viewHolder = new ViewHolder();
                viewHolder.priceOrignal = (TextView) convertView.findViewById(R.id.tv_goods_price_orignal);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                viewHolder.timeCnt = (TextView) convertView.findViewById(R.id.time_count);
                viewHolder.personCnt = (TextView) convertView.findViewById(R.id.person_cnt);
                viewHolder.priceNow = (TextView) convertView.findViewById(R.id.tv_goods_price);
                viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
                viewHolder.done = (ImageView) convertView.findViewById(R.id.iv_done);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The original price is drawn struck through, next to the current price.
            viewHolder.priceOrignal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.priceOrignal.setText("¥" + product.getOrgPrice());
            viewHolder.priceNow.setText("¥" + product.getPrice());
            viewHolder.name.setText(product.getTitle());
            // With no cover picture, any pending Picasso load for this view is cancelled and the
            // image cleared. Otherwise a recycled row could still receive or show the previous
            // product's picture.
            if (product.getCoverPic() != null) {
                Picasso.with(getActivity()).load(product.getCoverPic().getQiniuUrl()).into(viewHolder.goodsImage);
            } else {
                Picasso.with(getActivity()).cancelRequest(viewHolder.goodsImage);
                viewHolder.goodsImage.setImageDrawable(null);
            }

            // ARCHIVE status shows the done badge and every other status hides it, which matters
            // for recycled rows.
            if (product.getStatus().equals(ProductStatus.ARCHIVE)) {
                viewHolder.done.setVisibility(View.VISIBLE);
            } else {
                viewHolder.done.setVisibility(View.GONE);
            }

            // whole days left until the planned archive time, never negative
            int cntdown = (int) ((product.getPlanArchiveTime() - System.currentTimeMillis()) / 1000 / 24 / 3600);
            // Integer division truncates. A planned time 2.5 days ahead is 216000000 ms, which
            // gives 216000 seconds, then 9000, then 2 days. Only the number is wrapped in the font
            // tag, so Html.fromHtml colours the figure and leaves the unit plain.
            viewHolder.timeCnt.setText(Html.fromHtml(String.format("<font color=\"#81131c\">%d</font>天", cntdown > 0 ? cntdown : 0)));
            // The buyer count is the base plus actual sales; for example, 5 sold with a base of
            // 100 shows 105.
            viewHolder.personCnt.setText(Html.fromHtml(String.format("<font color=\"#81131c\">%d</font>人", (product.getBaseSaleCnt() + product.getSaleCnt()))));
            return convertView;
        }

        class ViewHolder {
            TextView priceOrignal;
            TextView priceNow;
            TextView name;
            ImageView goodsImage;
            ImageView done;
            TextView timeCnt;
            TextView personCnt;
        }
    }
}
