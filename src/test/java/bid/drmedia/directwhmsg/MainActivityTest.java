/*
 * Robolectric tests drive MainActivity through its views, drawer menu and back key, then check the
 * fragment shown in R.id.frameLayout, the intents it starts, toasts, the clipboard and the stored
 * back-press count. The private helpers do the shared work: pick selects a drawer item and drains
 * the main looper so the fragment transaction has run; type and pressEnter feed the input fields;
 * nextLink and nextChooser pop the next started intent and check its action. Each test builds its
 * own activity in start, so no state carries from one test to the next.
 */
package bid.drmedia.directwhmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void start() {
        // setup() runs the lifecycle through resume and makes the views visible, so every test
        // starts with the layout inflated and the first fragment already in the frame.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment pick(int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Fires the item's selection handling as a tap in the drawer would, without opening the
        // drawer first.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        // Fragment transactions are posted to the main looper, so without idling, findFragmentById
        // would still return the old fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Lets the drawer's slide run to its end, as drawing frames would. */
    private DrawerLayout settled(DrawerLayout drawer) {
        // Advances the clock so the drawer's posted animation steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The drawer settles its position in computeScroll, which normally runs while drawing;
        // nothing draws here, so it is called once by hand.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void pressEnter(int id) {
        // Only a key-down event is sent, so the tests that use this rely on the field's listener
        // acting on the down of Enter.
        activity.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private String nextLink() {
        // Removes the intent from Robolectric's queue, so two calls in a row see two different
        // starts; null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private Intent nextChooser() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    @Test
    public void startLeavesDirectMessage2InTheFrame() {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof DirectMessage2);
        assertEquals("FRDİRECT", shown.getTag());
        assertTrue(activity.getSupportActionBar() != null);
        assertTrue(activity.firebaseAnalytics != null);
        // isLoading is true here only because a load was requested for each banner during setup.
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        assertTrue(((AdView) activity.findViewById(R.id.adViewFr)).isLoading());
        // Reads the field that AdmobInterstitialRequest fills; same-package access makes it
        // visible to the test.
        assertTrue(activity.admobAds.interstitialAd.isLoading());
    }

    @Test
    public void directMessage2SendsCodeNumberAndMessage() {
        CountryCodePicker picker = activity.findViewById(R.id.ccp);
        assertEquals(picker.getSelectedCountryCode(), text(R.id.etNumber1));
        // A country picked in the picker's own dialog
        picker.launchCountrySelectionDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView countries = dialog.findViewById(R.id.recycler_countryDialog);
        // The dialog's list has no child rows until it is measured and laid out, so getChildAt(3)
        // would return null without these two lines.
        countries.measure(1000, 1000);
        countries.layout(0, 0, 1000, 1000);
        countries.getChildAt(3).performClick();
        // The code is read back from the picker rather than assumed, so whichever country sits in
        // row 3 works.
        String code = picker.getSelectedCountryCode();
        assertFalse(dialog.isShowing());
        assertEquals(code, text(R.id.etNumber1));
        type(R.id.etNumber, "7700900123");
        type(R.id.etMessage, "hi there");
        activity.findViewById(R.id.btnSend).performClick();
        // The space in the message becomes %20; with code 44 the expected link is KEY_API followed
        // by "447700900123?text=hi%20there".
        assertEquals(ConsMSS.KEY_API + code + "7700900123?text=hi%20there", nextLink());
    }

    @Test
    public void frDirectMessageSendsTheFieldAndMessage() {
        assertTrue(pick(R.id.nav_direct2) instanceof FrDirectMessage);
        assertTrue(((AdView) activity.findViewById(R.id.adViewFr)).isLoading());
        CountryCodePicker picker = activity.findViewById(R.id.ccp);
        picker.setCountryForNameCode("GB");
        // In this screen, picking a country writes its code into the number field itself.
        assertEquals("44", text(R.id.etNumber));
        type(R.id.etNumber, "447700900123");
        type(R.id.etMessage, "hi there");
        activity.findViewById(R.id.btnSend).performClick();
        // The field already holds the full number, so no separate code is added in front.
        assertEquals(ConsMSS.KEY_API + "447700900123?text=hi%20there", nextLink());
    }

    @Test
    public void shortNumbersShowTheToastAndOpenNothing() {
        type(R.id.etNumber, "770090");
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.eptynumber), ShadowToast.getTextOfLatestToast());
        // Null shows the short number started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        pick(R.id.nav_direct2);
        type(R.id.etNumber, "447700901");
        pressEnter(R.id.etNumber);
        // A 9-digit number entered with Enter is also rejected.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void createLinkConvertsOrRejectsTheNumber() {
        assertTrue(pick(R.id.nav_Create) instanceof FrCreateLink);
        // The code field starts out holding FrDirectMessage.countryCode.
        assertEquals(FrDirectMessage.countryCode, text(R.id.etNumberlink1));
        TextView result = activity.findViewById(R.id.tvResult);
        // A number equal to just the code is rejected: error toast, and the result stays hidden.
        type(R.id.etNumberlink, FrDirectMessage.countryCode);
        activity.findViewById(R.id.btn_convert).performClick();
        assertEquals(activity.getString(R.string.convert_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, result.getVisibility());

        type(R.id.etNumberlink1, "44");
        type(R.id.etNumberlink, "7700900123");
        pressEnter(R.id.etNumberlink1);
        // Code and number are joined after KEY_API: "44" + "7700900123".
        assertEquals(ConsMSS.KEY_API + "447700900123", result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(activity.getString(R.string.str_copy), ShadowToast.getTextOfLatestToast());
    }

    private String createLink() {
        pick(R.id.nav_Create);
        type(R.id.etNumberlink, "7700900123");
        activity.findViewById(R.id.btn_convert).performClick();
        // Expected link uses the prefilled code, since the helper leaves etNumberlink1 as it is.
        return ConsMSS.KEY_API + FrDirectMessage.countryCode + "7700900123";
    }

    @Test
    public void tappingTheLinkCopiesIt() {
        String link = createLink();
        // Clears the toast left by the conversion, so the check below can only pass if the tap
        // shows it.
        ShadowToast.reset();
        activity.findViewById(R.id.tvResult).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getText().toString());
        assertEquals(activity.getString(R.string.str_copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareLinkOpensAChooserWithTheLink() {
        String link = createLink();
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = nextChooser();
        assertEquals(activity.getString(R.string.txt_share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the txt_share string, a newline, then the link.
        assertEquals(activity.getString(R.string.txt_share) + "\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerItemsSwitchScreensAndCloseTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, with no animation to wait for.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(pick(R.id.nav_Create) instanceof FrCreateLink);
        // Closing after a selection is animated, so the state is read only after settling.
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        assertTrue(pick(R.id.nav_direct2) instanceof FrDirectMessage);
        assertTrue(((AdView) activity.findViewById(R.id.adViewFr)).isLoading());
        assertTrue(pick(R.id.nav_pro) instanceof pro);
        assertTrue(pick(R.id.nav_direct1) instanceof DirectMessage2);
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        pick(R.id.nav_Rate_App);
        // The store page address ends with the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=bid.drmedia.directwhmsg", nextLink());
        pick(R.id.nav_Other_Apps);
        assertEquals("https://play.google.com/store/apps/developer?id=" + ConsMSS.DEV_NAME, nextLink());
        pick(R.id.nav_policy);
        assertEquals(ConsMSS.POLICY, nextLink());
        pick(R.id.nav_contact);
        assertEquals(ConsMSS.CONTACT, nextLink());
    }

    @Test
    public void shareAppOpensAChooserWithTheStoreLink() {
        pick(R.id.nav_Share_App);
        Intent chooser = nextChooser();
        // This title is a fixed string here, not a string resource.
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share) + "\n" + activity.getString(R.string.download_limk),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitFinishesTheActivity() {
        pick(R.id.nav_Exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressesAreCountedAndStartOverAfterKeyDefault() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A fresh activity starts with no stored count. For example, with KEY_DEFAULT 3, presses 1
        // and 2 store 1 and 2. If KEY_DEFAULT is 1, this loop does not run.
        for (int press = 1; press < ConsMSS.KEY_DEFAULT; press++) {
            activity.onBackPressed();
            assertEquals(press, preferences.getInt(ConsMSS.KEY_INT, -1));
        }
        // This press brings the count to KEY_DEFAULT, so BackPressedCtrlAdmob shows the
        // interstitial if one has loaded and stores 0.
        activity.onBackPressed();
        assertEquals(0, preferences.getInt(ConsMSS.KEY_INT, -1));
    }
}
