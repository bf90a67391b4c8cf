/*
 * Lists the image links stored under the "Waterfall 9" database node in a horizontal strip, with a
 * banner ad and an interstitial ad. onCreate prepares the loading dialog, the ads, the database
 * reference and the list layout. onStart attaches a new Firebase adapter to that reference and
 * onStop cleans it up, so the two calls must stay paired. Each row is bound through
 * BlogViewHolder.setImage, which loads the thumbnail with Glide and opens ImageFullView with the
 * link when tapped. Pressing back shows the interstitial if one is ready and goes to MainActivity.
 */
package com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.ImageFullView;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.Image_Sample;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.MainActivity;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Page_Wall9 extends AppCompatActivity {
    private RecyclerView mImageList;
    private DatabaseReference mdatabase;
    private LinearLayoutManager lLayout;
    LinearLayout lin;
    ImageView postimage;
    ProgressDialog progressDialog;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall3_d);

        // The interstitial listener dismisses this, so it stays up until the first ad load
        // succeeds or fails, or the page closes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading...");
        progressDialog.setTitle("Please Wait !");
        progressDialog.setIcon(R.drawable.wat);
        progressDialog.show();

        AdView mAdView = findViewById(R.id.ad_view);
        // This single AdRequest serves both the banner and the interstitial and is reused for
        // every later reload.
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstial_Code));
        mInterstitialAd.loadAd(adRequest);
        // A loaded interstitial is shown at once, so it covers this page shortly after it opens;
        // both callbacks dismiss the loading dialog.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    progressDialog.dismiss();
                } else {
                    // If the callback fires while the ad no longer reports itself loaded, another
                    // load is requested with the same request.
                    mInterstitialAd.loadAd(adRequest);
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorcode) {
                // Every failure triggers another load, so this callback may run many times;
                // dismissing an already closed dialog has no further effect.
                mInterstitialAd.loadAd(adRequest);
                progressDialog.dismiss();
            }
        });

        // Horizontal, left-to-right orientation; reversal is set on this manager a few lines
        // below.
        lLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mdatabase = FirebaseDatabase.getInstance().getReference().child("Waterfall 9");
        // The node is kept cached and refreshed on the device, letting the list fill from the
        // cache without a connection.
        mdatabase.keepSynced(true);

        mImageList = findViewById(R.id.img_list);
        mImageList.setLayoutManager(lLayout);
        // Up to 20 off-screen rows keep their bound views, so returning to them avoids another
        // populateViewHolder call and Glide load.
        mImageList.setItemViewCacheSize(20);
        mImageList.setDrawingCacheEnabled(true);
        mImageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Reverse layout puts the node's last child at the start edge, and stacking from the end
        // opens the list scrolled to it, so the last entry is seen first.
        lLayout.setReverseLayout(true);
        lLayout.setStackFromEnd(true);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is built on every start; it listens to mdatabase, inflates show_sample per
        // row and maps each child to Image_Sample.
        FirebaseRecyclerAdapter<Image_Sample, Page_Wall9.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Image_Sample, Page_Wall9.BlogViewHolder>
                (Image_Sample.class,R.layout.show_sample,Page_Wall9.BlogViewHolder.class, mdatabase) {
            @Override
            protected void populateViewHolder(Page_Wall9.BlogViewHolder viewHolder, Image_Sample model, int position) {

                // The activity is passed instead of the row's context, giving setImage an Activity
                // for startActivity and binding the Glide request to this page's lifecycle.
                viewHolder.setImage(Page_Wall9.this, model.getImg_link_3D());

            }
        };
        mImageList.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The next start builds a new adapter, so this one stops listening to the node.
        ((FirebaseRecyclerAdapter<?, ?>) mImageList.getAdapter()).cleanup();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog in case no ad callback did, so its window does not outlive the
        // destroyed activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void onBackPressed() {

        // The interstitial is shown only if a loaded one is waiting; in both branches MainActivity
        // is started, and super.onBackPressed then finishes this page.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * Holds one show_sample row; mview is the inflated row, and the image view is found again on
     * each bind.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mview ;
        private ImageView postimage;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mview = itemView;
        }
        public void setImage(Context ctx,String image){
            postimage = mview.findViewById(R.id.post_image);
            // The placeholder appears during loading, dontAnimate removes the fade, and
            // dontTransform keeps the bitmap uncropped so the view's own scaling applies.
            Glide
                    .with(ctx).load(image)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.waiit)
                            .dontAnimate()
                            .dontTransform())
                    .into(postimage);

            // A new listener replaces the old one on every bind, so a tap always carries the link
            // from the row's current data.
            postimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link travels to the full-size screen under the "news_Item" extra; since
                    // ctx is the activity, no new-task flag is required.
                    Intent intent = new Intent(mview.getContext(), ImageFullView.class);
                    intent.putExtra("news_Item", image);
                    ctx.startActivity(intent);
                    // The tapped thumbnail is hidden and a long toast appears while the full view
                    // opens.
                    postimage.setVisibility(View.INVISIBLE);
                    Toast.makeText(mview.getContext(), " Please Wait.. ", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
