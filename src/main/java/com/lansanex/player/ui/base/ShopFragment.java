/*
 * Shows the shops of one city in a two-column grid, with pull-to-refresh, a name search and a city
 * picker. The city comes from shared preferences under "city" and "id" when both are stored.
 * Otherwise it comes from a lookup of the cached location. That lookup, or a pick returned from
 * CitySelectActivity, saves the pair and calls queryShopList. Each query reply replaces both shop
 * lists and installs a new ShopListAdapter. Tapping a row opens ShopDetailActivity with that
 * shop's id.
 */
package com.lansanex.player.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Area;
import com.lansanex.player.model.response.Shop;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.CitySelectActivity;
import com.lansanex.player.ui.activity.ShopDetailActivity;
import com.lansanex.player.utils.GridSpacingItemDecoration;
import com.lansanex.player.utils.KeyboardUtils;
import com.lansanex.player.utils.LocationCache;
import com.lansanex.player.utils.SystemSharePreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商铺列表页
 */
public class ShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.shop_list)
    RecyclerView mShopListView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.search_content)
    EditText mSearchEditLayout;

    /**
     * Static, so it is shared by every instance and outlives this one; it is set on each
     * successful location lookup, whether or not that lookup changes the current city.
     */
    public static Area mAutoArea;
    /**
     * Rows the adapter binds and counts; after a search it holds only the matching subset of
     * mShopNoFilterList.
     */
    private List<Shop> mShopList = new ArrayList<>();
    /**
     * Unfiltered copy of the last query result, so a narrower search can be undone by filtering
     * again from it.
     */
    private List<Shop> mShopNoFilterList = new ArrayList<>();
    /**
     * These stay empty until a city comes from preferences, the location lookup or the picker;
     * onRefresh passes mCityId unchanged, so a pull before then queries with an empty id.
     */
    private String mCity = "";
    private String mCityId = "";
    private ShopListAdapter mShopListAdapter;

    @Override
    protected void initView(View view) {
        setToolbarShowFlags(2);
        setToolBarTitle("商铺列表");
        // The right text holds this label only until a city is known, then shows the city name.
        setToolBarRightText("定位");

        String cacheCity = SystemSharePreference.getInstance().getString("city", "");
        String cacheId = SystemSharePreference.getInstance().getString("id", "");
        // Both keys are needed. If either is missing, the location lookup is told to adopt its
        // result. Otherwise the cached city is shown and queried at once, and the lookup runs with
        // false only to refresh mAutoArea.
        if (TextUtils.isEmpty(cacheCity) || TextUtils.isEmpty(cacheId)) {
            queryAutoLocation(true);
        } else {
            setToolBarRightText(cacheCity);
            mCity = cacheCity;
            mCityId = cacheId;
            queryShopList(mCityId);
            queryAutoLocation(false);
        }
        mSwipeLayout.setOnRefreshListener(this);
        // Two spans, so the shops fill the grid two per row.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2);
        int spacing = 0;
        mShopListView.addItemDecoration(new GridSpacingItemDecoration(spacing));
        mShopListView.setLayoutManager(mgr);
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @Override
    protected void onToolBarRightClick() {
        Intent selectIntent = new Intent(getActivity(), CitySelectActivity.class);
        // The picked city comes back in onActivityResult as the "cityname" and "cityid" extras.
        startActivityForResult(selectIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("cityname");
            String id = data.getStringExtra("cityid");
            // Both are taken even when the name is empty, but only a non-empty name is shown,
            // saved and queried.
            mCityId = id;
            mCity = name;
            if (!TextUtils.isEmpty(name)) {
                setToolBarRightText(name);
                //保存
                SystemSharePreference.getInstance().putString("city", name);
                SystemSharePreference.getInstance().putString("id", id);
                // The city is saved before the query, so the next initView starts from this city
                // rather than letting the location lookup take over.
                queryShopList(id);
            }
        }
    }

    @OnClick(R.id.cancel)
    public void cancelSearch() {
        String s = mSearchEditLayout.getText().toString().trim();
        // The trimmed text is written back so the field shows exactly what is matched; for
        // example, "  cafe " becomes "cafe".
        mSearchEditLayout.setText(s);
        // mShopListAdapter is only created once a query returns; before then there is nothing to
        // filter.
        if (mShopListAdapter != null)
            mShopListAdapter.filter(s.toString());
        //隐藏软键盘
        KeyboardUtils.showKeyboard(false, mSearchEditLayout);

    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_merchant;
    }


    @Override
    public void onRefresh() {
        // Reloads the current city; both callbacks of queryShopList stop the spinner.
        queryShopList(mCityId);
    }

    /**
     * Success with data, success without data, and error all end the same way: the spinner stops,
     * both lists are replaced (empty when there is nothing) and a fresh adapter is set. This drops
     * any active search filter while the search text stays in the field.
     */
    private void queryShopList(String areaId) {
        PlayerTripApi.getInstance().queryShopList(areaId, "", "", new ResponseListener<HttpResponse<List<Shop>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Shop>> response) {
                //结束刷新
                mSwipeLayout.setRefreshing(false);
                if (response.getResultData() != null) {
                    mShopList = response.getResultData();
                    // A separate copy, so filter can rebuild mShopList from it without the two
                    // lists sharing later changes.
                    mShopNoFilterList = new ArrayList<>(response.getResultData());
                    mSwipeLayout.setRefreshing(false);
                    // A new adapter is created each time; cancelSearch reaches whichever one is
                    // current through this field.
                    mShopListAdapter = new ShopListAdapter();
                    mShopListView.setAdapter(mShopListAdapter);
                } else {
                    mShopList = new ArrayList<>();
                    mShopNoFilterList = new ArrayList<>();
                    mSwipeLayout.setRefreshing(false);
                    mShopListAdapter = new ShopListAdapter();
                    mShopListView.setAdapter(mShopListAdapter);
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                mSwipeLayout.setRefreshing(false);
                mShopList = new ArrayList<>();
                mShopNoFilterList = new ArrayList<>();
                mSwipeLayout.setRefreshing(false);
                mShopListAdapter = new ShopListAdapter();
                mShopListView.setAdapter(mShopListAdapter);
            }
        });

    }


    /**
     * The cached latitude and longitude are sent as strings. With isUpdate true, a successful
     * reply becomes the current city: it is shown, queried and saved under the keys initView
     * reads. A null result or an error changes nothing, so a first run with no cached city keeps
     * an empty list until a city is picked.
     */
    private void queryAutoLocation(final boolean isUpdate) {
        PlayerTripApi.getInstance().getLocation(String.valueOf(LocationCache.getLocation().getLatitude()), String.valueOf(LocationCache.getLocation().getLongitude()), new ResponseListener<HttpResponse<Area>>() {
            @Override
            public void onTaskSuccess(HttpResponse<Area> response) {
                if (response.getResultData() != null) {
                    mAutoArea = response.getResultData();
                    if (isUpdate) {
                        mCity = mAutoArea.getAreaName();
                        mCityId = mAutoArea.getAreaId();
                        setToolBarRightText(mCity);
                        queryShopList(mCityId);
                        //保存
                        SystemSharePreference.getInstance().putString("city", mCity);
                        SystemSharePreference.getInstance().putString("id", mCityId);

                    }
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Every call reads the fragment's mShopList field afresh, so reassigning that list and then
     * calling notifyDataSetChanged changes what is shown.
     */
    public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShopHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_shop, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShopHolder shopHolder = (ShopHolder) holder;
            // position indexes the filtered list, not mShopNoFilterList.
            final Shop shop = mShopList.get(position);
            shopHolder.name.setText(shop.getShopName());
            App.setImage(shop.getShopImg(), shopHolder.shopImg, App.imageOption);
            // Each bind sets a new listener that captures this row's shop, so a recycled view
            // opens the shop it now shows.
            shopHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("id", shop.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShopList.size();
        }

        /**
         * Each query starts from a fresh copy of the full list; an empty one keeps it all.
         */
        public void filter(String content) {
            // For example, with the names A-Cafe, Tea and Cafe-B, filter("Cafe") keeps A-Cafe and
            // Cafe-B, and a later filter("Tea") still finds Tea. Matching is a case-sensitive
            // substring test.
            mShopList = new ArrayList<Shop>(mShopNoFilterList);
            if (!TextUtils.isEmpty(content)) {
                Iterator<Shop> iterator = mShopList.iterator();
                while (iterator.hasNext()) {
                    Shop shop = iterator.next();
                    if (!shop.getShopName().contains(content)) {
                        iterator.remove();
                    }
                }
            }
            // The whole list is refreshed, since rows can drop out at any position.
            notifyDataSetChanged();
        }

        public class ShopHolder extends RecyclerView.ViewHolder {
            TextView name;
            ImageView shopImg;

            public ShopHolder(View itemView) {
                super(itemView);
                // Each child is looked up once, when the holder is made, so a bind only sets the
                // text and the image.
                name = (TextView) itemView.findViewById(R.id.shop_name);
                shopImg = (ImageView) itemView.findViewById(R.id.shop_img);
            }
        }
    }

}
