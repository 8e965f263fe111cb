/*
 * Provides a two-level picker. Without an "id" extra, it shows the automatically located city and
 * a top-level list. Tapping an item there reopens this activity with the item's id. The child
 * level lists that item's entries and returns the chosen name and id as "cityname" and "cityid". A
 * child's result comes back through onActivityResult, which passes it on as this activity's own
 * result, so the original caller gets the pick from whichever level ended. mCurrentCityId selects
 * the level in both onCreate and the adapter, and the list comes from queryCityList.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.City;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.ShopFragment;
import com.lansanex.player.utils.LocationCache;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseActivity {

    @Bind(R.id.city_list)
    RecyclerView mCityListView;

    @Bind(R.id.auto_location)
    TextView mAutoLocationView;

    @Bind(R.id.rl_auto_location)
    RelativeLayout mAutoLocationLayout;

    @Bind(R.id.city_list_label)
    TextView mCityListLabelView;

    @Bind(R.id.auto_location_ctiy)
    TextView mAutoCityView;

    private CityAdapter mCityAdapter;

    /**
     * Starts empty, so the list shows no rows until a query succeeds and replaces it.
     */
    private List<City> mCityList = new ArrayList<>();
    /**
     * onCreate overwrites this with the intent extra, which can be null. TextUtils.isEmpty treats
     * null and "" alike, so both mean top level.
     */
    private String mCurrentCityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("城市选择");
        mCityListView.setLayoutManager(new LinearLayoutManager(this));

        mCurrentCityId = getIntent().getStringExtra("id");
        // At the child level, the auto-location row and the list label are hidden.
        if (!TextUtils.isEmpty(mCurrentCityId)) {
            mAutoLocationView.setVisibility(View.GONE);
            mAutoLocationLayout.setVisibility(View.GONE);
            mCityListLabelView.setVisibility(View.GONE);
        } else {
            String city = LocationCache.getLocation().getCity();
            mAutoCityView.setText(city);
        }
        // Passes the id as is, which is null or empty at the top level.
        queryCityList(mCurrentCityId);
    }

    // 自动定位
    @OnClick(R.id.rl_auto_location)
    public void autoLocation() {
        Intent result = new Intent();
        // When mAutoArea is null, the result is still RESULT_OK but has no extras, so the caller
        // reads null for both keys.
        if(ShopFragment.mAutoArea != null) {
            result.putExtra("cityname", ShopFragment.mAutoArea.getAreaName());
            result.putExtra("cityid", ShopFragment.mAutoArea.getAreaId());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void queryCityList(String id) {
        PlayerTripApi.getInstance().queryCityList(id, new ResponseListener<HttpResponse<List<City>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<City>> result) {
                if (result.getResultData() != null) {
                    mCityList = result.getResultData();
                    // A new adapter is attached on each success instead of notifying an existing
                    // one. Before that, there is no adapter at all.
                    mCityAdapter = new CityAdapter();
                    mCityListView.setAdapter(mCityAdapter);
                }
            }

            // On error, the list stays empty and no message is shown.
            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed on. If the child level is cancelled, this level stays open for
        // another pick. Example: tap the top-level item with id X, the child returns cityname and
        // cityid, and both are copied into this activity's result before it finishes.
        if (resultCode == RESULT_OK) {
            String cityname = data.getStringExtra("cityname");
            String cityid = data.getStringExtra("cityid");

            Intent result = new Intent();
            result.putExtra("cityname", cityname);
            result.putExtra("cityid", cityid);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CityHolder(LayoutInflater.from(CitySelectActivity.this).inflate(R.layout.item_city, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final City city = mCityList.get(position);
            CityHolder cityHolder = (CityHolder) holder;
            cityHolder.city.setText(city.getShortName());
            // 选完省份后选城市
            if (!TextUtils.isEmpty(mCurrentCityId)) {
                cityHolder.arrow.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At the top level, the tapped item's id opens the child level with request
                    // code 1. onActivityResult does not check that code.
                    if (TextUtils.isEmpty(mCurrentCityId)) {
                        Intent intent = new Intent(CitySelectActivity.this, CitySelectActivity.class);
                        intent.putExtra("id", city.getId());
                        startActivityForResult(intent, 1);
                    } else {
                        Intent result = new Intent();
                        result.putExtra("cityname", city.getShortName());
                        result.putExtra("cityid", city.getId());
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCityList.size();
        }

        public class CityHolder extends RecyclerView.ViewHolder {
            TextView city;
            ImageView arrow;

            public CityHolder(View itemView) {
                super(itemView);
                city = (TextView) itemView.findViewById(R.id.city);
                arrow = (ImageView) itemView.findViewById(R.id.city_right);
            }
        }
    }
}
