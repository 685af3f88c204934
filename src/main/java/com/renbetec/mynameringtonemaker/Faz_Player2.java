/*
 * Shows the ring tone name taken from the static Faz_CreateRingtone.tempFilename, and on each tap
 * of play opens that file from the NewRigntone folder on external storage and plays it. The label
 * is set once at creation, but the path is read again at every tap, so they can differ if
 * tempFilename changes meanwhile. Each tap replaces the MediaPlayer, and onDestroy releases the
 * last one.
 */
package com.renbetec.mynameringtonemaker;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Faz_Player2 extends AppCompatActivity {

    TextView txt_name;
    ImageView btn_play;
    MediaPlayer mediaPlayer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faz_player2);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText(Faz_CreateRingtone.tempFilename);

        btn_play = (ImageView) findViewById(R.id.btn_play);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at tap time, so it always follows the current tempFilename rather than the
                // shown label.
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewRigntone/" + Faz_CreateRingtone.tempFilename;
                // Frees the previous player before the field is overwritten, otherwise its native
                // resources would stay held until garbage collection.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(filePath);
                    // prepare() is synchronous and throws if the file cannot be opened, which
                    // sends control to the toast below.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    // Synthesis is queued by the engine, so the file may not be written yet.
                    Toast.makeText(getApplicationContext(), "The ringtone is not ready yet, try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null when play was never tapped.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
