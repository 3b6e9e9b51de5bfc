/*
 * Lists service products from the server as cards and, on a card tap, asks the server for that
 * product's current view count. onViewCreated triggers initData, which posts to the product
 * endpoint with fixed category and subcategory values and, on success, installs DoorAdapter over
 * mProducts. DoorAdapter binds title, subtitle, view count and cover image for each row. It wires
 * each card's click to a second request whose answer is written back into the same row only if
 * that row still shows the product.
 */
package com.pelretor.lwb.modules.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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
import com.pelretor.lwb.datareturn.CountReturn;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WelSerFragment extends Fragment{
    private static final String INTENT_ARGS = "intent_args";
    @BindView(R.id.lv_ser)
    ListView mLvSer;
    @BindView(R.id.bar)
    ProgressBar mBar;

    /**
     * Starts empty, so getCount is 0 until a successful response replaces the list.
     */
    private List<Product> mProducts = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_ser, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the bind in onCreateView, so mLvSer and mBar are set when the callback uses
        // them.
        initData();
    }

    /**
     * The title is kept in the arguments bundle under INTENT_ARGS so it survives fragment
     * recreation.
     */
    public static WelSerFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(INTENT_ARGS, title);
        WelSerFragment dicPFragment = new WelSerFragment();
        dicPFragment.setArguments(args);
        return dicPFragment;
    }

    protected void initData(){
        String url = "https://www.app-host.example/appSvc/gwn/product/get";
        // The final URL ends in product/get?category=SERVICE&subCategory=NORMAL; the body stays an
        // empty JSON object.
        url = url + String.format("?category=%s&subCategory=%s",
                "SERVICE", "NORMAL");
        OkHttpClientManager.postAsyn(url, "{}",
                new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 with a product list replaces mProducts. Anything else keeps
                        // the initial empty list and sets no adapter.
                        if(response.getCode() == 1 && response.getProductList() != null){
                            mProducts = response.getProductList();
                            // A fresh adapter is set on each successful response, and it reads
                            // mProducts directly rather than holding a copy.
                            mLvSer.setAdapter(new DoorAdapter());
                        }

                    }
                });
    }

    /**
     * getView is driven only by position into mProducts; getItem and getItemId are not used by the
     * row code.
     */
    class DoorAdapter extends BaseAdapter{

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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its child views looked up only once; recycled rows reuse the
            // ViewHolder stored as the view's tag.
            if(view == null){
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.listview_item_ser, null);
                holder.c = (CardView) view.findViewById(R.id.card_view);
                holder.address = (TextView)view.findViewById(R.id.tv_door_address);
                holder.title = (TextView) view.findViewById(R.id.tv_door_title);
                holder.des = (TextView) view.findViewById(R.id.tv_door_des);
                holder.pre1 = (TextView) view.findViewById(R.id.tv_pre1);
                holder.pre2 = (TextView) view.findViewById(R.id.tv_pre2);
                holder.pre3 = (TextView) view.findViewById(R.id.tv_pre3);
                holder.shop = (TextView) view.findViewById(R.id.tv_door_shop);
                holder.iv_pre1 = (ImageView)view.findViewById(R.id.iv_pre1);
                holder.iv_pre2 = (ImageView)view.findViewById(R.id.iv_pre2);
                holder.iv_pre3 = (ImageView)view.findViewById(R.id.iv_pre3);
                holder.iv_pic = (ImageView) view.findViewById(R.id.iv_door_pic);
                holder.viewCnt = (TextView) view.findViewById(R.id.tv_viewcnt);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            // Final copies let the click listener and the nested response callback reach this
            // row's holder and product after getView returns.
            final ViewHolder itemHolder = holder;
            final Product product = mProducts.get(position);
            // Each bind replaces the card's previous listener, so a recycled card always requests
            // the count of the product it now shows.
            holder.c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetch the updated view count for this product
                    String url = "https://www.app-host.example/appSvc/gwn/viewHistory/cnt";
                    // The product id is appended as the id query value alongside the fixed type
                    // value.
                    url = url + String.format("?type=5&id=%s", product.getId());
                    // The request is fired on every tap; nothing here stops repeated taps from
                    // sending overlapping requests.
                    OkHttpClientManager.postAsyn(url, "{}",
                            new OkHttpClientManager.ResultCallback<CountReturn>() {

                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(CountReturn response) {
                                    // The count changes only on code 1 and while the row still
                                    // shows this product. Otherwise the text keeps its value.
                                    if (response.getCode() == 1 && itemHolder.viewCnt.getTag() == product) {
                                        itemHolder.viewCnt.setText("浏览" + response.getCount() + "次");
                                    }
                                }
                            });
                }
            });
            // Shows the count that came with the product list until a tap brings a newer one.
            holder.viewCnt.setText("浏览" + product.getViewCnt() + "次");
            // The tag is the product object itself, and the response check compares it by
            // reference: if the row is recycled for another product before the reply arrives, the
            // tag no longer matches and that row's text stays as it is.
            holder.viewCnt.setTag(product);
           holder.title.setText(product.getTitle());
            holder.des.setText(product.getSubTitle());
            // The image loads only when a cover picture exists. Otherwise any pending load is
            // cancelled and iv_pic is cleared.
            if(product.getCoverPic() != null){
                // Picasso binds the request to the ImageView, so a later load or cancel on the
                // same view supersedes this one when the row is recycled.
                Picasso.with(getActivity()).load(product.getCoverPic().getQiniuUrl()).into(holder.iv_pic);
            }else{
                Picasso.with(getActivity()).cancelRequest(holder.iv_pic);
                holder.iv_pic.setImageDrawable(null);
            }
            return view;
        }

        /**
         * Caches the row's child views so scrolling does not repeat findViewById.
         */
        class ViewHolder{
             CardView c;
             TextView address;
             TextView title;
             TextView des;
             TextView shop;
             TextView viewCnt;
             TextView pre1;
             TextView pre2;
             TextView pre3;
             ImageView iv_pre1;
             ImageView iv_pre2;
             ImageView iv_pre3;
             ImageView iv_pic;
        }
    }
}
