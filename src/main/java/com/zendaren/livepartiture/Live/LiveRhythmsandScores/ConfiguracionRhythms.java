/*
 * Settings screen for the rhythm and score modes, with every setting kept in Prefs. onCreate
 * builds the private preference store, picks one of two layouts by the SoundorPulses flag, and
 * loads each stored setting into its switch or text field, handing changes to listener objects
 * that receive this activity. For request code 1035, onActivityResult stores a picked folder tree,
 * takes persistent read/write access and records or creates four fixed subfolders. onDestroy
 * writes back the tempo and translation fields and rescales the four note durations from their
 * tempo-72 base to the new tempo.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import com.pixplicity.easyprefs.library.Prefs;

import androidx.documentfile.provider.DocumentFile;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendaren.livepartiture.Live.MainActivity;
import com.world.partiturelive3.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ConfiguracionRhythms extends AppCompatActivity {
    boolean silsCorchea = false;
    int defaultTempo = 72;  //Tempo por defecto de Negra = 72 BPM
    int tempo = defaultTempo;
    /**
     * Durations at the default tempo of 72; onDestroy multiplies each by 72 divided by the chosen
     * tempo and stores the result truncated to int.
     */
    double corcheaValue = 233;
    double negraValue = 400;
    double blancaValue = 740;
    double redondaValue = 1400;
    String tempoText = "";
    boolean needsRhythmSoundPath = true;
    boolean needsRhythmPulsesPath = true;
    boolean needsNotesPath = true;
    boolean needsScoresPath = true;
    /**
     * Set only in onDestroy as defaultTempo / tempo, so a tempo slower than 72 gives a ratio above
     * 1 and lengthens every duration.
     */
    double tempoRatio;
    EditText tempoEditText;
    EditText translationEditText;
    Button resetDurationsButton;
    /**
     * Defaults used when no TranslationValue is stored; onDestroy refills translationText from the
     * field.
     */
    String translationText = "7";
    int translationValue = 7;
    boolean saveFiles = true;
    boolean playbackEnabled = true;
    boolean recordingEnabled = false;
    Switch saveFilesSwitch;
    Switch sampleRateSwitch;
    /**
     * The sample-rate switch shows the inverse of this flag: stored true means unchecked.
     */
    boolean sampleRate8or19 = false;
    boolean ejecutarSonido = true;
    /**
     * Read from SoundorPulses in onCreate; false selects the confrhythm layout and the
     * sound-enable switch, and true selects the confrhythmsound layout.
     */
    boolean soundOrPulses = true;
    Switch ejecutarSonidoSwitch;
    Switch silsCorcheaSwitch;
    int storedVersion = 0;
    LinearLayout confLayout;
    TextView filePathText;
Switch desplazamientoSwitch;
    boolean desplazamiento = false;

    /**
     * Scales dp by the screen density, e.g. 10 dp at density 2.0 gives 20 px.
     */
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * An empty sd_path shows "Phone Storage"; otherwise the stored URI string is shown
     * URL-decoded, so "%3A" appears as ":" and "+" as a space. If decoding fails, the raw string
     * is shown.
     */
    private void loadFilePath() {
        String path = Prefs.getString("sd_path", "");
        if (TextUtils.isEmpty(path)) {
            filePathText.setText("Phone Storage");
        } else {
            try {
                filePathText.setText(URLDecoder.decode(path, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                filePathText.setText(path);
            }
        }
    }

 /**
  * Builds the store named myapppreferences instead of the default shared preferences; every Prefs
  * call in this class relies on it having run.
  */
 public void setupPreferences() {
     Prefs.Builder prefs = new Prefs.Builder();
        prefs.setPrefsName("myapppreferences");
        prefs.setContext(this);
        prefs.setMode(Context.MODE_PRIVATE);
        prefs.setUseDefaultSharedPreference(false);
        prefs.build();
    }

    /**
     * The durations written here are the field values, which hold their tempo-72 defaults until
     * onDestroy, so this stores 233, 400, 740 and 1400. With the field left at 72, onDestroy's
     * ratio is 1 and keeps them.
     */
    public void saveTempoValues() {         // Save initial values
        tempoEditText.setText("" + defaultTempo);
        Prefs.putInt("Tempo", defaultTempo);
        Prefs.putInt("CorcheaValue", (int) corcheaValue);
        Prefs.putInt("NegraValue", (int) negraValue);
        Prefs.putInt("BlancaValue", (int) blancaValue);
        Prefs.putInt("RedondaValue", (int) redondaValue);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here and leaves sd_path and the subfolder paths unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // sd_path is stored for any request code with an OK result; only code 1035 goes on to set
        // up the subfolders.
        Prefs.putString("sd_path", data.getData().toString());
        if (requestCode == 1035) {
            if (data == null) {
                return;
            }
            Uri treeUri = Uri.parse(Prefs.getString("sd_path", ""));
            DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);
grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The persistable grant keeps read and write access to the tree after the app
            // restarts, which the stored subfolder URIs depend on.
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Top-level entries are matched by exact, case-sensitive name. A match stores its URI
            // and clears its needs flag, so that folder is not created below. Every pick starts with all
            // four flags set.
            needsRhythmSoundPath = needsRhythmPulsesPath = needsNotesPath = needsScoresPath = true;
            for (DocumentFile file : pickedDir.listFiles()) {
                if (file.isDirectory() && file.getName().equals("Rhythms by Sound"))        {
                    needsRhythmSoundPath = false;
                    Prefs.putString("PathRhythmSound", file.getUri().toString());
                }

                if (file.isDirectory() && file.getName().equals("Rhythms by Pulses"))        {
                    needsRhythmPulsesPath = false;
                    Prefs.putString("PathRhythmPulses", file.getUri().toString());
                }


                if (file.isDirectory() && file.getName().equals("Notes"))        {
                    needsNotesPath = false;
                    Prefs.putString("PathNotes", file.getUri().toString());
                }


                if (file.isDirectory() && file.getName().equals("Scores"))        {
                    needsScoresPath = false;
                    Prefs.putString("PathScores", file.getUri().toString());
                }

            }

            // Each subfolder not found above is created inside the picked tree, so after this
            // block all four Path prefs point into it.
            if (needsRhythmSoundPath) {                                                     //Puedo crear el directorio porque se obtuvo el PERMISO
                Prefs.putString("PathRhythmSound", pickedDir.createDirectory("Rhythms by Sound").getUri().toString());
            }

            if (needsRhythmPulsesPath) {                                                     //Puedo crear el directorio porque se obtuvo el PERMISO
                Prefs.putString("PathRhythmPulses", pickedDir.createDirectory("Rhythms by Pulses").getUri().toString());
            }

            if (needsNotesPath) {                                                     //Puedo crear el directorio porque se obtuvo el PERMISO
                Prefs.putString("PathNotes", pickedDir.createDirectory("Notes").getUri().toString());
            }

            if (needsScoresPath) {                                                     //Puedo crear el directorio porque se obtuvo el PERMISO
                Prefs.putString("PathScores", pickedDir.createDirectory("Scores").getUri().toString());
            }
        }
    }

@Override
    public void onBackPressed() {

            // Ending the activity leads to onDestroy, which saves the tempo, durations and
            // translation.
            finish();
            super.onBackPressed();

        }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confrhythm);
     // Runs before the first Prefs read below so that all reads go to the private store.
     setupPreferences();
        soundOrPulses = Prefs.getBoolean("SoundorPulses", false);
        // False or unset loads confrhythm again; true swaps in confrhythmsound, and the views
        // below are looked up in whichever layout is set.
        if (!soundOrPulses) {
            setContentView(R.layout.confrhythm);
        } else {
            setContentView(R.layout.confrhythmsound);
        }
        confLayout = (LinearLayout) findViewById(R.id.LayoutConf);
        confLayout.requestFocus();

        saveFilesSwitch = (Switch) findViewById(R.id.SaveFilesSwitch);
        translationEditText = (EditText) findViewById(R.id.TranslationET);
        tempoEditText = (EditText) findViewById(R.id.TempoET);
        sampleRateSwitch = (Switch) findViewById(R.id.SwitchSampleRate);
        saveFiles = Prefs.getBoolean("SaveFilesR", true);

        // Each listener is attached after setChecked, so restoring the stored state does not fire
        // it.
        if (saveFiles)               {saveFilesSwitch.setChecked(true);}
        else                         {saveFilesSwitch.setChecked(false);}

        saveFilesSwitch.setOnCheckedChangeListener(new SaveFilesCheckListener(this));

        tempoEditText = (EditText) findViewById(R.id.TempoET);
        confLayout = (LinearLayout) findViewById(R.id.LayoutConf);
        // Without a stored tempo the field shows 72.
        tempo = Prefs.getInt("Tempo", defaultTempo);
        tempoEditText.setText(String.valueOf(tempo));
        tempoEditText.setOnTouchListener(new TempoEditTouchListener(this));
        resetDurationsButton = (Button) findViewById(R.id.BotonResetearDuraciones);
        resetDurationsButton.setOnTouchListener(new PressHighlightTouchListener(this));

        translationEditText = (EditText) findViewById(R.id.TranslationET);
        confLayout = (LinearLayout) findViewById(R.id.LayoutConf);
        translationValue = Prefs.getInt("TranslationValue", 7);
        translationEditText.setText(String.valueOf(translationValue));
        translationEditText.setOnTouchListener(new TranslationEditTouchListener(this));

        confLayout = (LinearLayout) findViewById(R.id.LayoutConf);
        confLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHideLayoutListener(this));

        // The sound-enable switch is read and wired only in the confrhythm layout case.
        if (!soundOrPulses) {
            ejecutarSonido = Prefs.getBoolean("EjecutarSonido", true);
            ejecutarSonidoSwitch = (Switch) findViewById(R.id.SwitchEjecutarSonido);

            if (ejecutarSonido)     {ejecutarSonidoSwitch.setChecked(true);}
            else                    {ejecutarSonidoSwitch.setChecked(false);}

            ejecutarSonidoSwitch.setOnCheckedChangeListener(new SoundEnableCheckListener(this));
        }

        desplazamientoSwitch = (Switch) findViewById(R.id.SwitchDesplazamiento);
        // Scroll mode defaults to on when nothing is stored.
        desplazamiento = Prefs.getBoolean("DesplazamientooNoR", true);

        if (desplazamiento) {
            desplazamientoSwitch.setChecked(true);
        } else {
            desplazamientoSwitch.setChecked(false);
        }
        desplazamientoSwitch.setOnCheckedChangeListener(new ScrollModeCheckListener(this));

        silsCorcheaSwitch = (Switch) findViewById(R.id.SwitchSilsCorchea);
        silsCorchea = Prefs.getBoolean("SilsCorchea", false);

        if (silsCorchea)        {silsCorcheaSwitch.setChecked(true);}
        else                    {silsCorcheaSwitch.setChecked(false);}

        silsCorcheaSwitch.setOnCheckedChangeListener(new EighthNoteCheckListener(this));

        // While MainActivity.pendingFlag is set, SampleRate8or19 is forced to true and CrashAudio
        // to false before the read below, so the switch then opens unchecked.
        if (MainActivity.pendingFlag) {
            Prefs.putBoolean("SampleRate8or19", true);
            if (MainActivity.pendingFlag) {
                Prefs.putBoolean("CrashAudio", false);
            }
        }

        sampleRate8or19 = Prefs.getBoolean("SampleRate8or19", true);

        if (sampleRate8or19)        {sampleRateSwitch.setChecked(false);}
        else                        {sampleRateSwitch.setChecked(true);}

        sampleRateSwitch.setOnCheckedChangeListener(new SampleRateCheckListener(this));

        // Needs to be assigned before loadFilePath, which writes into it.
        filePathText = findViewById(R.id.tvFilePath);
        loadFilePath();

        View panel = findViewById(R.id.panelFilePath);
        panel.setOnClickListener(new OpenFolderClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tempoText = tempoEditText.getText().toString();
        // An empty field or a tempo of 0 keeps the tempo the screen opened with.
        try {
            if (Integer.valueOf(tempoText) > 0) tempo = Integer.valueOf(tempoText);
        } catch (NumberFormatException ignored) {
        }
        Prefs.putInt("Tempo", tempo);
        // Example: a tempo of 144 gives a ratio of 0.5, so the stored durations become 116, 200,
        // 370 and 700, with 116.5 truncated to 116. Scaling always starts from the field defaults,
        // not from durations stored earlier.
        tempoRatio = ((double) (defaultTempo)) / ((double) (tempo));
        corcheaValue = corcheaValue * tempoRatio;
        negraValue = negraValue * tempoRatio;
        blancaValue = blancaValue * tempoRatio;
        redondaValue = redondaValue * tempoRatio;
        Prefs.putInt("CorcheaValue", (int) corcheaValue);
        Prefs.putInt("NegraValue", (int) negraValue);
        Prefs.putInt("BlancaValue", (int) blancaValue);
        Prefs.putInt("RedondaValue", (int) redondaValue);

        // The translation is saved from the text field as it stands when the screen is destroyed; an
        // empty field keeps the one the screen opened with.
        translationText = translationEditText.getText().toString();
        try {
            // Unlike tempo, any integer is kept here, including 0 or a negative number; a
            // non-number leaves the value the screen opened with.
            translationValue = Integer.valueOf(translationText);
        } catch (NumberFormatException ignored) {
        }
        Prefs.putInt("TranslationValue", translationValue);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
