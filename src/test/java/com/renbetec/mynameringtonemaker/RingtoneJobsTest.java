/*
 * Robolectric tests that drive the menu, create and player screens by clicking their real views
 * and reading shadows for toasts, dialogs, started intents and the speech engine. The screens
 * share static fields, so reset clears the preferences field and the engine before each test to
 * keep one test's values out of the next. create runs the create screen through setup(),
 * engineLanguage fires the engine's init callback, and save types a name and taps save, returning
 * the started intent.
 */
package com.renbetec.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RingtoneJobsTest {

    /**
     * The default sentence that the create screen appends after the name; several tests build the
     * expected spoken text from it.
     */
    private static final String SUFFIX = "Your Phone is ringing , please answer the phone ";

    @Before
    public void reset() {
        Faz_Menu_Activity.sharedPreferences = null;
        Faz_CreateRingtone.txtspeech = null;
    }

    /**
     * setup() runs create, start and resume, so views, listeners and the engine exist when this
     * returns.
     */
    private static Faz_CreateRingtone create() {
        return Robolectric.buildActivity(Faz_CreateRingtone.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Robolectric's engine never calls back by itself: call onInit as a ready engine does. */
    private static Locale engineLanguage() {
        // Whatever language the activity sets in its init callback is what getCurrentLanguage then
        // reports.
        ShadowTextToSpeech engine = shadowOf(Faz_CreateRingtone.txtspeech);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine.getCurrentLanguage();
    }

    private static String spoken() {
        // Null while nothing has been spoken on the current engine.
        return shadowOf(Faz_CreateRingtone.txtspeech).getLastSpokenText();
    }

    /** Saves "John" and returns the intent that this started. */
    private static Intent save(Faz_CreateRingtone activity) {
        ((EditText) activity.findViewById(R.id.edit_txt)).setText("John");
        click(activity, R.id.btn_downld);
        // Pops the queue of started intents, so it yields the intent started by this save only if
        // earlier ones were drained.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuIsLauncherOpensCreateAndStoresLanguageForTheEngine() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so this checks that the menu is the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Faz_Menu_Activity.class.getName(), launch.getComponent().getClassName());
        Faz_Menu_Activity menu = Robolectric.buildActivity(Faz_Menu_Activity.class, launch).setup().get();

        click(menu, R.id.btn_start);
        assertEquals(Faz_CreateRingtone.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        click(menu, R.id.btn_lng);
        // Item 2 of the language list is "fr_FR".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("fr_FR", app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("lng", null));
        // A new create screen reads the stored code, which the engine receives as Locale.FRANCE.
        create();
        assertEquals(Locale.FRANCE, engineLanguage());
    }

    @Test
    public void createScreenOpensWithItsDefaults() {
        Faz_CreateRingtone activity = create();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertEquals("Hey", text(activity, R.id.txt_refix));
        assertEquals(SUFFIX, text(activity, R.id.txt_phone));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Integer percent of a 15-step scale, e.g. level 7 gives 700 / 15 = 46, shown as "46%".
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / 15 + "%", text(activity, R.id.textViewVolume));
        assertTrue(Faz_CreateRingtone.txtspeech != null);
        // The screen asks for the speech data check at startup, for a result.
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
    }

    @Test
    public void engineGetsEnglishUsWhenNoLanguageIsStored() {
        create();
        assertEquals(Locale.US, engineLanguage());
    }

    @Test
    public void playSpeaksPrefixNameAndSuffixAndNothingWithoutAName() {
        Faz_CreateRingtone activity = create();
        // An empty name shows the toast and speaks nothing.
        click(activity, R.id.btn_play);
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        assertNull(spoken());

        ((EditText) activity.findViewById(R.id.edit_txt)).setText("John");
        click(activity, R.id.btn_play);
        // Prefix, name and suffix are joined with single spaces.
        assertEquals("Hey John " + SUFFIX, spoken());

        ((TextView) activity.findViewById(R.id.txt_refix)).setText("None");
        ((TextView) activity.findViewById(R.id.txt_phone)).setText("none");
        // Prefix "None" and suffix "none" are both left out, leaving just the name and a trailing
        // space.
        click(activity, R.id.btn_play);
        assertEquals("John ", spoken());
    }

    @Test
    public void prefixListSetsTheLabel() {
        Faz_CreateRingtone activity = create();
        click(activity, R.id.btn_prefix);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Prefix", shadowOf(dialog).getTitle());
        // 13 prefixes, so index 12 is the last.
        assertEquals(13, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(12);
        // Uses a typographic apostrophe, which must match exactly.
        assertEquals("What’s up", text(activity, R.id.txt_refix));
    }

    @Test
    public void suffixRowsSetTheSentenceAndClose() {
        Faz_CreateRingtone activity = create();
        click(activity, R.id.btn_set);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each suffix row sets its own sentence and dismisses the dialog.
        dialog.findViewById(R.id.lnr_8).performClick();
        assertEquals("Your phone is ringing please take a look", text(activity, R.id.txt_phone));
        assertFalse(dialog.isShowing());

        click(activity, R.id.btn_set);
        ShadowDialog.getLatestDialog().findViewById(R.id.lnr_0).performClick();
        // Row 0 sets "None", which play then leaves out of the spoken text.
        assertEquals("None", text(activity, R.id.txt_phone));
    }

    @Test
    public void enableHidesAndShowsTheCustomSection() {
        Faz_CreateRingtone activity = create();
        View custom = activity.findViewById(R.id.lnr_custom);
        View enable = activity.findViewById(R.id.btn_enable);
        enable.performClick();
        assertEquals(View.GONE, custom.getVisibility());
        // The background is checked by the drawable id it was built from.
        assertEquals(R.drawable.checkbox_unfill, shadowOf(enable.getBackground()).getCreatedFromResId());
        enable.performClick();
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals(R.drawable.checkbox_fill, shadowOf(enable.getBackground()).getCreatedFromResId());
    }

    @Test
    public void seekBarSetsTheMusicStreamLevel() {
        Faz_CreateRingtone activity = create();
        ((SeekBar) activity.findViewById(R.id.seekBarVolume)).setProgress(50);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Progress 50 maps to 50 * 15 / 100 = 7.5, truncated to 7, while the label shows the
        // progress itself, "50%", not 7 * 100 / 15.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("50%", text(activity, R.id.textViewVolume));
    }

    @Test
    public void saveWritesTheTextAndOpensThePlayerButNotWithoutAName() throws Exception {
        Faz_CreateRingtone activity = create();
        // Drains the data-check intent queued by create, so the next read sees only what save
        // starts.
        shadowOf(activity).getNextStartedActivity();
        click(activity, R.id.btn_downld);
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        // Without a name no player screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals(Faz_Player2.class.getName(), save(activity).getComponent().getClassName());
        // The file name is the prefix, the name's first letter and digits, e.g. "Hey J123.mp3".
        assertTrue(Faz_CreateRingtone.tempFilename.matches("Hey J\\d+\\.mp3"));
        File saved = new File(Environment.getExternalStorageDirectory(), "NewRigntone/" + Faz_CreateRingtone.tempFilename);
        // Under Robolectric the synthesized file holds the sentence as text, so its first line can
        // be compared with the spoken sentence.
        assertEquals("Hey John " + SUFFIX, Files.readAllLines(saved.toPath()).get(0));
    }

    @Test
    public void playerShowsTheSavedNameAndPlaysThatFile() {
        Faz_CreateRingtone activity = create();
        shadowOf(activity).getNextStartedActivity();
        Intent toPlayer = save(activity);
        // Built from the very intent that save started.
        Faz_Player2 player = Robolectric.buildActivity(Faz_Player2.class, toPlayer).setup().get();
        assertEquals(Faz_CreateRingtone.tempFilename, text(player, R.id.txt_name));
        click(player, R.id.btn_play);
        // mediaPlayer is package-private, so the test reads it directly.
        assertTrue(player.mediaPlayer.isPlaying());

        // The label keeps the old name, but the next tap builds its path from this one and fails
        // to open it.
        Faz_CreateRingtone.tempFilename = "not written yet.mp3";
        click(player, R.id.btn_play);
        assertEquals("The ringtone is not ready yet, try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataCheckPassMakesANewEngineAndFailAsksToInstall() {
        Faz_CreateRingtone activity = create();
        Intent check = shadowOf(activity).getNextStartedActivity();
        TextToSpeech first = Faz_CreateRingtone.txtspeech;
        // A passing check shuts the first engine down, makes a new one and enables save.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertNotSame(first, Faz_CreateRingtone.txtspeech);
        assertTrue(shadowOf(first).isShutdown());
        assertTrue(activity.findViewById(R.id.btn_downld).isEnabled());

        // A failing check starts the install flow for speech data instead.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backButtonAndBackKeyCloseTheCreateScreen() {
        Faz_CreateRingtone activity = create();
        // Both the back view and the system back key finish the create screen.
        click(activity, R.id.btn_back);
        assertTrue(activity.isFinishing());

        activity = create();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
