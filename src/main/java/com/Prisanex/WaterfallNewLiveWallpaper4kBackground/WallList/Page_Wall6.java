/*
 * Shows a horizontal strip of wallpaper thumbnails from the "Waterfall 6" node of Firebase
 * Realtime Database, plus a banner ad and an interstitial ad. onCreate starts both ad loads behind
 * a progress dialog and prepares the list and the node reference. onStart binds a new
 * FirebaseRecyclerAdapter to that reference, and onStop releases it. Tapping a thumbnail opens
 * ImageFullView with its link, and back opens MainActivity.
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

public class Page_Wall6 extends AppCompatActivity {
    ImageView postimage;
    private DatabaseReference mdatabase;
    ProgressDialog progressDialog;
    private RecyclerView mImageList;
    InterstitialAd mInterstitialAd;
    private LinearLayoutManager lLayout;
    LinearLayout lin;

    /**
     * Built once in onCreate and reused for the banner and for every interstitial load, including
     * the reloads started from the listener.
     */
    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall3_d);

        // Stays up until the interstitial listener reports a load or a failure, and both callbacks
        // dismiss it, or until the page closes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading...");
        progressDialog.setTitle("Please Wait !");
        progressDialog.setIcon(R.drawable.wat);
        progressDialog.show();


        AdView adView=findViewById(R.id.ad_view);

        adRequest=new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // Interstial Ad Start Here

        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstial_Code));

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){

                // A successful load shows the interstitial at once, over this page, and clears the
                // dialog; if isLoaded still reports false, another load is requested instead.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    progressDialog.dismiss();
                }
                else{
                    mInterstitialAd.loadAd(adRequest);

                    progressDialog.dismiss();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorcode){
                // Each failure starts another load with the same request, and a later success
                // reaches onAdLoaded and shows the ad then; the dialog is cleared here too, so a
                // failure still uncovers the list.
                mInterstitialAd.loadAd(adRequest);
                progressDialog.dismiss();
            }



        });
        // With the reverse-layout and stack-from-end settings set below, the node's last child
        // appears at the start edge and earlier children follow it.
        lLayout = new LinearLayoutManager(Page_Wall6.this, LinearLayoutManager.HORIZONTAL, false);
        mdatabase = FirebaseDatabase.getInstance().getReference().child("Waterfall 6");
        // Keeps a local copy of the node synced even while no adapter is listening, so a restart
        // can fill the list from cache.
        mdatabase.keepSynced(true);
        mImageList= findViewById(R.id.img_list);
        mImageList.setLayoutManager(lLayout);
        // Up to 20 off-screen item views are kept, so scrolling back over them needs no rebind and
        // no new Glide load.
        mImageList.setItemViewCacheSize(20);
        mImageList.setDrawingCacheEnabled(true);
        mImageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        lLayout.setReverseLayout(true);
        lLayout.setStackFromEnd(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on each start because onStop cleans up the old one; it inflates
        // show_sample for each child and builds BlogViewHolder from its class.
        FirebaseRecyclerAdapter<Image_Sample, BlogViewHolder> firebaseRecyclerAdapter=new FirebaseRecyclerAdapter<Image_Sample, Page_Wall6.BlogViewHolder>(
                Image_Sample.class,
                R.layout.show_sample,
                BlogViewHolder.class,
                mdatabase
        ) {
            @Override
            protected void populateViewHolder(Page_Wall6.BlogViewHolder viewHolder, Image_Sample model, int position) {
                // The child arrives deserialized as Image_Sample; the activity is passed as the
                // context that Glide and the click handler use.
                viewHolder.setImage(Page_Wall6.this,model.getImg_link_3D());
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
        // Dismissed before super so that a dialog still showing, with no ad callback yet, is not
        // left on the closing window.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            Intent intent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);

        }else {
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);

        }

        // Both branches above start MainActivity, with a loaded interstitial shown first; this
        // call then finishes the page.
        super.onBackPressed();
    }

    /**
     * FirebaseRecyclerAdapter creates it from its class, so it stays public static with a public
     * constructor that takes only the item View.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mview;
        private ImageView postimage;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mview=itemView;

        }
        /**
         * Runs on every bind, so the lookup, the Glide load and the click listener follow whatever
         * link a recycled holder now shows.
         */
        public void setImage(final Context ctx, final String image){
            postimage= mview.findViewById(R.id.post_image);
            // The placeholder shows until the link loads; dontAnimate skips the crossfade and
            // dontTransform leaves sizing to the ImageView.
            Glide.with(ctx).load(image).apply(new RequestOptions().placeholder(R.drawable.waiit).dontAnimate().dontTransform()).into(postimage);
            postimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click captures this bind's link and passes it under the news_Item key,
                    // then hides the tapped thumbnail.
                    Intent intent=new Intent(mview.getContext(), ImageFullView.class);
                    intent.putExtra("news_Item",image);
                    ctx.startActivity(intent);
                    postimage.setVisibility(View.INVISIBLE);
                    Toast.makeText(mview.getContext()," Please Wait.. ",Toast.LENGTH_LONG).show();
                }
            });
        }

    }
}
