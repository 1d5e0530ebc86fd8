/*
 * Hosts the app: a toolbar with a navigation drawer and one frame whose fragment the drawer items
 * swap. onCreate wires the drawer, requests an interstitial and a banner through AdmobAds, and
 * commits FrDirectMessage and then DirectMessage2 into the frame. The later replace leaves
 * DirectMessage2 showing. The back key closes the drawer before anything else, and other drawer
 * items open store pages, web pages or a share chooser. The application context is kept in a
 * static field read through getContextOfApplication.
 */
package bid.drmedia.directwhmsg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Null until the first MainActivity.onCreate runs; it holds the application context rather
     * than the activity, so it does not keep an activity alive.
     */
    public static Context contextOfApplication;
    FirebaseAnalytics firebaseAnalytics;
    AdView adView;
    AdmobAds admobAds;
    FragmentManager manager;
    FrameLayout frameLayout;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only a press with the drawer shut reaches the ad call
        // and the default back handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            try {
                // Any exception from the ad call is swallowed so that super.onBackPressed still
                // runs.
                admobAds.BackPressedCtrlAdmob(this);
            } catch (Exception e) {
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        manager = getSupportFragmentManager();
        frameLayout = findViewById(R.id.frameLayout);
        adView = findViewById(R.id.adView);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        admobAds = new AdmobAds();
        contextOfApplication = getApplicationContext();


        admobAds.AdmobInterstitialRequest(this);
        // Both startup helpers replace the same frame and their transactions apply in order, so
        // FrDirectMessage's replace is superseded by DirectMessage2's.
        FrDirectMessage();

        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DirectMessage2();

        admobAds.AdmobBanner(this, adView);

    }

    /**
     * Replaces the frame content with a new DirectMessage2; its tag matches FrDirectMessage()'s,
     * so a tag lookup finds whichever ran last.
     */
    public void DirectMessage2() {

        DirectMessage2 directMessage2 = new DirectMessage2();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.frameLayout, directMessage2, "FRDİRECT");
        transaction.commit();
    }

    /**
     * Same as DirectMessage2() but for FrDirectMessage, under the same tag.
     */
    public void FrDirectMessage() {

        FrDirectMessage directMessage = new FrDirectMessage();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.frameLayout, directMessage, "FRDİRECT");
        transaction.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            // Each content item replaces the frame with a fresh fragment under the shared tag
            // FRCREATE, so the previous screen's input is not kept; nothing is added to the back
            // stack, so back does not return to it.
            case R.id.nav_direct1:
                DirectMessage2 directMessage2 = new DirectMessage2();
                FragmentTransaction transaction = manager.beginTransaction();

                transaction.replace(R.id.frameLayout, directMessage2, "FRCREATE");
                transaction.commit();
                break;
            case R.id.nav_direct2:
                FrDirectMessage directMessage = new FrDirectMessage();
                transaction = manager.beginTransaction();

                transaction.replace(R.id.frameLayout, directMessage, "FRCREATE");
                transaction.commit();
                break;
            case R.id.nav_Create:
                FrCreateLink createLink = new FrCreateLink();
                transaction = manager.beginTransaction();

                transaction.replace(R.id.frameLayout, createLink, "FRCREATE");
                transaction.commit();
                break;
            case R.id.nav_Rate_App:
                // Opens the store listing for this app's own package name, so it follows whatever
                // application id the build uses.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + this.getPackageName())));
                break;
            case R.id.nav_Other_Apps:
                // The developer page address is built from ConsMSS.DEV_NAME.
                String ChPlay = "https://play.google.com/store/apps/developer?id=" + ConsMSS.DEV_NAME;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ChPlay)));
                break;
            case R.id.nav_Share_App:
                share();
                break;
            case R.id.nav_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConsMSS.POLICY)));
                break;
            case R.id.nav_contact:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConsMSS.CONTACT)));
                break;
            case R.id.nav_pro:
                pro proOne = new pro();
               transaction = manager.beginTransaction();

                transaction.replace(R.id.frameLayout, proOne, "PRO");
                transaction.commit();
                break;
            case R.id.nav_Exit:
                finish();
                break;
            default:
                break;
        }

        // Runs after every item, Exit included; returning true marks the chosen item as selected
        // in the drawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns null if no MainActivity has been created in this process yet.
     */
    public static Context getContextOfApplication() {
        return contextOfApplication;
    }
    private void share() {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share text is two string resources joined by a newline; the chooser title is a fixed
        // English string, not a resource.
        String shareBody = getResources().getString(R.string.share)+"\n" + getResources().getString(R.string.download_limk);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, "Share via"));

    }
}
