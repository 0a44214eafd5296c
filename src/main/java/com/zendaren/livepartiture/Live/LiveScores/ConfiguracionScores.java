/*
 * A settings activity that loads every preference into its switches and fields when it opens and
 * saves each switch change through a small listener class. Tempo and translation are stored only
 * in onDestroy, which also rescales the four note durations from the tempo. A folder chosen
 * through the system tree picker comes back in onActivityResult. There the app takes persistent
 * access to it and finds or creates four subfolders, saving each one's URI. Every Prefs call
 * relies on initPreferences having built the store first, which onCreate does before any read.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import com.pixplicity.easyprefs.library.Prefs;

import androidx.documentfile.provider.DocumentFile;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

public class ConfiguracionScores extends AppCompatActivity {

    LinearLayout confLayout;
    Switch saveFilesSwitch;
    Switch notationSwitch;
    Switch nameNotesSwitch;
    Switch scrollSwitch;
    Switch silsCorcheaSwitch;
    Switch clefSwitch;
    Switch sampleRateSwitch;

    // booleano que indica si se guardan los ficheros
    boolean saveFiles = true;

    boolean enabledOption = true;
    boolean disabledOption = false;

    // booleano de la notación elegida
    boolean anglosaxonNotation = false;

    /**
     * Mirrors "SampleRate8or19"; the switch shows the opposite, so true leaves it unchecked.
     */
    boolean sampleRate8or19 = false;

    // booleano para la manera de poner las letras
    boolean lyricsInNotes = true;

    // declaración del valor de traslación
    int translationValue = 7;
    EditText translationEdit;
    String translationText = "7";

    // booleano del tipo de clave elegida
    boolean clefFa = false;

    // booleanos para indicar qué carpetas hay que crear
    boolean needRhythmSound = true;
    boolean needRhythmPulses = true;
    boolean needNotes = true;
    boolean needScores = true;

    // booleano del desplazamiento
    boolean scrolling = false;
    Button resetButton;

    // declaración de la variable tempo con su valor por defecto
    int defaultTempo = 72;
    int tempo = 72;
    EditText tempoEdit;
    String tempoText = "";
    /**
     * defaultTempo divided by the typed tempo; a faster tempo gives a ratio below 1 and shorter
     * durations.
     */
    double ratio;

    // declaración de los valores predefinidos para las duraciones
    double corcheaValue = 233.0;
    double negraValue = 400.0;
    double blancaValue = 740.0;
    double redondaValue = 1400.0;
    /**
     * Read from "SilsCorchea", default false, and shown on its switch.
     */
    boolean silsCorchea;

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so f is converted from density-independent pixels to
     * real pixels for this screen's density.
     */
    public static float toPixels(Context context, float f){
        return TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics());
    }
    TextView filePathView;
    /**
     * The stored tree URI is URL-decoded so escaped characters such as slashes read normally. If
     * UTF-8 is reported unsupported, the raw string is shown instead. An empty path shows the
     * phone storage label.
     */
    private void loadPathLabel() {
        String path = Prefs.getString("sd_path", "");
        if(TextUtils.isEmpty(path)){
            filePathView.setText("Phone Storage");
        } else {
            try {
                filePathView.setText(URLDecoder.decode(path, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                filePathView.setText(path);
            }
        }
    }

    /**
     * Points Prefs at the private "myapppreferences" file instead of the default shared
     * preferences; the same name is used in ScoresMain, so both screens share one store.
     */
    public void initPreferences() {
        Prefs.Builder builder =
                new Prefs.Builder();
        builder.setPrefsName("myapppreferences");
        builder.setContext(this);
        builder.setMode(MODE_PRIVATE);
        builder.setUseDefaultSharedPreference(false);
        builder.build();
    }

    /**
     * Writes the default tempo and default durations straight away and puts 72 back in the field.
     * When onDestroy later reads 72, the ratio is 1 and the durations stay at the defaults.
     */
    public void saveDurations() {
        tempoEdit.setText(String.valueOf(defaultTempo));
        Prefs.putInt("Tempo", defaultTempo);
        Prefs.putInt("CorcheaValue", (int) corcheaValue);
        Prefs.putInt("NegraValue", (int) negraValue);
        Prefs.putInt("BlancaValue", (int) blancaValue);
        Prefs.putInt("RedondaValue", (int) redondaValue);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // save new path
        if (resultCode != RESULT_OK) {

            return;
        }

        // sd_path is saved for any result returned as RESULT_OK, before the request code is
        // checked.
        Prefs.putString("sd_path", data.getData().toString());


        // 1035 is the request code FolderPickClickListener passes when it opens the tree picker.
        if (requestCode == 1035) {

            if (data == null) {

                return;
            }

            Uri uri = Uri.parse(Prefs.getString("sd_path", ""));

            DocumentFile documentFile = DocumentFile.fromTreeUri(this, uri);
            // takePersistableUriPermission keeps read and write access to the tree after the app
            // restarts, so the saved URIs still work later.
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );

            // Existing child directories with these exact names are reused, and their need flags
            // are cleared. Every pick starts with all four flags set.
            needRhythmSound = needRhythmPulses = needNotes = needScores = true;
            for (DocumentFile indexfile : documentFile.listFiles()) {
                // Names must match exactly, case included, and continue stops a child from being
                // tested against the other names.
                if (indexfile.isDirectory() && indexfile.getName().equals("Rhythms by Sound")) {
                    needRhythmSound = false;
                    Prefs.putString("PathRhythmSound", indexfile.getUri().toString());
                    continue;
                }

                if (indexfile.isDirectory() && indexfile.getName().equals("Rhythms by Pulses")) {
                    needRhythmPulses = false;
                    Prefs.putString("PathRhythmPulses", indexfile.getUri().toString());
                    continue;
                }

                if (indexfile.isDirectory() && indexfile.getName().equals("Notes")) {
                    needNotes = false;
                    Prefs.putString("PathNotes", indexfile.getUri().toString());
                    continue;
                }

                if (indexfile.isDirectory() && indexfile.getName().equals("Scores")) {
                    needScores = false;
                    Prefs.putString("PathScores", indexfile.getUri().toString());
                    continue;
                }

            }

            // A folder not found above gets its key from documentFile.createDirectory called with that name.
            if (needRhythmSound) {
                // The new folder's URI is saved under the same key a matching existing folder
                // would have used.
                DocumentFile indexfile = documentFile.createDirectory("Rhythms by Sound");
                Prefs.putString("PathRhythmSound", indexfile.getUri().toString());
            }

            if (needRhythmPulses) {
                DocumentFile indexfile = documentFile.createDirectory("Rhythms by Pulses");
                Prefs.putString("PathRhythmPulses", indexfile.getUri().toString());
            }

            if (needNotes) {
                DocumentFile indexfile = documentFile.createDirectory("Notes");
                Prefs.putString("PathNotes", indexfile.getUri().toString());
            }

            if (needScores) {
                DocumentFile indexfile = documentFile.createDirectory("Scores");
                Prefs.putString("PathScores", indexfile.getUri().toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confpartitures);

        saveFilesSwitch = (Switch) findViewById(R.id.SaveFilesSwitch);
        notationSwitch = (Switch) findViewById(R.id.SwitchNotation);
        nameNotesSwitch = (Switch) findViewById(R.id.SwitchNameNotes);
        tempoEdit = (EditText) findViewById(R.id.TempoET);
        clefSwitch = (Switch) findViewById(R.id.SwitchClavedeFa);
        sampleRateSwitch = (Switch) findViewById(R.id.SwitchSampleRate);
        confLayout = (LinearLayout) findViewById(R.id.LayoutConf);

        // Must come before the first Prefs read below, or the reads would not use this store.
        initPreferences();

        saveFiles = Prefs.getBoolean("SaveFilesP", true);
        // Each listener is attached after setChecked, so loading the stored state writes nothing
        // back to Prefs.
        if(saveFiles){
            saveFilesSwitch.setChecked(true);
        } else {
            saveFilesSwitch.setChecked(false);
        } saveFilesSwitch.setOnCheckedChangeListener(new SaveFilesSwitchListener(this));

        // Inverted mapping: a stored true, which is also the default, shows the switch unchecked,
        // and NotationSwitchListener writes the reverse.
        anglosaxonNotation = Prefs.getBoolean("NotacionAnglosajonaoLatina", true);
        if(anglosaxonNotation){
            notationSwitch.setChecked(false);
        } else {
            notationSwitch.setChecked(true);
        } notationSwitch.setOnCheckedChangeListener(new NotationSwitchListener(this));

        lyricsInNotes = Prefs.getBoolean("LetraAdentrodeNotas", true);
        if(lyricsInNotes){
            nameNotesSwitch.setChecked(true);
        } else {
            nameNotesSwitch.setChecked(false);
        } nameNotesSwitch.setOnCheckedChangeListener(new NameNotesSwitchListener(this));

        tempoEdit = (EditText) findViewById(R.id.TempoET);
        confLayout = (LinearLayout) findViewById(R.id.LayoutConf);

        // The saved tempo is shown in the field, falling back to defaultTempo (72) when none is
        // stored.
        tempo = Prefs.getInt("Tempo", defaultTempo);
        tempoEdit.setText(String.valueOf(tempo));
        // The touch listener only makes the field focusable and shows the cursor; the typed value
        // is not read until onDestroy.
        tempoEdit.setOnTouchListener(new TempoTouchListener(this));

        resetButton = (Button) findViewById(R.id.BotonResetearDuraciones);
        resetButton.setOnTouchListener(new ResetDurationsTouchListener(this));

        translationEdit = (EditText) findViewById(R.id.TranslationET);
        confLayout = (LinearLayout) findViewById(R.id.LayoutConf);
        // The translation defaults to 7, matching the field's initial text.
        translationValue = Prefs.getInt("TranslationValue", 7);
        translationEdit.setText(String.valueOf(translationValue));
        translationEdit.setOnTouchListener(new TranslationTouchListener(this));

        scrollSwitch = (Switch) findViewById(R.id.SwitchDesplazamiento);
        // Scrolling defaults to on when nothing is stored, although the field starts false.
        scrolling = Prefs.getBoolean("DesplazamientooNoP", true);
        if(scrolling){
            scrollSwitch.setChecked(true);
        } else {
            scrollSwitch.setChecked(false);
        } scrollSwitch.setOnCheckedChangeListener(new ScrollSwitchListener(this));

        silsCorcheaSwitch = (Switch) findViewById(R.id.SwitchSilsCorchea);
        silsCorchea = Prefs.getBoolean("SilsCorchea", false);
        if(silsCorchea){
            silsCorcheaSwitch.setChecked(true);
        } else {
            silsCorcheaSwitch.setChecked(false);
        } silsCorcheaSwitch.setOnCheckedChangeListener(new SilsCorcheaSwitchListener(this));

        confLayout = (LinearLayout) findViewById(R.id.LayoutConf);
        // The global layout listener fires again on each layout pass of confLayout, not only once.
        confLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ConfLayoutListener(this));

        clefFa = Prefs.getBoolean("ClavedeFa", false);
        if(clefFa){
            clefSwitch.setChecked(true);
        } else {
            clefSwitch.setChecked(false);
        } clefSwitch.setOnCheckedChangeListener(new ClefSwitchListener(this));

        // When MainActivity.pendingFlag is set, the sample-rate preference is forced to true and
        // CrashAudio to false before the read below, so the switch then shows unchecked.
        if (MainActivity.pendingFlag) {
            Prefs.putBoolean("SampleRate8or19", true);
            if (MainActivity.pendingFlag) {
                Prefs.putBoolean("CrashAudio", false);
            }
        }

        sampleRate8or19 = Prefs.getBoolean("SampleRate8or19", true);
        if(sampleRate8or19){
            sampleRateSwitch.setChecked(false);
        } else {
            sampleRateSwitch.setChecked(true);
        } sampleRateSwitch.setOnCheckedChangeListener(new SampleRateSwitchListener(this));

        filePathView = (TextView) findViewById(R.id.tvFilePath);
        // filePathView must be assigned first, since loadPathLabel writes straight into it.
        loadPathLabel();

        View btPath = findViewById(R.id.panelFilePath);
        btPath.setOnClickListener(new FolderPickClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tempo is read from the field as typed and stored before the durations are scaled. An
        // empty field or a tempo of 0 keeps the tempo the screen opened with.
        tempoText = tempoEdit.getText().toString();
        try {
            if (Integer.valueOf(tempoText) > 0) tempo = Integer.valueOf(tempoText);
        } catch (NumberFormatException ignored) {
        }

        Prefs.putInt("Tempo", tempo);

        // Example: tempo 144 gives ratio 72/144 = 0.5, so corchea 233 becomes 116.5 and is stored
        // as 116, negra 200, blanca 370, redonda 700. The fields start at their defaults for each
        // new screen, so scaling begins from the defaults, not from earlier stored values.
        ratio = (double) defaultTempo / (double) tempo;
        corcheaValue *= ratio;
        negraValue *= ratio;
        blancaValue *= ratio;
        redondaValue *= ratio;

        // The int cast truncates toward zero, so 116.5 is stored as 116.
        Prefs.putInt("CorcheaValue", (int) corcheaValue);
        Prefs.putInt("NegraValue", (int) negraValue);
        Prefs.putInt("BlancaValue", (int) blancaValue);
        Prefs.putInt("RedondaValue", (int) redondaValue);

        // An empty field keeps the translation the screen opened with.
        translationText = translationEdit.getText().toString();
        try {
            // Unlike tempo, zero and negative translations are accepted and stored as typed.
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
