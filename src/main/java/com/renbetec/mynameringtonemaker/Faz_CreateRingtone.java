/*
 * Builds a spoken ringtone phrase from an optional prefix, a typed name and an optional trailing
 * sentence, then speaks it aloud or renders it to an MP3 file in external storage. On start the
 * activity asks for a check of voice data and creates a TextToSpeech engine whose readiness is
 * reported to onInit, where the language saved in preferences is applied; a passing check replaces
 * that engine with a new one. Play and download both rebuild the static final_speak buffer from
 * the same three views, so both produce the same words. The prefix list and the inner dialog only
 * change the labels those paths read, and a seek bar drives the music stream volume.
 */
package com.renbetec.mynameringtonemaker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class Faz_CreateRingtone extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Static, so the engine outlives this instance; onActivityResult may replace it, and onDestroy
     * stops and shuts down whichever one it holds last.
     */
    public static  TextToSpeech txtspeech;
    EditText edit_txt;
    /**
     * Shared buffer holding the full phrase; play and download each clear it with setLength(0)
     * before appending, so text from an earlier press never carries over.
     */
    public static StringBuilder final_speak = new StringBuilder();
    ImageView btn_back, btn_play, btn_set, btn_enable,btn_prefix;
    TextView txt_phone,txt_refix;
    SeekBar seekBarVolume;
    TextView textViewVolume;
    LinearLayout lnr_custom;
    /**
     * Toggle state for the custom section: 1 means lnr_custom is shown, 2 means it is hidden, and
     * any other value is ignored by the click handler.
     */
    int Enable_Text = 1;
    String custom_aftertext;
    ImageView btn_download;
    /**
     * Request code for the voice-data check; onActivityResult acts only on results carrying this
     * code.
     */
    private int MY_DATA_CHECK_CODE = 0;
    /**
     * Set by mp3download to the name of the file most recently requested, without its directory.
     */
    public  static String tempFilename;
    long cmills;
    public static boolean secfb = false;
    private AdView adViewbanner;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faz_createringtone);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The banner is always added to the layout, but it requests an ad only when isOnline
        // reports a network.
        adViewbanner = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout addLay = (LinearLayout) findViewById(R.id.banner_container);
        addLay.addView(adViewbanner);
        if(isOnline()) {
            adViewbanner.loadAd();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up and called by reflection with a null receiver because it
                // is static; any failure is printed and startup carries on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        btn_download=(ImageView)findViewById(R.id.btn_downld);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only names are rejected here; otherwise synthesis is
                // requested and Faz_Player2 starts straight away, since synthesizeToFile returns
                // without waiting for the file to be written.
                if (edit_txt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
                }
                else
                {
                    mp3download();
                    Intent i= new Intent(Faz_CreateRingtone.this,Faz_Player2.class);
                    startActivity(i);

                }

            }
        });


        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The check runs as a separate activity, so its outcome arrives later in onActivityResult,
        // after the engine below has already been created.
        startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
        cmills = System.currentTimeMillis();
        // Passing this activity as the listener routes the engine's init status to onInit.
        txtspeech = new TextToSpeech(this, this);


        Enable_Text = 1;
        btn_back = (ImageView) findViewById(R.id.btn_back);
        lnr_custom = (LinearLayout) findViewById(R.id.lnr_custom);
        btn_play = (ImageView) findViewById(R.id.btn_play);
        edit_txt = (EditText) findViewById(R.id.edit_txt);
        btn_prefix=(ImageView)findViewById(R.id.btn_prefix);
        txt_refix=(TextView)findViewById(R.id.txt_refix);
        // The starting prefix and trailing sentence set here are the defaults used if the user
        // never opens the prefix list or the suffix dialog.
        txt_refix.setText("Hey");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_phone.setText("Your Phone is ringing , please answer the phone ");
        custom_aftertext="Your Phone is ringing , please answer the phone ";
        btn_set = (ImageView) findViewById(R.id.btn_set);
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtspeech != null) {
                    // Speech in progress is cut off before the dialog opens, so it does not keep
                    // playing while a new ending is chosen.
                    txtspeech.stop();
                }

                FileNameRingtone suffixDialog = new FileNameRingtone(Faz_CreateRingtone.this);
                suffixDialog.show();
                suffixDialog.setCancelable(true);
            }
        });


        btn_enable = (ImageView) findViewById(R.id.btn_enable);
        btn_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips between the two states and swaps the checkbox image to match.
                if (Enable_Text == 1) {
                    lnr_custom.setVisibility(View.GONE);
                    btn_enable.setBackgroundResource(R.drawable.checkbox_unfill);
                    Enable_Text = 2;
                } else if (Enable_Text == 2) {
                    lnr_custom.setVisibility(View.VISIBLE);
                    btn_enable.setBackgroundResource(R.drawable.checkbox_fill);
                    Enable_Text = 1;
                }

            }
        });

        textViewVolume = (TextView) findViewById(R.id.textViewVolume);
        seekBarVolume = (SeekBar) findViewById(R.id.seekBarVolume);
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Convert up to a percentage
        int MAX_VOLUME = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The stream level is mapped to a 0–100 percentage against the stream's maximum, e.g.
        // level 9 of 15 gives 9 * 100 / 15 = 60%.
        float volume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC)
                * 100 / (float) (MAX_VOLUME);
        int volume_int = (int) volume;
        // The same truncated percentage seeds both the label and the seek bar, so the two agree
        // when the screen opens.
        textViewVolume.setText(volume_int+"%");
        seekBarVolume.setProgress(volume_int);

        seekBarVolume
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {

                        float volume;
                        // This is the reverse of the mapping above: with a maximum of 15, progress
                        // 60 gives 15 * 60 / 100 = 9.0. The int cast truncates, so progress 50
                        // gives 7.5, which becomes level 7.
                        volume = MAX_VOLUME * progress;
                        Log.d("Volume", volume+ "'1");
                        volume = volume / 100;
                        Log.d("Volume", volume+ "'2");

                        // Set on every change so the hardware volume keys adjust the music stream
                        // while this screen is showing.
                        setVolumeControlStream(AudioManager.STREAM_MUSIC);
                        try {

                            // Any exception from changing the stream volume is swallowed. The label
                            // changes only after the stream volume is set.
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, (int) volume, 0);
                            textViewVolume.setText(progress + "%");
                        } catch (Exception e) {

                        }

                    }
                });

        btn_play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For prefix "Hey", name "John" and suffix "None", the buffer ends as "Hey John "
                // with a trailing space and no ending.
                final_speak.setLength(0);
                if (edit_txt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
                } else {
                    // The "None" entry from either list is compared ignoring case and stands for
                    // leaving that part out.
                    if(!txt_refix.getText().toString().equalsIgnoreCase("None")) {
                        // A space follows the prefix and the name, so the parts are read as words.
                        final_speak.append(txt_refix.getText().toString() + " ");
                    }
                    final_speak.append(edit_txt.getText().toString() + " ");
                    if(!txt_phone.getText().toString().equalsIgnoreCase("None")) {
                        final_speak.append(txt_phone.getText().toString());
                    }
                    if (txtspeech != null) {
                        // QUEUE_FLUSH drops anything still queued or speaking, so repeated presses
                        // restart the phrase rather than stacking it.
                        txtspeech.speak(final_speak.toString(), TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        // Logged when no engine exists; nothing is spoken and the user sees no
                        // message.
                        Log.e("", "===Not Present Speech");
                    }
                }
            }
        });

        // The list index passed to the dialog's click handler is used directly as an index into
        // this array, so its order sets what each row shows.
        final CharSequence[] prefixes = {"None","Hey", "Hi", "Mister", "Miss", "Doctor" ,"Dear","Excuse me","Officer","Detective","Cornel","Chief","What’s up"};
        btn_prefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtspeech != null) {
                    txtspeech.stop();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(Faz_CreateRingtone.this);
                builder.setTitle("Add Prefix");
                builder.setItems(prefixes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the label changes; the chosen prefix is read back from txt_refix
                        // the next time play or download runs.
                        txt_refix.setText(prefixes[which]);


                    }
                });
                builder.create().show();

            }
        });
    }

    /**
     * Rebuilds the phrase exactly as the play handler does, then asks the engine to write it to a
     * file instead of speaking it.
     */
    private void mp3download() {
        final_speak.setLength(0);
        // Reached only after the caller has already checked the name, so this branch repeats the
        // same guard.
        if (edit_txt.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
        } else {
            if(!txt_refix.getText().toString().equalsIgnoreCase("None")) {
                final_speak.append(txt_refix.getText().toString() + " ");
            }
            final_speak.append(edit_txt.getText().toString() + " ");
            if(!txt_phone.getText().toString().equalsIgnoreCase("None")) {
                final_speak.append(txt_phone.getText().toString());
            }
            String myText1 = final_speak.toString();
            HashMap<String, String> myHashRender = new HashMap<>();
            // The phrase itself serves as the utterance ID passed to the engine with the request.
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, myText1);
            // Files go to a fixed folder at the root of external storage, created along with any
            // missing parents if absent; the result of mkdirs is not checked.
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "NewRigntone";
            File projDir = new File(dirPath);
            if (!projDir.exists())
                projDir.mkdirs();
            // The file name is the first five characters of the spoken text plus the current
            // millis, e.g. "Hey " + "John " + suffix gives "Hey J" followed by the millis and
            // ".mp3". Math.min keeps substring in range when the text is shorter than five
            // characters.
            tempFilename = final_speak.substring(0, Math.min(5, final_speak.length())) + System.currentTimeMillis() + ".mp3";
            String filePath = projDir.getAbsolutePath() + "/" + tempFilename;
            // Uses the static engine, which must already exist; the request is queued and the file
            // appears only once synthesis finishes.
            txtspeech.synthesizeToFile(myText1, myHashRender, filePath);

        }
    }

    public void onInit(int initStatus) {
        if (initStatus == TextToSpeech.SUCCESS) {

            // The shared preferences reference from the menu activity may be null if that screen
            // has not set it, so it is opened here under the same name.
            if (Faz_Menu_Activity.sharedPreferences == null) {
                Faz_Menu_Activity.sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            }
            // With no "lng" entry saved, speech falls back to US English.
            String language = Faz_Menu_Activity.sharedPreferences.getString("lng", "en_US");
            // The stored value is split into language and country, so "en_US" gives en and US.
            Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
            int result = txtspeech.setLanguage(locale);
            // An unsupported language is only logged; the engine keeps whatever language it had
            // before.
            if ((result == TextToSpeech.LANG_MISSING_DATA)
                    || (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
                Log.e("TTS", "Language is not supported");

            }
        } else {
            Log.e("TTS", "Initilization Failed");
        }
    }


    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (txtspeech != null) {
            // Speech is stopped before shutdown so playback ends together with the screen.
            txtspeech.stop();
            txtspeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        // finish is called before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
    }

    /**
     * An inner class, so each row writes straight into the activity's txt_phone and
     * custom_aftertext and then closes the dialog.
     */
    public class FileNameRingtone extends Dialog {

        public FileNameRingtone(Context context) {
            super(context);
            // Must run before setContentView, because the window feature cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.faz_file_text);

            LinearLayout lnr_0 = (LinearLayout) findViewById(R.id.lnr_0);
            lnr_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing "None" makes play and download leave out the trailing sentence
                    // entirely.
                    txt_phone.setText("None");
                    custom_aftertext="None";
                    dismiss();
                }
            });

            LinearLayout lnr_1 = (LinearLayout) findViewById(R.id.lnr_1);
            lnr_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_phone.setText("Your Phone is ringing , please answer the phone ");
                    custom_aftertext="Your Phone is ringing , please answer the phone ";
                    dismiss();
                }
            });

            LinearLayout lnr_2 = (LinearLayout) findViewById(R.id.lnr_2);
            lnr_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_phone.setText("please answer the phone ");
                    custom_aftertext="please answer the phone ";
                    dismiss();
                }
            });

            LinearLayout lnr_3 = (LinearLayout) findViewById(R.id.lnr_3);
            lnr_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_phone.setText("your phone is ringing");
                    custom_aftertext="your phone is ringing";
                    dismiss();
                }
            });

            LinearLayout lnr_4 = (LinearLayout) findViewById(R.id.lnr_4);
            lnr_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_phone.setText("Please pick up call");
                    custom_aftertext="Please pick up call";
                    dismiss();
                }
            });

            LinearLayout lnr_5 = (LinearLayout) findViewById(R.id.lnr_5);
            lnr_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_phone.setText("Someone is calling you, take your phone");
                    custom_aftertext="Someone is calling you, take your phone";
                    dismiss();
                }
            });

            LinearLayout lnr_6 = (LinearLayout) findViewById(R.id.lnr_6);
            lnr_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_phone.setText("Please receive your call");
                    custom_aftertext="Please receive your call";
                    dismiss();
                }
            });

            LinearLayout lnr_7 = (LinearLayout) findViewById(R.id.lnr_7);
            lnr_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_phone.setText("Please check your phone, Call is receiving");
                    custom_aftertext="Please check your phone, Call is receiving";
                    dismiss();
                }
            });

            LinearLayout lnr_8 = (LinearLayout) findViewById(R.id.lnr_8);
            lnr_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_phone.setText("Your phone is ringing please take a look");
                    custom_aftertext="Your phone is ringing please take a look";
                    dismiss();
                }
            });
        }
    }
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network; true while a connection is still being set up as
        // well as once it is up.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes reach only the super call and are otherwise ignored.
        if(requestCode == MY_DATA_CHECK_CODE) {
            // On success a new engine replaces the one made in onCreate, which is shut down first,
            // and onInit runs again for it.
            if(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // the user has the necessary data - create the TTS
                if (txtspeech != null) {
                    txtspeech.shutdown();
                }
                txtspeech = new TextToSpeech(this, this);
                // Re-enables the download button after a passing check; nothing in this class
                // disables it.
                btn_download.setEnabled(true);
            }
            else {
                // no data - install it now
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                // A failed check starts the installer activity but leaves the existing engine and
                // the button as they are.
                startActivity(installIntent);
            }
        }
    }
}
