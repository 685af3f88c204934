/*
 * The menu screen: the start button opens Faz_CreateRingtone, and the language button shows a
 * dialog of six locale codes whose chosen code is stored under "lng" in the private "MyPrefs"
 * preferences. The static sharedPreferences field is only assigned here in onCreate, so it stays
 * null until a menu screen has been created in the process.
 */
package com.renbetec.mynameringtonemaker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class Faz_Menu_Activity extends AppCompatActivity {

    /**
     * Faz_CreateRingtone reads the speech language from here under "lng".
     */
    public static SharedPreferences sharedPreferences;
    ImageView btn_start, btn_lng;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faz_menu);
        // Reassigned on every menu creation, always to the same "MyPrefs" file.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        btn_start = (ImageView) findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Faz_Menu_Activity.this, Faz_CreateRingtone.class);
                startActivity(i);
            }
        });

        // Dialog positions map to this array, so tapping item 2 stores "fr_FR"; the stored value
        // is the code text, not the position.
        final CharSequence[] languages = {"en_US", "en_GB", "fr_FR", "de_DE", "es_ES", "it_IT"};
        btn_lng = (ImageView) findViewById(R.id.btn_lng);
        btn_lng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Faz_Menu_Activity.this);
                builder.setTitle("Language");
                builder.setItems(languages, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply() writes in the background, and nothing is stored if the dialog is
                        // dismissed without a choice.
                        sharedPreferences.edit().putString("lng", languages[which].toString()).apply();
                    }
                });
                builder.create().show();
            }
        });
    }
}
