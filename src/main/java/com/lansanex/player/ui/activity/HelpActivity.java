/*
 * Shows a list of help topics. onCreate sets up the toolbar and a vertical list, then asks the
 * network API for the topics. When a non-null list arrives, the activity keeps it in mHelpList and
 * attaches a new HelpAdapter, which reads that field for its count and its rows. Tapping a row
 * opens HelpDetailActivity with the topic's id as the "id" extra.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Help;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.help_list)
    RecyclerView mHelpListView;

    /**
     * Replaced rather than appended to when a response arrives, and the adapter reads whatever
     * list this field holds at the time of each call.
     */
    private List<Help> mHelpList = new ArrayList<>();

    private HelpAdapter mHelpAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("帮助中心");
        // Without a layout manager the RecyclerView lays out no rows, so it is set here; the
        // adapter is attached only after the response arrives.
        mHelpListView.setLayoutManager(new LinearLayoutManager(this));
        queryHelpList();
    }

    private void queryHelpList() {
        // Both filter arguments are passed as empty strings. A null result and the error callback
        // both leave the list with no adapter, so no rows appear.
        PlayerTripApi.getInstance().getHelpList("", "", new ResponseListener<HttpResponse<List<Help>>>() {
            @Override
            public void onTaskSuccess(HttpResponse<List<Help>> listHttpResponse) {
                if (listHttpResponse.getResultData() != null) {
                    mHelpList = listHttpResponse.getResultData();
                    // A new adapter is made for each response; it keeps no copy of the data and
                    // reads mHelpList on every call.
                    mHelpAdapter = new HelpAdapter();
                    mHelpListView.setAdapter(mHelpAdapter);
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_help;
    }

    public class HelpAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CityHolder(LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_city, viewGroup,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Row i maps directly to mHelpList index i. help is final, so the click listener below
            // keeps the topic bound at this moment even if the holder is later reused.
            final Help help = mHelpList.get(i);
            CityHolder cityHolder = (CityHolder) viewHolder;
            cityHolder.city.setText(help.getTitle());
            cityHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HelpActivity.this,HelpDetailActivity.class);
                    intent.putExtra("id",help.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHelpList.size();
        }

        /**
         * Holds the row's title text and its arrow image; only the title is set when a row is
         * bound.
         */
        public class CityHolder extends RecyclerView.ViewHolder {
            TextView city;
            ImageView arrow;
            public CityHolder(View itemView) {
                super(itemView);
                this.city = (TextView) itemView.findViewById(R.id.city);
                this.arrow = (ImageView) itemView.findViewById(R.id.city_right);
            }
        }
    }
}
