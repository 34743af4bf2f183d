/*
 * RecyclerView adapter that lists promoted apps, each with icon, name, five-star rating and an
 * Open or Download button. onCreateViewHolder inflates item_moreapp into an AppViewHolder, whose
 * constructor wires both click listeners once, and onBindViewHolder fills it through bindItem from
 * the apps list by position. A tap on the row, or on the button after a short shrink-and-grow
 * animation, launches the app if it is installed, falls back to its market page when it has no
 * launch intent, and otherwise opens its Play Store web page. The list and context are kept as the
 * constructor receives them.
 */
package com.velsaren.sudo.adapters;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velsaren.sudo.R;
import com.velsaren.sudo.models.AppAd;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, resources, the package manager and starting activities, so
     * isAppInstalled and both tap paths depend on it.
     */
    private Context context;
    private Typeface typeface;

    /**
     * Non-static inner class so the listeners can reach the adapter's apps list and context; both
     * listeners are set once here, not in bindItem, and look up their entry at the moment they
     * run.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private ImageView star1;
        private ImageView star2;
        private ImageView star3;
        private ImageView star4;
        private ImageView star5;
        private TextView downloadButton;
        private LinearLayout itemLayout;

        public AppViewHolder(View v) {
            super(v);
            this.icon = v.findViewById(R.id.ic_moreapp);
            // Shows the loading icon before the first bind; bindItem then hands the view to
            // Picasso.
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_load));
            this.nameText = v.findViewById(R.id.name_moreapp);
            // Marquee ellipsizing only scrolls while the TextView is selected or focused, so this
            // keeps a long name moving if the layout asks for marquee.
            nameText.setSelected(true);
            this.star1 = v.findViewById(R.id.star_1);
            this.star2 = v.findViewById(R.id.star_2);
            this.star3 = v.findViewById(R.id.star_3);
            this.star4 = v.findViewById(R.id.star_4);
            this.star5 = v.findViewById(R.id.star_5);
            this.downloadButton = v.findViewById(R.id.imgDownload);
            this.itemLayout = v.findViewById(R.id.layout_item_moreapp);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read through getAdapterPosition() at tap time, not stored in
                    // the holder, because holders are reused for other entries.
                    if (isAppInstalled(apps.get(getAdapterPosition()).get_package())) {
                        String package_name = apps.get(getAdapterPosition()).get_package();
                        Intent i = context.getPackageManager().getLaunchIntentForPackage(package_name);
                        if (i == null) {
                            i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                        }
                        context.startActivity(i);
                    }else{
                        // Apps that are not installed open the web store page;
                        // FLAG_ACTIVITY_NEW_TASK lets the start go through even when context is
                        // not an Activity.
                        String link = "https://play.google.com/store/apps/details?id=" + apps.get(getAdapterPosition()).get_package();
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        goToMarket.setData(Uri.parse(link));
                        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(goToMarket);
                    }
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Downloading button animation.
                    final float scale = 0.8f;
                    final AnimatorSet first = new AnimatorSet();
                    final AnimatorSet second = new AnimatorSet();
                    ObjectAnimator down_x_scaledown = ObjectAnimator.ofFloat(downloadButton, "ScaleX", 1, scale);
                    ObjectAnimator down_x_scaleup = ObjectAnimator.ofFloat(downloadButton, "ScaleX", scale, 1);
                    ObjectAnimator down_y_scaledown = ObjectAnimator.ofFloat(downloadButton, "ScaleY", 1, scale);
                    ObjectAnimator down_y_scaleup = ObjectAnimator.ofFloat(downloadButton, "ScaleY", scale, 1);
                    down_x_scaledown.setRepeatMode(Animation.REVERSE);
                    down_y_scaledown.setRepeatMode(Animation.REVERSE);
                    first.playTogether(down_x_scaledown, down_y_scaledown);
                    second.playTogether(down_x_scaleup, down_y_scaleup);
                    // Only the end of the grow-back acts; its launch logic repeats the row tap's,
                    // with the position read when the animation ends rather than at the tap.
                    second.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (isAppInstalled(apps.get(getAdapterPosition()).get_package())) {
                                String package_name = apps.get(getAdapterPosition()).get_package();
                                Intent i = context.getPackageManager().getLaunchIntentForPackage(package_name);
                                if (i == null) {
                                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                                }
                                context.startActivity(i);
                            }else{
                                String link = "https://play.google.com/store/apps/details?id=" + apps.get(getAdapterPosition()).get_package();
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                goToMarket.setData(Uri.parse(link));
                                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(goToMarket);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // The delay equals first's duration, so starting both sets at once makes them
                    // run back to back.
                    second.setStartDelay(150);
                    first.setDuration(150).start();
                    second.setDuration(150).start();
                }
            });
        }
    }

    /**
     * Inflates with the parent so layout params apply, but with attachToRoot false, since
     * RecyclerView attaches item views itself.
     */
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View rootV = LayoutInflater.from(context).inflate(R.layout.item_moreapp, parent, false);
        return new AppViewHolder(rootV);
    }

    public void bindItem(AppViewHolder holder, int index) {
        AppAd app = apps.get(index);
        // Scaling by ten gives each star ten units: stars 1 to 4 are full at 10n or more, and star
        // n is half above 10n−6, else empty. For a rating of 3.5 the value is 35: stars 1 to 3 are
        // full, star 4 is half because 35 > 34, and star 5 is empty.
        float rating = app.getRating() * 10;

        // Installed apps get the Open label, color and background; others the layout's Download
        // ones, which a reused holder may have lost.
        if (isAppInstalled(app.get_package())) {
            holder.downloadButton.setText(context.getResources().getString(R.string.open));
            holder.downloadButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryMoreApps));
            holder.downloadButton.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_open));
        } else {
            holder.downloadButton.setText(context.getResources().getString(R.string.download));
            holder.downloadButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.downloadButton.setBackgroundColor(context.getResources().getColor(R.color.blue_10));
        }

        // Picasso loads the icon asynchronously, showing the loading drawable meanwhile and the
        // error drawable on failure; loading into a reused ImageView cancels its earlier request,
        // so a late icon cannot land on the wrong row.
        Picasso.with(context)
                .load(app.getIcon())
                .error(context.getResources().getDrawable(R.drawable.ic_moreapp_error))
                .placeholder(context.getResources().getDrawable(R.drawable.ic_moreapp_load)).into(holder.icon);

        holder.nameText.setText(app.getName());

        //Check rating star setting.
        if (rating >= 10) {
            // Each star gets an image in one of its three branches, so a reused holder never keeps
            // stars from its previous entry.
            holder.star1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_full));
        } else if (rating > 4) {
            holder.star1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_half));
        } else {
            holder.star1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star));
        }
        if (rating >= 20) {
            holder.star2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_full));
        } else if (rating > 14) {
            holder.star2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_half));
        } else {
            holder.star2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star));
        }
        if (rating >= 30) {
            holder.star3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_full));
        } else if (rating > 24) {
            holder.star3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_half));
        } else {
            holder.star3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star));
        }
        if (rating >= 40) {
            holder.star4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_full));
        } else if (rating > 34) {
            holder.star4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_half));
        } else {
            holder.star4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star));
        }
        // Star 5 is full only when the scaled value is exactly 50; a rating of 4.8 gives 48, which
        // is above 44 and so shows half.
        if (rating == 50) {
            holder.star5.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_full));
        } else if (rating > 44) {
            holder.star5.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star_half));
        } else {
            holder.star5.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_moreapp_star));
        }
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; the activity info that GET_ACTIVITIES requests is discarded. It runs
     * on each bind and each tap, so a tap follows the current install state even while the button
     * label still shows the state from the last bind.
     */
    private boolean isAppInstalled(String packageName){
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try{
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        }catch (PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }

    /**
     * Held as passed, not copied; getItemCount, bindItem and the listeners all read it, so changes
     * to it need a notify call on the adapter before the list shows them.
     */
    private List<AppAd> apps;

    public MoreAppsAdapter(List<AppAd> apps, Context context) {
        this.apps = apps;
        this.context = context;
        // Typeface.createFromAsset throws if the font asset is missing, which makes construction
        // fail.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Mijas-Ultra.otf");
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder returns only AppViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppViewHolder)holder, position);
    }
}
