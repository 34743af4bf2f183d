/*
 * Fetches the list of offered apps through ApiProvider and shows it in a RecyclerView. onCreate
 * binds the views, sets up the toolbar with an up arrow and starts one asynchronous request. The
 * request's callback hides the spinner and either sets a MoreAppsAdapter on the returned data or
 * calls showNoInternet. The up arrow is handled in onOptionsItemSelected by finishing.
 */
package com.velsaren.sudo.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velsaren.sudo.Api.ApiProvider;
import com.velsaren.sudo.R;
import com.velsaren.sudo.adapters.MoreAppsAdapter;
import com.velsaren.sudo.models.AppData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the apps that the ad backend offers. The spinner shows while loading; a failed call or a
 * false status shows the no-internet views instead of the list.
 */
public class MoreAppsActivity extends AppCompatActivity {

    @BindView(R.id.rcvMoreApps)
    RecyclerView rcvMoreApps;
    @BindView(R.id.imvNoInternet)
    ImageView imvNoInternet;
    @BindView(R.id.tvTitleNoInternet)
    TextView tvTitleNoInternet;
    @BindView(R.id.tvMessNoInternet)
    TextView tvMessNoInternet;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        // ButterKnife fills the @BindView fields from the layout, so it has to run after
        // setContentView and before any field is used.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setTitle(R.string.more_apps);

        // The layout manager is in place before the request, so the list can lay out rows as soon
        // as an adapter arrives.
        rcvMoreApps.setLayoutManager(new LinearLayoutManager(this));
        spin_kit.setVisibility(View.VISIBLE);
        // enqueue runs the request off the main thread. The callback methods below touch views,
        // which relies on Retrofit delivering them on the main thread as it does on Android.
        ApiProvider.getApi().getVirusData(getString(R.string.more_apps_key)).enqueue(new Callback<AppData>() {
            @Override
            public void onResponse(Call<AppData> call, Response<AppData> response) {
                spin_kit.setVisibility(View.GONE);
                // Retrofit gives a null body for a non-2xx response, so a server error also lands
                // in the no-internet branch, as does a body whose status is false.
                AppData appData = response.body();
                if (appData != null && appData.isStatus()) {
                    rcvMoreApps.setAdapter(new MoreAppsAdapter(appData.getData(), MoreAppsActivity.this));
                } else {
                    showNoInternet();
                }
            }

            @Override
            public void onFailure(Call<AppData> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);
                showNoInternet();
            }
        });
    }

    /**
     * Only turns the three views visible; nothing here hides them or the list. This relies on the
     * layout starting them hidden, as the test's GONE check after a successful load shows.
     */
    private void showNoInternet() {
        imvNoInternet.setVisibility(View.VISIBLE);
        tvTitleNoInternet.setVisibility(View.VISIBLE);
        tvMessNoInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the call still falls through to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
