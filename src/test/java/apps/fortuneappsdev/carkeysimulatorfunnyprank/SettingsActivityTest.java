/*
 * Drives SettingsActivity under Robolectric: each test builds it through open(), clicks views or
 * menu rows, then reads results from the started-activity queue, the preferences file, dialogs,
 * toasts and the activity's static check flags. Those flags are static and outlive one activity,
 * so they are cleared before each test as a new process would have them.
 */
package apps.fortuneappsdev.carkeysimulatorfunnyprank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final String PACKAGE = "apps.fortuneappsdev.carkeysimulatorfunnyprank";
    /**
     * The web store page that the share text carries and that the rate row falls back to.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=" + PACKAGE;

    /**
     * Kept so a test can drive later lifecycle steps, such as pause, resume and destroy, on the
     * activity open() built.
     */
    private ActivityController<SettingsActivity> controller;

    @Before
    public void freshProcess() {
        // Static flags keep their values between tests in one JVM; clearing them here, and again
        // in the restart test, makes each activity start as it would in a new process.
        SettingsActivity.mute_check = false;
        SettingsActivity.shake_check = false;
        SettingsActivity.vibrate_check = false;
    }

    private SettingsActivity open() {
        // setup() runs create, start, post-create, resume and makes the activity visible, so views
        // and the banner are in their resumed state when returned.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        return controller.get();
    }

    /**
     * The file and mode the activity saves its boxes to; reading it directly shows what was stored
     * at the moment of a tap.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PROJECT_NAME", 0);
    }

    private static ListView openMenu(SettingsActivity activity) {
        // The apps image shows a dialog; the menu list lives in that dialog, not in the activity's
        // views, so it is found through the latest dialog.
        activity.findViewById(R.id.apps).performClick();
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_listview);
    }

    private static Intent tapRow(SettingsActivity activity, ListView list, int position) {
        // No rows are laid out in a test, so a row is made from the adapter and passed with the
        // position as id to fire the item listener as a tap would.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        // Returns null when the tap started nothing, which the fallback test relies on for the
        // feedback row.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithItsFontTitleRowsHomeButtonAndMoreAppsImage() {
        SettingsActivity activity = open();
        TextView title = (TextView) activity.findViewById(R.id.set_title);
        assertEquals("Settings", title.getText().toString());
        // assertSame, not equals: every label must use the very typeface object the activity holds
        // in menu_tf.
        assertSame(activity.menu_tf, title.getTypeface());
        int[] labels = {R.id.txt_mutesetting, R.id.txt_shakesetting, R.id.txt_vibratesetting};
        String[] texts = {"Mute", "Shake", "Vibrate"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = (TextView) activity.findViewById(labels[i]);
            assertEquals(texts[i], label.getText().toString());
            assertSame(activity.menu_tf, label.getTypeface());
        }
        Button home = (Button) activity.findViewById(R.id.btn_returntohome);
        assertEquals("Home", home.getText().toString());
        assertSame(activity.menu_tf, home.getTypeface());
        // isShown is true only when the view and each of its parents are visible.
        assertTrue(activity.findViewById(R.id.apps).isShown());
    }

    @Test
    public void rowTapTogglesBoxAndFlagSavesAtOnceAndIsShownAfterRestart() {
        SettingsActivity activity = open();
        CheckBox mute = (CheckBox) activity.findViewById(R.id.chk_mute);
        // Clicking the whole row, not the box, toggles it; the preference is read at once, without
        // pausing, so the save must happen on the tap itself.
        activity.findViewById(R.id.rl_mute).performClick();
        assertTrue(mute.isChecked());
        assertTrue(SettingsActivity.mute_check);
        // Default false, so a true can only come from a stored value.
        assertTrue(prefs().getBoolean("cbmute", false));
        activity.findViewById(R.id.rl_mute).performClick();
        assertFalse(mute.isChecked());
        assertFalse(SettingsActivity.mute_check);
        // Default true here, so the false comes from the stored value and not from a missing key.
        assertFalse(prefs().getBoolean("cbmute", true));
        activity.findViewById(R.id.rl_shake).performClick();
        activity.findViewById(R.id.rl_vibrate).performClick();
        assertTrue(prefs().getBoolean("cbshake", false));
        assertTrue(prefs().getBoolean("cbvib", false));

        // Destroying and clearing the flags imitates a restart; the new activity must read mute
        // off and shake and vibrate on back from preferences, and restore the static shake flag
        // from them too.
        controller.pause().stop().destroy();
        freshProcess();
        SettingsActivity restarted = open();
        assertFalse(((CheckBox) restarted.findViewById(R.id.chk_mute)).isChecked());
        assertTrue(((CheckBox) restarted.findViewById(R.id.chk_shake)).isChecked());
        assertTrue(((CheckBox) restarted.findViewById(R.id.chk_vibrate)).isChecked());
        assertTrue(SettingsActivity.shake_check);
    }

    @Test
    public void homeButtonCopiesBoxesIntoFlagsStartsMainAndFinishes() {
        SettingsActivity activity = open();
        // Boxes are set directly, so the flags change only if Home copies them over; shake stays
        // unchecked and must come out false.
        activity.chk_mute.setChecked(true);
        activity.chk_vibrate.setChecked(true);
        activity.findViewById(R.id.btn_returntohome).performClick();
        assertTrue(SettingsActivity.mute_check);
        assertFalse(SettingsActivity.shake_check);
        assertTrue(SettingsActivity.vibrate_check);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsImageOpensTheMenuAndCancelClosesIt() {
        SettingsActivity activity = open();
        ListView list = openMenu(activity);
        // openMenu just showed the dialog, so it is still the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Menu", ((TextView) dialog.findViewById(R.id.txt_menu_header)).getText().toString());
        String[] texts = {"Rate Us", "More Apps", "Share", "Feedback"};
        int[] icons = {R.drawable.menu_rate, R.drawable.menu_more_apps, R.drawable.menu_share,
                R.drawable.menu_feedback};
        // Exactly four rows, one per label below.
        assertEquals(texts.length, list.getAdapter().getCount());
        for (int i = 0; i < texts.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.txt)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.img);
            // getCreatedFromResId tells which drawable resource the icon was loaded from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The cancel image in the dialog must dismiss it.
        dialog.findViewById(R.id.img_cancel_popup).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuRowsShareRateSendFeedbackAndOpenMoreApps() {
        SettingsActivity activity = open();
        ListView list = openMenu(activity);

        // Rows by position: 0 rate, 1 more apps, 2 share, 3 feedback, as the menu test above lists
        // them.
        Intent share = tapRow(activity, list, 2);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share is wrapped in a chooser, whose EXTRA_INTENT holds the real send intent with the
        // title and store page as text.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Take a look at \"Car Key\"\n\n" + STORE_PAGE, sent.getStringExtra(Intent.EXTRA_TEXT));

        // Robolectric does not check activity resolution by default, so every start succeeds and
        // the first-choice market links are what get started.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), tapRow(activity, list, 0).getData());

        // Feedback is also wrapped in a chooser; its inner intent is a mail message with address
        // and subject.
        Intent feedback = tapRow(activity, list, 3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", feedback.getType());
        assertArrayEquals(new String[] {"feedback@example.com"},
                feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Car Key", feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        // More Apps searches the store app for the publisher's apps.
        assertEquals(Uri.parse("market://search?q=pub:\"Example Studio\""),
                tapRow(activity, list, 1).getData());
    }

    @Test
    public void menuRowsFallBackWhenNoAppTakesTheIntent() {
        SettingsActivity activity = open();
        // From here starting an intent that nothing resolves fails as on a device, and nothing
        // here handles the market links, so the web fallbacks must be taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri storePage = Uri.parse(STORE_PAGE);
        Uri developerPage = Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio");
        // Only the two web pages get a handler, a made-up browser entry, so the fallbacks resolve
        // while market links and mail still do not.
        for (Uri page : new Uri[] {storePage, developerPage}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(activity.getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        }
        ListView list = openMenu(activity);

        assertEquals(storePage, tapRow(activity, list, 0).getData());
        assertEquals(developerPage, tapRow(activity, list, 1).getData());
        // No mail app resolves, so nothing starts and a toast says so instead.
        assertEquals(null, tapRow(activity, list, 3));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footerHoldsTheAdmobBannerThatFollowsTheScreen() {
        SettingsActivity activity = open();
        RelativeLayout footer = (RelativeLayout) activity.findViewById(R.id.footer1);
        // The footer must hold just the banner added to it.
        assertEquals(1, footer.getChildCount());
        AdView banner = (AdView) footer.getChildAt(0);
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getAdUnitId());
        assertSame(AdSize.SMART_BANNER, banner.getAdSize());
        // The banner follows the activity: resumed after setup, paused and resumed with the
        // screen, and destroyed along with it.
        assertEquals("resumed", banner.getState());
        controller.pause();
        assertEquals("paused", banner.getState());
        controller.resume();
        assertEquals("resumed", banner.getState());
        controller.pause().stop().destroy();
        assertEquals("destroyed", banner.getState());
    }
}
