/*
 * Builds the Prefs store over a private file, fills each switch from its stored boolean before
 * attaching its listener, and shows the chosen storage folder. The folder panel opens the system
 * tree picker; onActivityResult saves the picked tree URI, takes persistable read/write access to
 * it, and stores the URIs of four named subfolders, reusing matches and creating the rest.
 * onResume reloads just the note-name and notation switches. The notation and sample-rate switches
 * are inverted, so checked means the stored value is false.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendaren.livepartiture.Live.MainActivity;
import com.world.partiturelive3.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import androidx.documentfile.provider.DocumentFile;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Settings screen for the notes mode. Each switch mirrors one boolean in Prefs and
 * writes it back through its own listener class.
 */
public class ConfiguracionNotes extends AppCompatActivity {

    Switch saveFilesSwitch;
    Switch notationSwitch;
    Switch nameNoteSwitch;
    Switch sampleRateSwitch;
    Switch clavedeFaSwitch;

    TextView filePathView;

    /**
     * Mirror of LetraAdentrodeNotas, refreshed in setupSettings and onResume with true as the
     * default.
     */
    boolean letterInNotes = true;

    /**
     * Mirror of NotacionAnglosajonaoLatina; the field starts false, but every read uses true as
     * the default, so with nothing stored the notation switch shows unchecked.
     */
    boolean anglosaxonNotation = false;

    boolean saveFilesN = true;

    /**
     * Mirror of SampleRate8or19; true, the read default, shows the sample-rate switch unchecked.
     */
    boolean sampleRate8or19 = false;

    boolean clavedeFa = false;

    Context context;

    /**
     * Working flags for onActivityResult: true means that subfolder has not been found in the
     * picked tree yet and will be created.
     */
    boolean defaultRhythmSound = true;
    boolean defaultRhythmPulses = true;
    boolean defaultNotes = true;
    boolean defaultScores = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.confnotes);

        saveFilesSwitch = (Switch) findViewById (R.id.SaveFilesSwitch);
        notationSwitch = (Switch) findViewById (R.id.SwitchNotation);
        nameNoteSwitch = (Switch) findViewById (R.id.SwitchNameNote);
        clavedeFaSwitch = (Switch) findViewById (R.id.SwitchClavedeFa);
        sampleRateSwitch = (Switch) findViewById (R.id.SwitchSampleRate);

        context = this;


        // Prefs must be built before setupSettings, which reads and writes every setting through
        // it.
        initPreferences();

        setupSettings();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reload the note name and notation switches from the stored preferences
        letterInNotes = Prefs.getBoolean("LetraAdentrodeNotas", true);
        anglosaxonNotation = Prefs.getBoolean("NotacionAnglosajonaoLatina", true);

        // setChecked only notifies the listener when the state changes, so reloading here at most
        // writes back the value just read.
        if (letterInNotes) {
            nameNoteSwitch.setChecked(true);
        } else {
            nameNoteSwitch.setChecked(false);
        }

        if (anglosaxonNotation) {
            notationSwitch.setChecked(false);
        } else {
            notationSwitch.setChecked(true);
        }
    }

    /**
     * Each switch is set from Prefs before its listener is attached, so these initial setChecked
     * calls cannot write back to Prefs.
     */
    public void setupSettings() {

        // Save files

        saveFilesN = Prefs.getBoolean("SaveFilesN", true);
        if (saveFilesN) {
            saveFilesSwitch.setChecked(true);
        } else {
            saveFilesSwitch.setChecked(false);
        }

        saveFilesSwitch.setOnCheckedChangeListener(new SaveFilesSwitchListener(this));


        // Notes letter
        anglosaxonNotation = Prefs.getBoolean("NotacionAnglosajonaoLatina", true);
        if (anglosaxonNotation) {
            notationSwitch.setChecked(false);
        } else {
            notationSwitch.setChecked(true);
        }

        notationSwitch.setOnCheckedChangeListener(new NotationSwitchListener(this));

        // Name note in notes


        letterInNotes = Prefs.getBoolean("LetraAdentrodeNotas", true);

        if (letterInNotes) {
            nameNoteSwitch.setChecked(true);
        } else {
            nameNoteSwitch.setChecked(false);
        }

        nameNoteSwitch.setOnCheckedChangeListener(new NameNoteSwitchListener(this));

        // Clave de fa

        clavedeFa = Prefs.getBoolean("ClavedeFa", false);

        // Unlike the other switches, ClavedeFa defaults to false when nothing is stored.
        if (clavedeFa){
            clavedeFaSwitch.setChecked(true);
        }
        else {
            clavedeFaSwitch.setChecked(false);
        }

        clavedeFaSwitch.setOnCheckedChangeListener(new ClavedeFaSwitchListener(this));

        // Sample Rate

        // Reset the sample rate and audio crash preferences when the main screen flag is set
        if (MainActivity.pendingFlag) {
            Prefs.putBoolean("SampleRate8or19", true);
            if (MainActivity.pendingFlag) Prefs.putBoolean("CrashAudio", false);
        }

        sampleRate8or19 = Prefs.getBoolean("SampleRate8or19", true);

        // Inverted like the notation switch: the stored true default shows unchecked, and
        // SampleRateSwitchListener writes the inverse back.
        if (sampleRate8or19){
            sampleRateSwitch.setChecked(false);
        }
        else {
            sampleRateSwitch.setChecked(true);
        }

        sampleRateSwitch.setOnCheckedChangeListener(new SampleRateSwitchListener(this));

        //SD Card path settings
        filePathView = findViewById(R.id.tvFilePath);

        loadSdPathText();

        findViewById(R.id.panelFilePath).setOnClickListener(new FilePathClickListener(this));
    }

    /**
     * An empty or missing sd_path shows the phone storage label; otherwise the stored URI text is
     * percent-decoded for display, e.g. primary%3AMusic reads as primary:Music.
     */
    private void loadSdPathText() {
        String path = Prefs.getString("sd_path", "");
        if (TextUtils.isEmpty(path)) {
            filePathView.setText("Phone Storage");
            return;
        }
        try {
            filePathView.setText(URLDecoder.decode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            filePathView.setText(path);
        }
    }

    /**
     * Points the EasyPrefs singleton at a private SharedPreferences file named myapppreferences
     * rather than the default one, so later Prefs calls read and write that file.
     */
    public void  initPreferences(){
        Prefs.Builder extPreference=new Prefs.Builder();
        extPreference.setPrefsName("myapppreferences");
        extPreference.setContext(ConfiguracionNotes.this);
        extPreference.setMode(Context.MODE_PRIVATE);
        extPreference.setUseDefaultSharedPreference(false);
        extPreference.build();
    }

    @Override
    public void onBackPressed(){
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves every stored path unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Prefs.putString("sd_path", data.getData().toString());
        // 1035 is the code FilePathClickListener uses when it opens the folder picker.
        if (requestCode == 1035) {
            if (data == null) {
                return;
            }
            Uri treeUri = Uri.parse(Prefs.getString("sd_path", ""));
            DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);

            grantUriPermission(this.getPackageName(), treeUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Persisting the grant keeps access to the tree after the app restarts, so the stored
            // folder URIs stay usable.
            this.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Reuse existing folders and create the missing ones. Every pick starts with all four flags set.
            defaultRhythmSound = defaultRhythmPulses = defaultNotes = defaultScores = true;
            // Names must match exactly, case included; a match stores that folder's URI and clears
            // its flag, so it is not created again.
            for (DocumentFile imageFile : pickedDir.listFiles()) {
                if (imageFile.isDirectory() && imageFile.getName().equals("Rhythms by Sound")) {
                    defaultRhythmSound = false;
                    Prefs.putString("PathRhythmSound", imageFile.getUri().toString());
                }
                if (imageFile.isDirectory() && imageFile.getName().equals("Rhythms by Pulses")) {
                    defaultRhythmPulses = false;
                    Prefs.putString("PathRhythmPulses", imageFile.getUri().toString());
                }
                if (imageFile.isDirectory() && imageFile.getName().equals("Notes")) {
                    defaultNotes = false;
                    Prefs.putString("PathNotes", imageFile.getUri().toString());
                }
                if (imageFile.isDirectory() && imageFile.getName().equals("Scores")) {
                    defaultScores = false;
                    Prefs.putString("PathScores", imageFile.getUri().toString());
                }
            }

            // Creates each subfolder still flagged and stores its new URI; e.g. a tree holding
            // only Notes keeps that folder and gains the other three.
            if (defaultRhythmSound) Prefs.putString("PathRhythmSound", pickedDir.createDirectory("Rhythms by Sound").getUri().toString());
            if (defaultRhythmPulses) Prefs.putString("PathRhythmPulses", pickedDir.createDirectory("Rhythms by Pulses").getUri().toString());
            if (defaultNotes) Prefs.putString("PathNotes", pickedDir.createDirectory("Notes").getUri().toString());
            if (defaultScores) Prefs.putString("PathScores", pickedDir.createDirectory("Scores").getUri().toString());

        }
    }


}
