/*
 * Presents wallpaper images from the "Waterfall 3" node of the Firebase Realtime Database in a
 * horizontal list, alongside a banner ad and an interstitial ad. onCreate shows a wait dialog,
 * begins both ad loads, and prepares the list and its database reference. onStart hooks a
 * FirebaseUI adapter to that reference, and onStop cleans it up again. Tapping an image opens it
 * in ImageFullView, and back navigates to MainActivity.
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

public class Page_Wall3 extends AppCompatActivity {

ImageView postimage;
/**
 * Created in onCreate and used by onStart, which always runs after onCreate.
 */
private DatabaseReference mdatabase;
private RecyclerView mImageList;
private LinearLayoutManager lLayout;
LinearLayout lin;


    InterstitialAd mInterstitialAd;
    /**
     * Reused for the banner, the first interstitial load and every reload the listener triggers.
     */
    AdRequest adRequest;

    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wall3_d);

        // The interstitial's load callbacks dismiss this dialog, so it stays up until that ad
        // either loads or fails, or the page closes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading...");
        progressDialog.setTitle("Please Wait !");
        progressDialog.setIcon(R.drawable.wat);
        progressDialog.show();


        AdView mAdView = findViewById(R.id.ad_view );
        adRequest  = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd =  new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstial_Code));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // A loaded ad is shown at once, and an unloaded one triggers another load. The
                // wait dialog is dismissed in both branches.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    progressDialog.dismiss();
                }else{
                    mInterstitialAd.loadAd(adRequest);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                // A failed load simply requests again with the same request; errorcode is not
                // read.
                mInterstitialAd.loadAd(adRequest);
                progressDialog.dismiss();
            }
        });

        lLayout = new LinearLayoutManager(Page_Wall3.this, LinearLayoutManager.HORIZONTAL, false);

        mdatabase = FirebaseDatabase.getInstance().getReference().child("Waterfall 3");

        // Keeping this node synced locally lets the list be filled from cache while offline.
        mdatabase.keepSynced(true);

        mImageList = findViewById(R.id.img_list);

        mImageList.setLayoutManager(lLayout);
        // Up to 20 off-screen rows are kept bound, so scrolling back to them does not rebind them
        // or restart their Glide loads.
        mImageList.setItemViewCacheSize(20);
        mImageList.setDrawingCacheEnabled(true);
        mImageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Reverse layout draws adapter position 0, the node's first child, at the end edge of the
        // row.
        lLayout.setReverseLayout(true);
        lLayout.setStackFromEnd(true);



    }
    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter per start listens to mdatabase, maps each child to an Image_Sample, and
        // inflates show_sample for a BlogViewHolder.
        FirebaseRecyclerAdapter<Image_Sample,BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Image_Sample, BlogViewHolder>(
                Image_Sample.class,
                R.layout.show_sample,
                BlogViewHolder.class,
                mdatabase
        )
        {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, final Image_Sample model, int position) {

                // The activity is given as context, so the click can start ImageFullView without
                // adding a new-task flag.
                viewHolder.setImage(Page_Wall3.this, model.getImg_link_3D());


            }    };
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
        // Dismissing before super keeps the dialog from outliving the window; it is a no-op if the
        // dialog has already closed.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Kept public and static with a public View constructor, since the adapter constructs holders
     * by reflection.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {


        private ImageView postimage;


        View mview;


        public BlogViewHolder(View itemView) {
            super(itemView);
            mview=itemView;



        }

        /**
         * Called on each bind, so the listener set here overrides the one from the row's previous
         * item and opens the link now displayed.
         */
        public void setImage(final Context ctx, final String image){

            postimage=mview.findViewById(R.id.post_image);
            // Shows the placeholder until loading finishes, with no fade, and lets the ImageView,
            // not Glide, decide the scaling.
            Glide.with(ctx).load(image).apply(new RequestOptions().placeholder(R.drawable.waiit).dontAnimate().dontTransform()).into(postimage);


            postimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Intent intent = new Intent(mview.getContext(), ImageFullView.class);
                    intent.putExtra("news_Item",image);
                    ctx.startActivity(intent);
                    // Once the full view is launched, the tapped image is hidden and a long toast
                    // is shown.
                    postimage.setVisibility(View.INVISIBLE);
                    Toast.makeText(mview.getContext(), " Please Wait.. ", Toast.LENGTH_LONG).show();

                }
            });

        }

    }

    @Override
    public void onBackPressed() {
        // MainActivity opens in both branches; a ready interstitial is shown first, and super then
        // finishes this activity.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }

        super.onBackPressed();
    }

}
