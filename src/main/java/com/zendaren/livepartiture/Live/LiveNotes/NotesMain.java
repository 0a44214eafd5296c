package com.zendaren.livepartiture.Live.LiveNotes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zendaren.livepartiture.Live.Abrir;
import com.zendaren.livepartiture.Live.Afinar2;
import com.zendaren.livepartiture.Live.DateText;
import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;
import com.zendaren.livepartiture.Live.MainActivity;
import com.zendaren.livepartiture.Live.PurchaseKeys;
import com.zendaren.livepartiture.Live.ScoreExportActivity;
import com.zendaren.livepartiture.Live.XmlDataReader;
import com.zendaren.livepartiture.Live.XmlDataWriter;
import com.zendaren.livepartiture.Live.audio.AudioRecorder;
import com.world.partiturelive3.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import androidx.documentfile.provider.DocumentFile;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Notes screen: the microphone is read and every 24 ms tick the detected note is shown by name
 * and by a marker at its staff height, leaving a trace. A saved take is opened through Abrir and
 * played back tick by tick. The same class, created with new NotesMain() and never shown, is the
 * pitch and onset engine of the rhythm and score screens and the pitch source of the tuners: that
 * use goes through the public methods, which touch no view of their own.
 */
public class NotesMain extends AppCompatActivity {

    /** Length of one tick in ms; the trace, the progress and the seek all move by this. */
    static final int TICK_MS = 24;
    /** Entries of the note tables: A0 (index 0) to B7, like ArrayStringNotes and the raw samples. */
    static final int NOTE_COUNT = 87;
    /** Staff geometry in dp, shared by the notes layout and the score screen: top line and half space. */
    static final float TOP_LINE_DP = 50f;
    static final float STEP_DP = 5f;
    /** RMS levels that start and end a sound in rhythm-by-sound mode. */
    static final double LEVEL_ON = 1500d;
    static final double LEVEL_OFF = 700d;

    static final String[] ANGLO_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    static final String[] LATIN_NAMES = {"Do", "Do#", "Re", "Re#", "Mi", "Fa", "Fa#", "Sol", "Sol#", "La", "La#", "Si"};
    /** Staff step of each semitone above C; a sharp sits on the step of the note below it. */
    static final int[] SEMITONE_STEP = {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6};
    static final int[] STEP_SEMITONE = {0, 2, 4, 5, 7, 9, 11};

    static int currentNote;
    static double currentPitch;
    static int drawPosition;
    /** Notation flag ("NotacionAnglosajonaoLatina"); the tuners copy it in on every tick. */
    public static boolean angloSaxonNotation = true;
    public static int startTick;
    public static boolean notesMainPause;
    /** Pixel Y and treble-clef key index of the last detected note, read by the score screen. */
    public static int noteY;
    public static int noteLine;
    public static boolean bassClef;

    // ENGINE
    RhythmsandScoresMain host;
    AudioRecorder recorder;
    boolean listening = false;
    boolean scoreMode = false;
    boolean rhythmMode = false;
    boolean inNote = false;
    int lastNote = -1;
    double lastPitch = 0d;
    boolean saveFiles = true;
    String sdPath = "";
    String[] noteNames = noteNameTable(true);
    int crashCounter = 0;
    Timer crashTimer;

    // LIVE TAKE
    ArrayList<Integer> takeValues = new ArrayList<>();
    ArrayList<Integer> takeOffsets = new ArrayList<>();
    ArrayList<Integer> takeVisibility = new ArrayList<>();
    Timer advanceTimer;
    int drawnNote;
    double drawnPitch;

    // SCREEN
    View playButton;
    SeekBar progressBar;
    ProgressBar levelBar;
    TextView noteNameText;
    View noteMarker;
    View scoreContainer;
    View scoreView;
    View staffView;
    ImageView clefImage;
    Button configButton;
    Button afinarButton;
    Button abrirButton;
    int staffHeight;
    int staffWidth;
    float staffY;
    boolean finishOnTap = true;
    boolean finishRequested = false;

    // PLAYBACK OF A SAVED FILE
    Integer[] noteValues;
    Integer[] noteOffsets;
    Integer[] noteVisibility;
    int noteCount = 0;
    int noteIndex = 0;
    boolean paused = true;
    boolean playing = false;
    boolean tickSuspended = false;
    int progressPosition = 0;
    int timePosition = 0;
    int seekPosition = 0;
    Timer playbackTimer;
    MediaPlayer player;
    SoundPool soundPool;
    int[] soundIds;

    // WAITING FOR THE SCORE SCREEN
    Timer runCheckTimer;
    boolean runCheckScheduled = false;
    boolean runCheckBusy = false;
    boolean running = true;
    boolean awaitingStop = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 128 is FLAG_KEEP_SCREEN_ON.
        getWindow().addFlags(128);
        initialize(this);
        setContentView(R.layout.notes);

        playButton = findViewById(R.id.Tap);
        progressBar = (SeekBar) findViewById(R.id.ProgressBar1);
        levelBar = (ProgressBar) findViewById(R.id.LevelBar);
        noteNameText = (TextView) findViewById(R.id.TVNota);
        noteMarker = findViewById(R.id.Punto);
        scoreContainer = findViewById(R.id.LayoutH1);
        scoreView = findViewById(R.id.ScrollView1);
        clefImage = (ImageView) findViewById(R.id.Clave);
        configButton = (Button) findViewById(R.id.BotonConfiguracion);
        afinarButton = (Button) findViewById(R.id.BotonAfinar);
        abrirButton = (Button) findViewById(R.id.BotonAbrir);
        // The main button's geometry is what the rhythm screen gives its own play button.
        staffView = playButton;

        playButton.setOnTouchListener(new NotesModeTouchListener(this));
        progressBar.setOnSeekBarChangeListener(new NotesSeekBarListener(this));
        configButton.setOnTouchListener(new ConfigButtonTouchListener(this));
        afinarButton.setOnTouchListener(new AfinarButtonTouchListener(this));
        abrirButton.setOnTouchListener(new AbrirButtonTouchListener(this));
        staffView.post(new MeasureSizeRunnable(this));
        new Handler().post(new HandlerPostRunnable(this));

        if (MainActivity.trialMode) {
            MobileAds.initialize(this, new AdInitListener(this));
            AdView bannerView = (AdView) findViewById(R.id.Banner1);
            if (!PurchaseKeys.unlocked) {
                bannerView.loadAd(new AdRequest.Builder().build());
            }
        }
        if (PurchaseKeys.unlocked) {
            ((LinearLayout) findViewById(R.id.LLAdContainer)).removeView(findViewById(R.id.Banner1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettings();
        clefImage.setImageResource(bassClef ? R.drawable.notes_bass_clef : R.drawable.notes_treble_clef);
        if (Prefs.getBoolean("AbrirArchivosNotas", false)) {
            Prefs.putBoolean("AbrirArchivosNotas", false);
            openNotesFile(Prefs.getString("selectedString", ""));
        } else if (finishOnTap) {
            startLive();
        }
    }

    /**
     * Leaving the screen frees the microphone; a take restarts when the screen comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        prepareSave();
        if (advanceTimer != null) {
            advanceTimer.cancel();
        }
        if (!paused) {
            paused = true;
            playButton.setBackgroundResource(R.drawable.play1);
            stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    void startLive() {
        prepareNotes();
        startAudio();
        startRecording();
        advanceTimer = new Timer();
        advanceTimer.scheduleAtFixedRate(new AdvancePositionTask(this), 0L, TICK_MS);
    }

    // NAVIGATION BUTTONS: settings, tuner and open file, left to right

    void onLeftButton() {
        startActivity(new Intent(this, ConfiguracionNotes.class));
    }

    /**
     * The microphone is freed before the tuner opens it.
     */
    void onMiddleButton() {
        prepareSave();
        startActivity(new Intent(this, Afinar2.class));
    }

    void onRightButton() {
        startActivity(new Intent(this, Abrir.class));
    }

    /**
     * Ends the session; a live take from the notes menu is saved first when "SaveFilesN" is on.
     */
    void finishSession() {
        setListening(false);
        if (advanceTimer != null) {
            advanceTimer.cancel();
        }
        stopPlayback();
        if (finishRequested && finishOnTap && saveFiles && MainActivity.startSource == 2) {
            saveTake();
        }
        finish();
    }

    /**
     * Writes the take as "Notes n - date.xml" (one entry per tick plus a closing one) and the
     * recording as "Notes n - date.wav" into the "Notes" folder.
     */
    void saveTake() {
        prepareSave();
        DateText dateText = new DateText();
        dateText.updateDateText();
        String date = dateText.getDateText();
        int number = Prefs.getInt("NumerodeGuardadoN", 1);
        XmlDataWriter writer = new XmlDataWriter();
        int count = takeValues.size();
        for (int i = 0; i < count; i++) {
            ScoreExportActivity.putExportColumns(writer, i, takeValues.get(i), takeOffsets.get(i), takeVisibility.get(i));
        }
        // TickRunnable stops one entry short of noteCount, so the take ends with a silent entry.
        ScoreExportActivity.putExportColumns(writer, count, count > 0 ? takeValues.get(count - 1) : 0, 0, 0);
        new ScoreExportActivity().exportFile(true, sdPath, this, writer, number, date, "Notes ");
        saveWav(this, "Notes", "Notes " + number + " - " + date + ".wav");
        Prefs.putInt("NumerodeGuardadoN", number + 1);
    }

    /**
     * Loads "name.xml" and "name.wav" from the "Notes" folder; the main button then plays and
     * pauses.
     */
    void openNotesFile(String name) {
        DocumentFile folder = findFolder(this, "Notes");
        if (folder == null) {
            return;
        }
        setListening(false);
        if (advanceTimer != null) {
            advanceTimer.cancel();
        }
        DocumentFile xmlFile = null;
        DocumentFile wavFile = null;
        for (DocumentFile file : folder.listFiles()) {
            if (file.getName().equals(name + ".xml")) {
                xmlFile = file;
            }
            if (file.getName().equals(name + ".wav")) {
                wavFile = file;
            }
        }
        if (xmlFile == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(xmlFile.getUri());
            XmlDataReader reader = XmlDataReader.parse2(in);
            in.close();
            noteValues = reader.getInts("NombredeNotas").toArray(new Integer[0]);
            noteOffsets = reader.getInts("UbicacionYNota").toArray(new Integer[0]);
            noteVisibility = reader.getInts("PuntoVisibleoNo").toArray(new Integer[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        noteCount = noteValues.length;
        noteIndex = 0;
        progressPosition = 0;
        timePosition = 0;
        seekPosition = 0;
        paused = true;
        finishOnTap = false;
        progressBar.setMax((noteCount - 1) * TICK_MS);
        progressBar.setProgress(0);
        playButton.setBackgroundResource(R.drawable.play1);
        ((Button) playButton).setText(R.string.notes_play);
        ((FrameLayout) scoreContainer).removeAllViews();
        drawPosition = 0;
        if (player != null) {
            player.release();
        }
        player = wavFile != null ? MediaPlayer.create(this, wavFile.getUri()) : null;
        loadSamples();
        new Handler().post(new HandlerPostRunnable(this));
    }

    /**
     * Loads the raw note samples a0, ap0, b0, c1 ... b7 in note-table order.
     */
    void loadSamples() {
        if (soundPool == null) {
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            soundIds = new int[NOTE_COUNT];
            for (int i = 0; i < NOTE_COUNT; i++) {
                String sample = ANGLO_NAMES[(i + 9) % 12].toLowerCase().replace("#", "p") + ((i + 9) / 12);
                soundIds[i] = soundPool.load(this, getResources().getIdentifier(sample, "raw", getPackageName()), 1);
            }
        }
    }

    /**
     * Sounds currentNote, unless the entry before this one already sounded the same note.
     */
    void playNote() {
        boolean held = noteIndex > 0 && noteVisibility[noteIndex - 1] == 1 && noteValues[noteIndex - 1] == currentNote;
        if (!held && soundPool != null) {
            soundPool.play(soundIds[currentNote], 1f, 1f, 0, 0, 1f);
        }
    }

    void startPlayback() {
        if (player != null) {
            player.seekTo(timePosition);
            player.start();
        }
        playing = true;
    }

    void startPlaybackTimer() {
        playbackTimer = new Timer();
        playbackTimer.scheduleAtFixedRate(new TickTask(this), 0L, TICK_MS);
    }

    void stopPlayback() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        playing = false;
    }

    /**
     * One live tick: shows drawnNote at its staff height, extends the trace and keeps the entry
     * for saving. An unpitched tick hides the marker. Like the recording, which leaves out the
     * silence before the first sound, the take starts with the first heard tick.
     */
    void drawNote() {
        boolean visible = drawnPitch > 0;
        if (!listening || (!visible && takeValues.isEmpty())) {
            return;
        }
        int y = staffPosition(drawnNote, bassClef);
        takeValues.add(drawnNote);
        takeOffsets.add(y);
        takeVisibility.add(visible ? 1 : 0);
        noteMarker.setAlpha(visible ? 1f : 0f);
        if (visible) {
            noteMarker.setY(y);
            noteNameText.setText(noteNames[drawnNote]);
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.notes_dot);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(noteMarker.getWidth() / 2 + 1, noteMarker.getHeight() / 2 + 1);
            params.leftMargin = drawPosition;
            params.topMargin = y + noteMarker.getHeight() / 4;
            ((FrameLayout) scoreContainer).addView(dot, params);
        }
        refreshScore();
    }

    /**
     * Keeps the newest part of the trace under the marker.
     */
    void refreshScore() {
        scoreView.scrollTo(drawPosition, 0);
    }

    // ENGINE: used by this screen, the rhythm and score screens and the tuners

    /**
     * Opens the preferences file through the given context (the engine has none of its own).
     */
    public void initialize(Context context) {
        Prefs.Builder builder = new Prefs.Builder();
        builder.setPrefsName("myapppreferences");
        builder.setContext(context);
        builder.setMode(Context.MODE_PRIVATE);
        builder.setUseDefaultSharedPreference(false);
        builder.build();
    }

    public void loadSettings() {
        angloSaxonNotation = Prefs.getBoolean("NotacionAnglosajonaoLatina", true);
        bassClef = Prefs.getBoolean("ClavedeFa", false);
        saveFiles = Prefs.getBoolean("SaveFilesN", true);
        sdPath = Prefs.getString("sd_path", "");
        MainActivity.sampleRate = Prefs.getBoolean("SampleRate8or19", true) ? 8000 : 19800;
        noteNames = noteNameTable(angloSaxonNotation);
    }

    /**
     * Marks audio as starting ("CrashAudio"); the crash counter clears the mark once audio has run
     * for more than ten ticks. Calling it again restarts the count.
     */
    public void startAudio() {
        Prefs.putBoolean("CrashAudio", true);
        crashCounter = 0;
        if (crashTimer != null) {
            crashTimer.cancel();
        }
        crashTimer = new Timer();
        crashTimer.scheduleAtFixedRate(new CrashCounterTask(this), 100L, 100L);
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }

    public boolean isRecording() {
        return listening;
    }

    /**
     * Opens the microphone on a new AudioRecorder; it feeds updatePitch and updateLevel until
     * listening stops.
     */
    public void startRecording() {
        listening = true;
        recorder = new AudioRecorder(this, startTick);
        // Its own thread: on the serial executor a recorder still ending would hold up the next.
        recorder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void stopRecording() {
        prepareSave();
    }

    public void prepareNotes() {
        takeValues.clear();
        takeOffsets.clear();
        takeVisibility.clear();
        drawPosition = 0;
        currentPitch = 0;
        inNote = false;
        awaitingStop = false;
        lastNote = -1;
    }

    public void enableScoreMode() {
        scoreMode = true;
    }

    public void setRhythmMode() {
        rhythmMode = true;
    }

    public void setHost(RhythmsandScoresMain host) {
        this.host = host;
    }

    public void refreshState() {
        noteNames = noteNameTable(angloSaxonNotation);
        if (notesMainPause) {
            setListening(false);
        }
    }

    /**
     * Stops the microphone and waits for the recorder to finish, so the whole take is written and
     * the next reader does not start while this one still runs (the recorder's buffers are static).
     */
    public void prepareSave() {
        setListening(false);
        if (recorder != null) {
            try {
                recorder.get(2, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Saves the rhythm or score screen's recording next to its XML: "prefix n - date.wav".
     */
    public void saveRecording(RhythmsandScoresMain screen, String dateStamp) {
        String folder = MainActivity.startSource == 3 ? "Scores" : "Rhythms by Sound";
        saveWav(screen, folder, Prefs.getString("ModuleKeyword", "") + screen.getSaveNumber() + " - " + dateStamp + ".wav");
    }

    void saveWav(Context context, String folderName, String fileName) {
        DocumentFile folder = findFolder(context, folderName);
        if (folder != null && recorder != null) {
            recorder.saveWav(context, folder.createFile("audio/wav", fileName).getUri());
        }
    }

    public void releaseResources() {
        prepareSave();
        if (recorder != null) {
            recorder.stopTimer();
        }
        Timer[] timers = {crashTimer, advanceTimer, playbackTimer, runCheckTimer};
        for (Timer timer : timers) {
            if (timer != null) {
                timer.cancel();
            }
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Every 8 ms while listening: Hz, or 0 when unpitched. Sets the current note, its staff
     * position and name for the screens, and in score mode starts and ends the score's notes.
     */
    public void updatePitch(Double pitch) {
        currentPitch = pitch;
        lastPitch = pitch;
        if (pitch <= 0) {
            if (scoreMode && inNote && !awaitingStop) {
                inNote = false;
                host.endNote();
            }
            RhythmsandScoresMain.sampleCount = 0;
            return;
        }
        int note = noteIndex(pitch);
        currentNote = note;
        noteY = staffPosition(note, bassClef);
        noteLine = trebleLine(note, bassClef);
        RhythmsandScoresMain.lastNoteName = noteNames[note];
        RhythmsandScoresMain.pendingNoteFlag = true;
        RhythmsandScoresMain.sampleCount++;
        if (scoreMode && !awaitingStop) {
            if (!inNote) {
                inNote = true;
                host.startNote();
            } else if (note != lastNote) {
                // The next note starts once the score has finished ending this one.
                host.endNote();
                awaitingStop = true;
                runCheckScheduled = true;
                runCheckTimer = new Timer();
                runCheckTimer.scheduleAtFixedRate(new PlaybackCheckTask(this), 0L, 8L);
            }
        }
        lastNote = note;
    }

    /**
     * Every 8 ms while listening: the RMS level. It fills the level bar, and in rhythm-by-sound
     * mode a loud level starts a sound and a quiet one ends it.
     */
    public void updateLevel(double level) {
        if (levelBar != null) {
            levelBar.setProgress((int) level);
        }
        if (rhythmMode && host != null) {
            if (!inNote && level > LEVEL_ON) {
                inNote = true;
                host.startNote();
            } else if (inNote && level < LEVEL_OFF) {
                inNote = false;
                host.endNote();
            }
        }
    }

    // PITCH SOURCE OF THE TUNERS

    /**
     * Starts listening for a tuner screen; stopPitchSource frees the microphone.
     */
    public static NotesMain startPitchSource(Context context) {
        NotesMain source = new NotesMain();
        source.initialize(context);
        source.loadSettings();
        source.startRecording();
        return source;
    }

    public static void stopPitchSource(NotesMain source) {
        if (source != null) {
            source.releaseResources();
        }
    }

    public Double getFrequency() {
        return lastPitch;
    }

    /**
     * Nearest note of the last pitch in the current notation, or "-" when nothing is heard.
     */
    public String getNoteName() {
        if (lastPitch <= 0) {
            return "-";
        }
        return noteNameTable(angloSaxonNotation)[noteIndex(lastPitch)];
    }

    // NOTE TABLES

    /**
     * Key index from A0 = 0 (equal temperament, A4 = 440 Hz is 48), kept within the tables.
     */
    static int noteIndex(double pitch) {
        int index = (int) Math.round(12 * Math.log(pitch / 440d) / Math.log(2)) + 48;
        return Math.max(0, Math.min(NOTE_COUNT - 1, index));
    }

    /**
     * Names with octave, e.g. "C#4" or "Do#4", indexed from A0.
     */
    static String[] noteNameTable(boolean anglo) {
        String[] names = new String[NOTE_COUNT];
        for (int i = 0; i < NOTE_COUNT; i++) {
            names[i] = (anglo ? ANGLO_NAMES : LATIN_NAMES)[(i + 9) % 12] + ((i + 9) / 12);
        }
        return names;
    }

    /**
     * Staff step counted from C0 (E4 = 30, F5 = 38). In the bass clef every note is drawn 12 steps
     * higher, so G2 takes the place of E4.
     */
    static int staffStep(int note, boolean bass) {
        int semitones = note + 9;
        return semitones / 12 * 7 + SEMITONE_STEP[semitones % 12] + (bass ? 12 : 0);
    }

    /**
     * Y in pixels of a note on a staff whose top line (F5 in treble) lies TOP_LINE_DP down.
     */
    static int staffPosition(int note, boolean bass) {
        float dp = TOP_LINE_DP + (38 - staffStep(note, bass)) * STEP_DP;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Key index of the treble-clef note drawn at the same place (inside the staff 41..59), which
     * the score screen uses for ledger lines and stems. A sharp keeps its sharp.
     */
    static int trebleLine(int note, boolean bass) {
        int step = staffStep(note, bass);
        int sharp = ANGLO_NAMES[(note + 9) % 12].length() - 1;
        return step / 7 * 12 + STEP_SEMITONE[step % 7] + sharp - 9;
    }

    /**
     * The folder of that name under the stored storage folder, or null.
     */
    static DocumentFile findFolder(Context context, String folderName) {
        String path = Prefs.getString("sd_path", "");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        DocumentFile folder = null;
        for (DocumentFile file : DocumentFile.fromTreeUri(context, Uri.parse(path)).listFiles()) {
            if (file.isDirectory() && file.getName().equals(folderName)) {
                folder = file;
            }
        }
        return folder;
    }
}
