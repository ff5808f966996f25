/*
 * Hosts the main screen: a toolbar with a navigation drawer, an optional banner ad, and a frame
 * container where content fragments appear. On creation it reads any shared plain-text intent into
 * static fields, loads the live radio fragment and hides drawer entries whose backing string
 * resources are empty. A drawer selection either adds a fragment to the container, passing a "url"
 * argument that names the target page, or launches an external intent for email, dialing, store
 * rating or sharing. Every selection then closes the drawer, and Back presses do nothing because
 * onBackPressed has an empty body.
 */
package com.app.hexradio;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.hexradio.fragment.AboutFragment;
import com.app.hexradio.fragment.LiveRadioFragment;
import com.app.hexradio.fragment.WebFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.wlservices.elvisandcompany.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    NavigationView navigationView;
    /**
     * Static, so the last shared text survives across instances of this activity in the same
     * process; only handleSharedIntent assigns it.
     */
    private static String sharedText;
    private static String sharedHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Reads the launching intent, which MainApplication builds with EXTRA_TEXT and type
        // text/plain when an opened notification carries a launch URL.
        handleSharedIntent(getIntent());

        // Ads are switched by a string resource rather than a boolean: any letter case of "true"
        // loads the banner, and any other value leaves the ad view without a request.
        if(getString(R.string.show_ads).equalsIgnoreCase("true")) {
            // Requests from the listed test device are served test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("374438D081DE2095CE5DC6AE049D8091")
                    .build();

            AdView mAdView = findViewById(R.id.adView);
            mAdView.loadAd(adRequest);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer layout; it must be added as a
        // drawer listener so the icon follows opening and closing.
        ActionBarDrawerToggle
                toggle = new ActionBarDrawerToggle(this, drawer, toolbar,  R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);



        // Called after the listener is added so the icon immediately matches the drawer's current
        // open or closed state.
        toggle.syncState();

        Bundle bundle = new Bundle();
        bundle.putString("url", sharedHost);

        setTitle(getString(R.string.app_name));
        Fragment fragment = new LiveRadioFragment();

        // replace removes any fragment already in the container, such as one restored after the
        // activity is recreated, before the radio fragment is put in.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.commit();

        navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colors instead of the default tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Highlights the home entry in the drawer at startup, independent of which item was last
        // tapped.
        navigationView.setCheckedItem(R.id.home);

        hideUnsetMenuItems();
    }

    /**
     * Only a plain-text intent with a non-empty EXTRA_TEXT changes the static fields; a null
     * intent or any other intent leaves the previous values in place.
     */
    private void handleSharedIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("text/plain".equals(intent.getType()) && !TextUtils.isEmpty(intent.getStringExtra(Intent.EXTRA_TEXT))) {
            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            Uri uri = Uri.parse(sharedText);
            sharedHost = uri.getHost();
        }
    }

    /**
     * Each drawer link is hidden when its string resource is empty, so an entry appears only for a
     * configured target; the radio, rating and share entries are not touched here.
     */
    private void hideUnsetMenuItems() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();

        if (getString(R.string.facebook).isEmpty()) {
            menu.findItem(R.id.fb).setVisible(false);
        }
        if (getString(R.string.instagram).isEmpty()) {
            menu.findItem(R.id.instagram).setVisible(false);
        }
        if (getString(R.string.twitter).isEmpty()) {
            menu.findItem(R.id.twitter).setVisible(false);
        }
        if (getString(R.string.youtube).isEmpty()) {
            menu.findItem(R.id.youtube).setVisible(false);
        }
        if (getString(R.string.phone).isEmpty()) {
            menu.findItem(R.id.call).setVisible(false);
        }
        if (getString(R.string.email).isEmpty()) {
            menu.findItem(R.id.email).setVisible(false);
        }
        if (getString(R.string.contact).isEmpty()) {
            menu.findItem(R.id.contactus).setVisible(false);
        }
        if (getString(R.string.website).isEmpty()) {
            menu.findItem(R.id.website).setVisible(false);
        }
        if (getString(R.string.about).isEmpty()) {
            menu.findItem(R.id.about_us).setVisible(false);
        }
    }


    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * The empty body replaces the default behavior, so Back neither pops fragments nor leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each branch sets a title and adds a fragment, or fires an external intent. The "url"
     * argument is a key string, e.g. "facebook", that the fragment can read through getArguments.
     * Returning true marks the tapped item as selected in the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.radio) {
            setTitle(getString(R.string.app_name));
            Fragment fragment = new LiveRadioFragment();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // add places the new fragment on top of whatever is already in the container without
            // removing it, and no back stack entry is recorded.
            ft.add(R.id.frame_container, fragment);
            ft.commit();
        } else if (id == R.id.about_us) {
            setTitle("About Us");
            Bundle bundle = new Bundle();
            bundle.putString("url", "about");
            Fragment fragment = new AboutFragment();
            fragment.setArguments(bundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_container, fragment);
            ft.commit();
        } else if (id == R.id.contactus) {
            setTitle("Contact Us");
            Bundle bundle = new Bundle();
            bundle.putString("url", "contact");
            Fragment fragment = new WebFragment();
            fragment.setArguments(bundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_container, fragment);
            ft.commit();
        } else if (id == R.id.website) {
            setTitle("Website");
            Bundle bundle = new Bundle();
            bundle.putString("url", "website");
            Fragment fragment = new WebFragment();
            fragment.setArguments(bundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_container, fragment);
            ft.commit();
        } else if (id == R.id.fb) {
            setTitle("Facebook");
            Bundle bundle = new Bundle();
            bundle.putString("url", "facebook");
            Fragment fragment = new WebFragment();
            fragment.setArguments(bundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_container, fragment);
            ft.commit();
        } else if (id == R.id.instagram) {
            setTitle("Instagram");
            Bundle bundle = new Bundle();
            bundle.putString("url", "instagram");
            Fragment fragment = new WebFragment();
            fragment.setArguments(bundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_container, fragment);
            ft.commit();
        } else if (id == R.id.twitter) {
            setTitle("Twitter");
            Bundle bundle = new Bundle();
            bundle.putString("url", "twitter");
            Fragment fragment = new WebFragment();
            fragment.setArguments(bundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_container, fragment);
            ft.commit();
        } else if (id == R.id.youtube) {
            setTitle("Youtube");
            Bundle bundle = new Bundle();
            bundle.putString("url", "youtube");
            Fragment fragment = new WebFragment();
            fragment.setArguments(bundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_container, fragment);
            ft.commit();
        } else if (id == R.id.email) {
            // The address from the email resource becomes a mailto: URI; ACTION_SENDTO with that
            // scheme matches only apps that handle email.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email)));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(emailIntent, "Chooser Title"));
        } else if (id == R.id.call) {
            // Asks for confirmation before dialing. ACTION_DIAL only opens the dialer with the
            // number filled in, so placing the call stays with the user.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    this);

            alertDialogBuilder.setTitle("Call Us");
            alertDialogBuilder
                    .setMessage(
                            "Would you like to call us at " + getString(R.string.phone)).setPositiveButton(
                    "Call Now",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL, Uri
                                    .parse("tel:" + getString(R.string.phone)));
                            startActivity(intent);
                        }

                    }).setNegativeButton("Cancel", new CancelClickListener(this));

            alertDialogBuilder.create();
            alertDialogBuilder.show();

        } else if (id == R.id.rating) {
            final String appPackageName = getPackageName();

            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            // These flags keep the store page out of this app's history and open it as a separate
            // document in its own task, so returning finds this app as it was.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // Without a store app the web page of the store is opened instead
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.share) {
            // Shares a store link built from the package name with any app that accepts plain
            // text; the system picks the target without a forced chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        // Runs after every branch, including an id that no branch matches.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
