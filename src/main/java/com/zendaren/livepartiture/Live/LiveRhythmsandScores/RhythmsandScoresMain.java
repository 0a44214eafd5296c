/*
 * Runs a live recording screen in two modes: rhythm, driven by taps or by sound, and score, which
 * places notes coming from NotesMain on a staff. It also replays saved takes. startNote and
 * endNote alternate. startNote inflates a figure view and starts a per-tick timer whose task
 * widens the frame inside a horizontal scroll view and upgrades the figure image as the note's
 * counter crosses the duration thresholds. endNote cancels that timer, classifies and stores the
 * finished note, and starts the rest timer. Each finished figure's time, type and x location, plus
 * its y position, label and line number in score mode, go into parallel arrays; onDestroy writes
 * them with layout metrics to an XmlDataWriter and exports the file, loadScoreFile reads such a
 * file back and rebuilds every view, and startScroll drives replay. Most state lives in instance
 * fields shared with the timer tasks and listeners, while the static thresholds, instance and
 * notesMain are shared with other screens.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import androidx.documentfile.provider.DocumentFile;
import com.pixplicity.easyprefs.library.Prefs;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zendaren.livepartiture.Live.Abrir;
import com.zendaren.livepartiture.Live.Afinar;
import com.zendaren.livepartiture.Live.DateText;
import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.zendaren.livepartiture.Live.LiveScores.ConfiguracionScores;
import com.zendaren.livepartiture.Live.MainActivity;
import com.zendaren.livepartiture.Live.PurchaseKeys;
import com.zendaren.livepartiture.Live.ScoreExportActivity;
import com.zendaren.livepartiture.Live.XmlDataReader;
import com.zendaren.livepartiture.Live.XmlDataWriter;
import com.world.partiturelive3.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Timer;

public class RhythmsandScoresMain extends AppCompatActivity
{
    /**
     * startLabel and restartLabel are copied into noteDesc and restDesc when a note ends or
     * starts, and those two are appended to the status text that updateRhythmLabel and
     * updateRestLabel build.
     */
    String startLabel = "0";
    String restartLabel = "0";
    String noteDesc = "0";
    String restDesc = "0";
    String currentName = "0";
    String statusText = "0";
    String sdPath;
    String fileName;
    String dateStamp = "";
    String wavName = "";
    String listFolder;

    /**
     * scrollBase and scrollNeg are the starting values of the note counter scrollPosition and the
     * rest counter currentPos. endNote resets scrollPosition to scrollBase + extraOffset and
     * startNote resets currentPos to scrollNeg + pendingOffset, so with zero offsets a note's
     * counter starts at 100 and a rest's at -100.
     */
    int scrollBase = 100;
    int baseOffset;
    int scrollNeg = -100;
    int scrollPosition = 0;
    int currentPos = scrollNeg;
    /**
     * noteTime and silenceTime are the values recordNote stores for a finished note or rest.
     * endNote zeroes noteTime after recording and startNote zeroes silenceTime on every call.
     */
    int noteTime = 0;
    int silenceTime = 0;
    int fadeElapsed = 0;
    int savedTick = 0;
    int currentTick = 0;
    int restPos = 0;
    /**
     * Divisors for endNote's duration adaptation. The three scale values are used only while
     * scaled is true, which covers the first adaptation. adaptBase is used afterwards and holds
     * the last note length that fell between corcheaThreshold and redondaThreshold.
     */
    int adaptBase = 200;
    int corcheaScale = 400;
    int negraScale = 800;
    int blancaScale = 1000;
    int scrollCounter = 0;
    int scrollOffset = 0;
    int noteWidth = 0;
    int spareHeight = 0;
    int scrollStep = 0;
    int marginV = 0;
    int layoutSize = 0;
    int positionX = 0;
    int defaultMarginV = 0;

    /**
     * Period in milliseconds of the note, rest and playback timers. startBeatTimer uses a literal
     * 24 of its own.
     */
    int tickMs = 24;
    int extraOffset = 0;
    int pendingOffset = 0;
    int frameStep = 1;
    int spareRatio = 1;
    int spawnCount = 0;
    /**
     * View ids for inflated figures. Images count from 1, text views from 10001 and layouts from
     * 32000, so the three kinds stay apart until about ten thousand figures.
     */
    int imageIdCounter = 1;
    int textIdCounter = 10001;
    int soundId = 0;
    int layoutIdCounter = 32000;
    int scrollLimit = 93000;
    /**
     * Export numbers for rhythm and score files. They are read from Prefs in initLayout, and
     * onDestroy increments and stores the one it used.
     */
    int saveNumberR = 1;
    int figureType = 0;
    int resetCounter = 0;
    int startLocation = 0;
    int noteX = 0;
    int locationValue = 0;
    int spareIndex = 0;
    int spareTotal = 0;
    int scrollMargin = 0;
    int spareShift = 0;
    int activations = 0;
    int spareStepCount = 1;
    int ticksCalled = 1;
    int halfWidth = 0;
    int leftMargin = 0;
    int spareWidth = 0;
    int noteCount = 0;
    int silenceCount = 0;
    int figureIndex = 1;
    int locationCount = 0;
    int soundCount = 0;
    int marginStart = 0;
    int scrollX = 0;
    int screenWidth = 0;
    int tickPos = 0;
    int stepIndex = 0;

    boolean positionsReady = false;
    double scaledA = 0.0;
    double scaledB = 0.0;
    double scaledC = 0.0;
    double factorNow = 1.0;
    double factorPrev = 1.0;
    double factorRatio = 1.0;

    float speed = 0.0F;

    /**
     * Flags for the note and rest cycle. inNote and inRest say which figure is growing and gate
     * the image updates in the grow methods. The five band flags let each image change happen once
     * per figure, and both startNote and endNote reset them.
     */
    boolean rhythmDone = false;
    boolean noteCreated = false;
    boolean restStarted = false;
    boolean noteSide = true;
    boolean noteTimerActive = false;
    boolean spawnTimerActive = false;
    boolean inRest = false;
    boolean inNote = false;
    boolean scaled = true;
    boolean semicorcheaSet = false;
    boolean corcheaSet = false;
    boolean negraSet = false;
    boolean blancaSet = false;
    boolean redondaSet = false;
    boolean noteAdded = false;
    boolean restPending = false;
    boolean noNotesYet = true;
    /**
     * startNote sets noteScrollPending and endNote sets restScrollPending. scrollNotesSmooth and
     * growNote clear them, so each figure moves the strip by at most one scrollStep there.
     */
    boolean noteScrollPending = true;
    boolean restScrollPending = true;
    boolean saveEnabled = true;
    /**
     * Chooses which time recordNote stores. endNote sets it to true, so noteTime is stored;
     * startNote sets it to false, so silenceTime is stored.
     */
    boolean hasLeft = true;
    /**
     * Stays true until the first startNote call. That note therefore keeps image id 1 and skips
     * classifying a rest before it.
     */
    boolean firstTick = true;
    boolean restAfterStart = false;
    boolean fromPrefs = false;
    boolean scrollPosSet = false;
    boolean shiftFigures = false;
    /**
     * scheduling is set by startNote and cleared by endNote; stopping is set by endNote and
     * cleared by startNote. Together they make repeated starts or repeated ends do nothing until
     * the other call comes.
     */
    boolean scheduling = false;
    boolean stopping = false;
    boolean playSound = true;
    boolean isPlaying = false;
    /**
     * Returned by isRunning. It starts true, endNote sets it at entry, and endNote clears it on
     * return.
     */
    boolean stopFlag = true;
    boolean startFlag = false;
    boolean notesOpened = false;
    boolean scrollAllowed = true;
    boolean spareEnabled = true;
    boolean sliderTouched = false;
    boolean spareChecked = false;
    boolean rhythmMode = false;
    /**
     * Gates saving the NotesMain recording in onDestroy, in addition to the per-mode save
     * settings.
     */
    boolean canSave = false;
    boolean hasRecorded = false;
    boolean openOnResume = false;
    boolean hasNote = false;
    boolean firstLayout = true;
    boolean spareLoaded = false;
    boolean spareSaved = false;
    boolean timerPaused = false;
    /**
     * When set, endNote rescales the duration thresholds from each note's length. onResume reads
     * it per mode from AdaptarDuracionesR or AdaptarDuracionesP.
     */
    boolean adaptDurations = false;
    /**
     * scoreMode and rhythmMode are settled in initLayout, and exactly one of them is true after
     * it.
     */
    boolean scoreMode = false;
    /**
     * Selects the figure images whose names end in 2 and the upper label position. startNote sets
     * it for staff lines from 51 up, and loadScoreFile sets it from the saved inverted flags.
     */
    boolean alternateStyle = false;
    boolean saveR = false;
    boolean saveP = true;
    boolean prefsSet = false;
    boolean hasScores = true;
    boolean showLetters = true;
    boolean scrollDefault = true;
    boolean showTap = true;
    boolean spareVisible = false;
    boolean spareLocked = false;
    boolean fileOpened = false;
    boolean spareMoved = false;
    /**
     * When set, rests of corchea length get their own image and code 102. Otherwise they are
     * stored as code 0 and get no image of their own.
     */
    boolean silsCorchea = false;
    boolean pendingRest = false;
    boolean firstStart = true;
    boolean useAltLocation = false;

    int totalTime = 0;
    float scrollFloat = 0.0F;
    int scaleStep = 0;
    int yOffset = 0;
    /**
     * True while no take is running. toggleRecording flips it, and its callers set it to false
     * first to force the stop branch.
     */
    Boolean runningFlag = true;
    int staffHeight = 0;
    float spareAlpha = 0.0F;
    int restY = 0;
    int spareLength = 0;
    /**
     * Line number of the current figure, taken from NotesMain.noteLine or from the file. Values 41
     * to 59 need no extra lines; see addStaffLines.
     */
    int staffLine;

    int saveNumberP = 1;
    /**
     * Copy of saveNumberR or saveNumberP that onDestroy picks for the current export.
     */
    int saveNumber = 0;

    /**
     * Added to the y of figures whose line is 51 or higher, on top of NotesMain.noteY minus
     * offsetTicks.
     */
    int upperOffset = 0;
    /**
     * Positions of the note name label for the plain style (tvDown) and the alternate style
     * (tvUp). loadScoreFile restores them from Prefs.
     */
    int tvUpX;
    int tvUpY;
    int tvDownX;
    int tvDownY;
    double leftMarginRaw;

    /**
     * y positions, x offsets and widths read by addStaffLines for each extra line view: six above
     * the staff and four below it.
     */
    int lineUpY1 = 0;
    int lineUpY2 = 0;
    int lineUpY3 = 0;
    int lineUpY4 = 0;
    int lineUpY5 = 0;
    int lineUpY6 = 0;
    int lineDownY4 = 0;
    int lineDownY3 = 0;
    int lineDownY2 = 0;
    int lineDownY1 = 0;
    int markerAX = 0;
    int markerBX = 0;
    int markerCX = 0;
    int markerDX = 0;
    int markerEX = 0;
    int markerFX = 0;
    int markerGX = 0;
    int markerHX = 0;
    int markerIX = 0;
    int markerXExtra = 0;
    int lineUpX2 = 0;
    int lineUpX3 = 0;
    int lineUpX4 = 0;
    int lineUpX5 = 0;
    int lineUpX6 = 0;
    int lineDownX4 = 0;
    int lineDownX3 = 0;
    int lineDownX2 = 0;
    int lineDownX1 = 0;
    int lineUpWidth1 = 0;
    int lineUpWidth2 = 0;
    int lineUpWidth3 = 0;
    int lineUpWidth4 = 0;
    int lineUpWidth5 = 0;
    int lineUpWidth6 = 0;
    int lineDownWidth4 = 0;
    int lineDownWidth3 = 0;
    int lineDownWidth2 = 0;
    int lineDownWidth1 = 0;
    int halfWidthA = 0;

    String noteLabelText = "";
    /**
     * Passed to exportFile. initLayout replaces it with a title for the mode: one for score, one
     * for sound rhythm and one for pulses rhythm.
     */
    String titlePrefix = " - ";

    /**
     * x of the current figure minus baseOffset. addStaffLines adds each line's own x offset to it.
     */
    int lineBaseX = 0;
    int measureX = 0;
    int screenHeight = 0;

    boolean drawFlag = true;
    float scoreScale = 0.0F;
    int spareScroll = 0;
    int scrollSteps = 0;
    int spareMode = 0;
    int screenMode = 0;
    /**
     * First TiempoTotal value of a loaded file. It becomes the slider maximum when figures are
     * shifted.
     */
    int totalDuration = 0;
    int elapsed = 0;
    int seekTime = 0;
    double spareFactor = 0.0;
    /**
     * Scroll x that each replay starts from. startScroll copies it into scrollX and scrolls there.
     */
    int scrollOrigin = 0;
    int spareOrigin = 0;
    int lastBeat = 0;
    int yPosCount = 0;
    int repeatCount = 0;
    int spareRepeat = 0;
    int startOffset = 0;
    /**
     * Pixels the strip moves per call of growMidiNote or scrollAndNotes. onResume overwrites it
     * from Prefs with a default of 7, and a loaded file overwrites it with its saved value.
     */
    int translation = 6;
    int tapHeight = 0;
    int tapWidth = 0;
    float tapY = 0.0F;
    int spareSize = 0;
    int figInvCount = 0;
    int nameCount = 0;
    int lineCount = 0;
    /**
     * 0 or 1, taken from the file's PrimeraNota value. Figures whose index has this parity carry
     * the note name and staff lines on reload.
     */
    int firstNoteParity = 0;
    int firstNoteCount = 0;
    /**
     * Makes PrimeraNota be written once, by whichever of startNote or endNote runs first.
     */
    boolean firstNoteSet = false;
    /**
     * When useAltLocation is set and figures are shifted, the next startNote stores shiftedNoteX
     * as the location and then clears the flag.
     */
    int shiftedNoteX = 0;
    int defaultLocation = 0;
    /**
     * x at which startNote placed the last note. endNote stores it as that note's location.
     */
    int lastX = 0;
    /**
     * 2 when the first event was startNote and 1 when it was endNote. It is set once through
     * startKindSet.
     */
    int startKind = 0;
    boolean startKindSet = false;
    float startPosition = 0.0F;

    int spareFrame = 0;
    // Slider value of ProgressBar1: a time in ms or a figure index, see SeekBarListener.
    int seekPosition = 0;
    int remainingTime = 0;
    int noteIndex = 0;
    int beatIndex = 0;
    boolean beatToggle = true;
    // The beat a seek in pulses mode reached: each playback's clicks start there.
    int seekBeat = 0;
    // Figures fill the 1000-slot arrays as a note and a rest each, so recording stops at 499 notes.
    int noteLimit = 499;
    int selectedImageId = 0;
    int selectedLayoutId = 0;
    int highlightedImageId = 0;
    int selectedNoteX = 0;
    boolean recorderReady = false;
    boolean scrollActive = false;
    int spareColumn = 0;
    int defaultStartLocation = 0;

    /**
     * Wall-clock stamps from SystemClock.elapsedRealtime used by pausePlayback to measure how long
     * the player ran.
     */
    private long tocTime;
    private long ticTime;
    private long elapsedTime;
    private long elapsedSamples;

    Context appContext;

    Button scoreView;
    Button mainButton;
    private Button configButton;
    private Button afinarButton;
    private Button abrirButton;

    Button tapButton;
    Button pausaStopButton;

    HorizontalScrollView scrollView;
    FrameLayout scoreFrame;
    FrameLayout planeLayout;

    ImageView clefImage;
    ImageView noteImage;

    public ImageView pentUp1;
    public ImageView markerB;
    public ImageView markerC;
    public ImageView markerD;
    public ImageView markerE;
    public ImageView pentUp6;
    public ImageView markerI;
    public ImageView markerH;
    public ImageView markerG;
    public ImageView markerF;

    SeekBar progressBar;

    MediaPlayer mediaPlayer;

    /**
     * Each Timer runs one task at a fixed rate. A cancelled java.util.Timer cannot take new tasks,
     * so the start methods create a new one each time.
     */
    Timer fadeInTimer;
    Timer beatTimer;
    Timer playbackTimer;
    Timer noteSpawnTimer;
    Timer scoreTimer;

    TextView noteTextView;
    TextView noteTvUp;
    TextView noteTvDown;

    LinearLayout markerL;
    LinearLayout noteLayout;
    private LinearLayout verticalLayout;
    LinearLayout invisibleLayout;
    LinearLayout adContainer;

    /**
     * Created only in rhythm mode, where startNote uses it to play the click.
     */
    SoundPool soundPool;
    private AdView bannerView;

    DateText dateText;
    /**
     * Created once in initLayout. It collects every value written from then until onDestroy.
     */
    XmlDataWriter xmlWriter;
    ScoreExportActivity scoreExportActivity;

    LightingColorFilter colorFilter;
    /**
     * sounds holds the running totalTime at each note start. startScroll treats soundCount - 1 as
     * the last index.
     */
    Integer[] sounds;
    /**
     * Note and rest times of a loaded file merged into one sequence: notes in even slots, rests in
     * odd ones.
     */
    Integer[] interleavedTimes;
    Integer[] spareValuesA;
    Integer[] spareValuesB;
    Integer[] spareValuesC;
    Integer[] spareValuesD;
    Integer[] silenceTimes;
    Integer[] noteTimes;
    /**
     * Stored x of each figure, one entry per recordNote call, read back as each view's x on
     * reload.
     */
    Integer[] locations;
    /**
     * Figure codes, filled from index 1. Notes use 1, 2, 4, 8 and 16, rests use 102, 104, 108 and
     * 116, and 0 marks a rest with no code of its own.
     */
    Integer[] figureTypes;
    /**
     * In score mode startNote adds each note's y and endNote the rest's restY, so the entries
     * alternate between notes and rests.
     */
    Integer[] yPositions;
    Integer[] invertedFlags;
    String[] noteNames;
    Integer[] lineValues;
    Integer[] firstNoteFlags;

    /**
     * Set to this activity in initLayout. onDestroy calls finish on it.
     */
    public static RhythmsandScoresMain instance;

    /**
     * Latest note name from outside this class. startNote trims it into the label shown inside the
     * note.
     */
    public static String lastNoteName = "Null";
    public static boolean pendingNoteFlag;
    public static boolean soundMode = false;
    /**
     * Subtracted from NotesMain.noteY to get a note's y on the staff.
     */
    public static int offsetTicks = 0;
    public static int sampleCount = 0;
    public static int spareL = 0;
    /**
     * Half-open duration bands shared with other screens. Below corcheaThreshold a figure is a
     * semicorchea, then corchea, negra and blanca, and from redondaThreshold up a redonda.
     * onResume reloads them from Prefs and endNote may rescale them.
     */
    public static int corcheaThreshold = 233;
    public static int negraThreshold = 400;
    public static int blancaThreshold = 740;
    public static int redondaThreshold = 1400;
    /**
     * Static NotesMain shared with other screens. onResume, startNotesScreen and initLayout create
     * it when it is null, and onDestroy drops it.
     */
    public static NotesMain notesMain;

    DocumentFile xmlFile;
    DocumentFile wavFile;

    @Override protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
    }

    /**
     * The default back handling finishes the activity, and exitScreen then releases the player and
     * stops listening and the timers.
     */
    @Override public void onBackPressed()
    {
        super.onBackPressed();
        exitScreen();
    }

    @Override public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
    }

    @SuppressLint({"ClickableViewAccessibility"}) @Override public void onCreate(Bundle bundle)
    {
        // All setup, including the choice of content view for the mode, is done in initLayout.
        super.onCreate(bundle);
        getWindow().addFlags(128);
        initLayout();
    }


    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu1, menu);
        return true;
    }

    /**
     * Writes the take and exports it as the activity goes away, then ends NotesMain and releases
     * the click player.
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();


        // A DateText is created on demand. Its text becomes dateStamp, which is passed to both the
        // score export and the NotesMain recording save.
        if (dateText == null)
        {
            dateText = new DateText();
        }

        dateText.updateDateText();
        dateStamp = dateText.getDateText();
        // The figure arrays are written first, then layout metrics under the keys loadScoreFile
        // reads back, so a reopened file restores the strip's width, margin and scroll.
        savePreferences();
        xmlWriter.addInt(marginV, "MargenVLayout");
        xmlWriter.addInt(layoutSize, "SizeLayout");
        xmlWriter.addInt(positionX, "PosicionXAumentando");
        xmlWriter.addInt(scrollCounter, "ScrollCounter");
        xmlWriter.addInt(totalTime, "TiempoTotal");
        xmlWriter.addInt(translation, "VelocidadDesplazamiento");

        if (shiftFigures)
        {
            xmlWriter.addInt(1, "DesplazamientoFiguras");
        }

        if (!shiftFigures)
        {
            xmlWriter.addInt(0, "DesplazamientoFiguras");
        }

        // Classifies the rest still open when the screen closes; saveTempoValues then appends it
        // as the closing entry.
        updateRestLabel();
        saveTempoValues();

        // SaveFilesR governs rhythm takes and SaveFilesP score takes. Nothing is exported unless
        // hasRecorded is set.
        saveR = Prefs.getBoolean("SaveFilesR", true);
        saveP = Prefs.getBoolean("SaveFilesP", true);

        if ((saveR && !scoreMode) || (saveP && scoreMode))
        {
            if (hasRecorded)
            {
                if (!scoreMode)
                {
                    saveNumber = saveNumberR;
                }
                else
                {
                    saveNumber = saveNumberP;
                }

                saveScore();

                // The NotesMain recording is saved as well for rhythm takes in sound mode
                // (screenMode 1) and for score takes (screenMode 3), in both cases only when
                // canSave is set.
                if (screenMode == 1 && soundMode && canSave)
                {
                    notesMain.prepareSave();
                    notesMain.saveRecording(this, dateStamp);
                }

                if (screenMode == 3 && canSave)
                {
                    notesMain.prepareSave();
                    notesMain.saveRecording(this, dateStamp);
                }

                // The number goes up after each export and is stored in Prefs, so the next take of
                // the same mode gets the next number.
                if (!scoreMode)
                {
                    saveNumberR++;
                    Prefs.putInt("NumerodeGuardadoR", saveNumberR);
                }
                else
                {
                    saveNumberP++;
                    Prefs.putInt("NumerodeGuardadoP", saveNumberP);
                }
            }
        }

        runningFlag = false;

        if (notesMain != null)
        {
            notesMain.setListening(false);
        }

        if (notesMain != null)
        {
            notesMain.finish();
        }

        if (instance != null)
        {
            instance.finish();
        }

        if (scoreExportActivity != null)
        {
            scoreExportActivity.finish();
        }


        notesMain.releaseResources();


        // soundPool is created only in rhythm mode. In score mode soundPool.stop throws here and
        // the empty catch absorbs it. notesMain is set to null first, so the static no longer
        // refers to this screen's NotesMain.
        try
        {
            notesMain = null;
            soundPool.stop(soundId);
            soundPool.release();
            soundPool = null;
        }
        catch (Exception ignored)
        {
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // Config1 opens the rhythm settings screen with request code 100. Every other item goes to
        // the default handler.
        if (item.getItemId() == R.id.Config1)
        {
            startActivityForResult(new Intent(this, ConfiguracionRhythms.class), 100);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rereads the settings that other screens may have changed, and loads a file when a preference
     * flag asks for one.
     */
    @Override protected void onResume()
    {
        super.onResume();

        // In score mode a missing NotesMain is rebuilt. prefsSet makes initialize run at most once
        // per activity.
        if (scoreMode && notesMain == null)
        {
            notesMain = new NotesMain();

            if (!prefsSet)
            {
                notesMain.initialize(appContext);
                prefsSet = true;
                notesMain.loadSettings();
            }

            notesMain.startAudio();
        }

        if (notesMain != null)
        {
            notesMain.loadSettings();
            notesMain.startAudio();
        }

        sdPath = Prefs.getString("sd_path", "");
        listFolder = Prefs.getString("ListFilesFolder", "");
        translation = Prefs.getInt("TranslationValue", 7);

        // boolean12 (rhythm) and AbrirArchivosPartitures (score) are one-shot requests: each is
        // read and cleared at once, so the file named by selectedString loads on this resume only.
        if (screenMode == 1)
        {
            fromPrefs = Prefs.getBoolean("boolean12", false);
            Prefs.putBoolean("boolean12", false);

            if (fromPrefs)
            {
                fileName = Prefs.getString("selectedString", "");
                loadScoreFile();
                loadSound();
                fileOpened = true;

                // openOnResume is set for rhythm files only in sound mode, and for every score
                // file below.
                if (soundMode)
                {
                    openOnResume = true;
                }
            }
        }

        if (screenMode == 3)
        {
            fromPrefs = Prefs.getBoolean("AbrirArchivosPartitures", false);
            Prefs.putBoolean("AbrirArchivosPartitures", false);

            if (fromPrefs)
            {
                fileName = Prefs.getString("selectedString", "");
                loadScoreFile();
                loadSound();
                fileOpened = true;
                openOnResume = true;
            }
        }

        fromPrefs = false;
        // The current thresholds serve as defaults, so values rescaled by endNote survive when
        // Prefs has no entry. scaleStep follows negraThreshold.
        corcheaThreshold = Prefs.getInt("CorcheaValue", corcheaThreshold);
        negraThreshold = Prefs.getInt("NegraValue", negraThreshold);
        blancaThreshold = Prefs.getInt("BlancaValue", blancaThreshold);
        redondaThreshold = Prefs.getInt("RedondaValue", redondaThreshold);
        scaleStep = negraThreshold;

        // Each mode has its own save setting, and saveScore passes it to exportFile.
        if (rhythmMode)
        {
            saveEnabled = Prefs.getBoolean("SaveFilesR", true);
        }

        if (scoreMode)
        {
            saveEnabled = Prefs.getBoolean("SaveFilesP", true);
        }

        if (!scoreMode)
        {
            adaptDurations = Prefs.getBoolean("AdaptarDuracionesR", false);
        }
        else
        {
            adaptDurations = Prefs.getBoolean("AdaptarDuracionesP", false);
        }

        playSound = Prefs.getBoolean("EjecutarSonido", true);

        if (scoreMode)
        {
            showLetters = Prefs.getBoolean("LetraAdentrodeNotas", true);
        }

        silsCorchea = Prefs.getBoolean("SilsCorchea", false);
    }

    /**
     * Save the recording through ScoreExportActivity
     */
    private void saveScore() {
        // exportFile receives saveEnabled, sdPath, xmlWriter, saveNumber, dateStamp and
        // titlePrefix as they are at the time of the call. onDestroy sets saveNumber and dateStamp
        // just before calling this.
        if (scoreExportActivity == null) {
            scoreExportActivity = new ScoreExportActivity();
        }
        scoreExportActivity.exportFile(
                saveEnabled, sdPath, this,
                xmlWriter,
                saveNumber, dateStamp, titlePrefix
        );
    }


    // Add staff lines to display
    public void addStaffLines()
    {
        // A line value from 41 to 59 needs no extra line.
        if (staffLine > 40 && staffLine < 60)
        {
            return;
        }

        if (staffLine <= 40)
        {
            if (staffLine <= 30)
            {
                // Each line is a new inflated view added to scoreFrame at lineBaseX plus its own
                // offset, so lineBaseX must already hold the current figure's x.
                LinearLayout line1 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineadown, null);
                line1.setLayoutParams(new FrameLayout.LayoutParams(lineDownWidth1, -2));
                scoreFrame.addView(line1);
                line1.setX(lineBaseX + lineDownX1);
                line1.setY(lineDownY1);
                line1.requestLayout();
            }

            if (staffLine <= 33)
            {
                LinearLayout line2 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineadown, null);
                line2.setLayoutParams(new FrameLayout.LayoutParams(lineDownWidth2, -2));
                scoreFrame.addView(line2);
                line2.setX(lineBaseX + lineDownX2);
                line2.setY(lineDownY2);
                line2.requestLayout();
            }

            if (staffLine <= 37)
            {
                LinearLayout line3 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineadown, null);
                line3.setLayoutParams(new FrameLayout.LayoutParams(lineDownWidth3, -2));
                scoreFrame.addView(line3);
                line3.setX(lineBaseX + lineDownX3);
                line3.setY(lineDownY3);
                line3.requestLayout();
            }

            if (staffLine <= 40)
            {
                LinearLayout line4 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineadown, null);
                line4.setLayoutParams(new FrameLayout.LayoutParams(lineDownWidth4, -2));
                scoreFrame.addView(line4);
                line4.setX(lineBaseX + lineDownX4);
                line4.setY(lineDownY4);
                line4.requestLayout();
            }
        }

        if (staffLine >= 60)
        {
            if (staffLine >= 60)
            {
                LinearLayout line1 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineaup, null);
                line1.setLayoutParams(new FrameLayout.LayoutParams(lineUpWidth1, -2));
                scoreFrame.addView(line1);
                line1.setX(lineBaseX);
                line1.setY(lineUpY1);
                line1.requestLayout();
            }

            if (staffLine >= 63)
            {
                LinearLayout line2 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineaup, null);
                line2.setLayoutParams(new FrameLayout.LayoutParams(lineUpWidth2, -2));
                scoreFrame.addView(line2);
                line2.setX(lineBaseX + lineUpX2);
                line2.setY(lineUpY2);
                line2.requestLayout();
            }

            if (staffLine >= 67)
            {
                LinearLayout line3 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineaup, null);
                line3.setLayoutParams(new FrameLayout.LayoutParams(lineUpWidth3, -2));
                scoreFrame.addView(line3);
                line3.setX(lineBaseX + lineUpX3);
                line3.setY(lineUpY3);
                line3.requestLayout();
            }

            if (staffLine >= 70)
            {
                LinearLayout line4 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineaup, null);
                line4.setLayoutParams(new FrameLayout.LayoutParams(lineUpWidth4, -2));
                scoreFrame.addView(line4);
                line4.setX(lineBaseX + lineUpX4);
                line4.setY(lineUpY4);
                line4.requestLayout();
            }

            if (staffLine >= 74)
            {
                LinearLayout line5 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineaup, null);
                line5.setLayoutParams(new FrameLayout.LayoutParams(lineUpWidth5, -2));
                scoreFrame.addView(line5);
                line5.setX(lineBaseX + lineUpX5);
                line5.setY(lineUpY5);
                line5.requestLayout();
            }

            if (staffLine >= 77)
            {
                LinearLayout line6 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.lineaup, null);
                line6.setLayoutParams(new FrameLayout.LayoutParams(lineUpWidth6, -2));
                scoreFrame.addView(line6);
                line6.setX(lineBaseX + lineUpX6);
                line6.setY(lineUpY6);
                line6.requestLayout();
            }
        }
    }

    public void exitScreen()
    {
        MainActivity.pendingFlagM = true;

        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        if (notesMain != null)
        {
            notesMain.setListening(false);
        }

        // The note and rest timers are cancelled through their active flags here, and stopTimers
        // cancels them again. A second cancel of a java.util.Timer has no further effect.
        if (noteTimerActive)
        {
            scoreTimer.cancel();
            noteTimerActive = false;
        }

        if (spawnTimerActive)
        {
            noteSpawnTimer.cancel();
            spawnTimerActive = false;
        }

        NotesMain.notesMainPause = false;
        notesMain.refreshState();
        stopTimers();
        finish();
    }

    /**
     * Cancels the note, rest, playback and beat timers that exist but leaves the fields set, and
     * fadeInTimer is not touched. hasNote is cleared so the next startNote does not record a rest
     * before its note.
     */
    public void stopTimers()
    {
        // Gives back the scrollbar that toggleRecording hides while a take runs.
        scrollView.setHorizontalScrollBarEnabled(true);

        if (noteSpawnTimer != null)
        {
            noteSpawnTimer.cancel();
            spawnTimerActive = false;
        }

        if (scoreTimer != null)
        {
            scoreTimer.cancel();
            noteTimerActive = false;
        }

        if (playbackTimer != null)
        {
            playbackTimer.cancel();
        }

        if (beatTimer != null)
        {
            beatTimer.cancel();
        }

        hasNote = false;
    }

    /**
     * Measures how long the player ran since resumePlayback stored ticTime and converts that to
     * samples at MainActivity.sampleRate. For example, 1500 ms at 44100 Hz gives round(1.5 ×
     * 44100) = 66150. The result is only logged.
     */
    public void pausePlayback()
    {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            tocTime = SystemClock.elapsedRealtime();
            Log.d("toc", tocTime + "");

            if (tocTime != 0)
            {
                elapsedTime = tocTime - ticTime;
                Log.d("time", elapsedTime + "");
                elapsedSamples = Math.round((elapsedTime / 1000.0) * MainActivity.sampleRate);
                Log.d("samples", elapsedSamples + "");
                // Both stamps return to 0, so the next measurement starts at the next
                // resumePlayback.
                ticTime = 0;
                tocTime = 0;
            }

            mediaPlayer.pause();
        }
    }

    public void resumePlayback()
    {
        // ticTime is stamped even when there is no player, so pausePlayback measures from this
        // call.
        ticTime = SystemClock.elapsedRealtime();
        Log.d("tic", ticTime + "");

        if (mediaPlayer != null)
        {
            // MediaPlayer positions are in milliseconds. Playback restarts from seekTime, not
            // from where pause() left it.
            mediaPlayer.seekTo(seekTime);
            mediaPlayer.start();
        }
    }

    // Start scrolling animation
    public void startScroll()
    {
        // Counts replays started during this activity.
        repeatCount++;
        scrollX = scrollOrigin;
        elapsed = seekTime;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        halfWidth = screenWidth / 2;

        verticalLayout = findViewById(R.id.LayoutV1);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) verticalLayout.getLayoutParams();
        // leftMargin is the value loadScoreFile computed as half the screen width minus 1.2 note
        // widths.
        layoutParams.setMargins(leftMargin, 0, 0, 0);

        scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -2));

        if (firstLayout)
        {
            firstLayout = false;
        }

        // With shifted figures the cursor starts at startOffset, otherwise at
        // defaultStartLocation.
        if (shiftFigures)
        {
            startLocation = startOffset;
        }
        else
        {
            startLocation = defaultStartLocation;
        }

        imageIdCounter = 1;
        stepIndex = 0;
        tickPos = 0;
        scrollX = scrollOrigin;
        resetCounter = 0;
        scrollAllowed = scrollDefault;
        // Like elapsed and the strip, the clicks start again from the seek point.
        beatIndex = seekBeat;
        beatToggle = seekBeat % 2 == 0;
        speed = scrollFloat;

        // The task receives the number of stored locations as it is when replay starts.
        int locationTotal = locationCount;

        // Index of the last stored click time in sounds: with 12 clicks it is 11.
        lastBeat = soundCount - 1;
        scrollView.scrollTo(scrollX, 0);
        elapsed = seekTime;
        playbackTimer = new Timer();
        // The first tick runs at once, then every tickMs ms until stopTimers cancels it.
        playbackTimer.scheduleAtFixedRate(new PlaybackTimerTask(this, locationTotal), 0L, tickMs);
    }

    // Load sound file from storage
    public void loadSound()
    {
        wavName = fileName + ".wav";
        // Nothing of a recording opened before is kept: its file is dropped and its player released.
        wavFile = null;
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        String sdPath = Prefs.getString("sd_path", "");
        Uri pathUri = Uri.parse(sdPath);
        DocumentFile rootDir = DocumentFile.fromTreeUri(this, pathUri);
        grantUriPermission(getPackageName(), pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        getContentResolver().takePersistableUriPermission(pathUri, flags);

        DocumentFile[] folders = rootDir.listFiles();

        for (DocumentFile folder : folders)
        {
            if (folder.isDirectory() && folder.getName().equals(listFolder))
            {
                DocumentFile[] files = folder.listFiles();

                for (DocumentFile file : files)
                {
                    // The last matching file wins. With no match, wavFile stays null.
                    if (file.getName().equals(fileName + ".wav"))
                    {
                        wavFile = file;
                    }
                }
            }
        }

        if (wavFile != null && wavFile.exists())
        {
            // The player is created from the document's content URI, and any exception from
            // prepare is ignored.
            mediaPlayer = MediaPlayer.create(this, wavFile.getUri());

            try
            {
                mediaPlayer.prepare();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    // Setup progress seek bar
    public void setupProgressBar()
    {
        progressBar = findViewById(R.id.ProgressBar1);
        progressBar.setAlpha(1.0F);
        // SeekBarListener gets this activity and handles every move of the slider.
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public int getSaveNumber()
    {
        return saveNumber;
    }

    // Restore button text after stopping
    public void restoreStartText()
    {
        // The start text returns only when no file is open. With a file, the button shows the play
        // image with empty text, as loadScoreFile sets it.
        if (soundMode && !fileOpened)
        {
            mainButton.setText(getString(R.string.Iniciar));
        }

        if (scoreMode && !fileOpened)
        {
            mainButton.setText(getString(R.string.Iniciar));
        }
    }

    // Set stop button text
    public void setStopText()
    {
        if (soundMode)
        {
            mainButton.setText("Stop");
        }

        if (scoreMode)
        {
            mainButton.setText("Stop");
        }
    }

    // Toggle between recording and stopping
    public void toggleRecording()
    {
        // This branch starts a take because runningFlag is true while none runs. Callers that want
        // a stop set runningFlag to false first, as openScoresConfig, openRhythmsConfig, openTuner
        // and openAbrir do.
        if (runningFlag)
        {
            if (rhythmMode)
            {
                // Per-mode take counters live on MainActivity and are stored in Prefs at every
                // start.
                MainActivity.rhythmRecordCount++;
                Prefs.putInt("RecordCountR", MainActivity.rhythmRecordCount);
            }

            if (scoreMode)
            {
                MainActivity.pulsesRecordCount++;
                Prefs.putInt("RecordCountP", MainActivity.pulsesRecordCount);
            }

            scrollView.setHorizontalScrollBarEnabled(false);
            setStopText();
            notesMain.startRecording();
            runningFlag = false;
            // stopTimers cancelled the last take's beat timer; clearing it lets startBeatTimer
            // start a clock for this take.
            beatTimer = null;
        }
        else
        {
            scrollView.setHorizontalScrollBarEnabled(true);

            // Stopping ends the NotesMain recording and restores the start text for rhythm takes
            // in sound mode and for score takes. In other cases only the timers stop and
            // runningFlag stays false.
            if (screenMode == 1 && soundMode)
            {
                if (notesMain != null)
                {
                    notesMain.stopRecording();
                }

                restoreStartText();
                runningFlag = true;
            }

            if (scoreMode)
            {
                if (notesMain != null)
                {
                    notesMain.stopRecording();
                    restoreStartText();
                    runningFlag = true;
                }
            }

            stopTimers();
        }
    }

    // Write the recorded data to the XML writer
    public void savePreferences()
    {
        // Each array is written up to its own count under its own key, one value per call, in
        // array order. loadScoreFile then reads each key back as a list.
        int i = 0;

        while (i < noteCount)
        {
            xmlWriter.addInt(noteTimes[i], "tiemposnotas");
            i++;
        }

        i = 0;

        while (i < silenceCount)
        {
            xmlWriter.addInt(silenceTimes[i], "tiempossilencios");
            i++;
        }

        // figureTypes starts at 1 because recordNote stores the first figure at index 1.
        // figureIndex is one past the last slot, so a value of 5 writes slots 1 to 4.
        i = 1;

        while (i < figureIndex)
        {
            xmlWriter.addInt(figureTypes[i], "figuras");
            i++;
        }

        i = 0;

        while (i < locationCount)
        {
            xmlWriter.addInt(locations[i], "ubicaciones");
            i++;
        }

        i = 0;

        while (i < soundCount)
        {
            xmlWriter.addInt(sounds[i], "Sonidos");
            i++;
        }

        // Staff data (y positions, inverted flags, names and line numbers) exists only for score
        // takes.
        if (scoreMode)
        {
            i = 0;

            while (i < yPosCount)
            {
                xmlWriter.addInt(yPositions[i], "PosicionesY");
                i++;
            }

            i = 0;

            while (i < figInvCount)
            {
                xmlWriter.addInt(invertedFlags[i], "FigsInv");
                i++;
            }

            i = 0;

            while (i < nameCount)
            {
                xmlWriter.addString(noteNames[i], "Names");
                i++;
            }

            i = 0;

            while (i < lineCount)
            {
                xmlWriter.addInt(lineValues[i], "Lineas");
                i++;
            }
        }
    }

    // Record note data for saving
    public void recordNote()
    {
        // Stores the figure that has just finished. endNote sets hasLeft before calling, so the
        // note's noteTime goes in; startNote clears it, so the rest's silenceTime goes in.
        if (hasLeft)
        {
            noteTimes[noteCount] = noteTime;
            noteCount++;
        }
        else
        {
            silenceTimes[silenceCount] = silenceTime;
            silenceCount++;
        }

        // figureType and locationValue were set just before by the caller: endNote through
        // updateRhythmLabel and lastX, startNote through updateRestLabel and its location choice.
        figureTypes[figureIndex] = figureType;
        figureIndex++;
        locations[locationCount] = locationValue;
        locationCount++;

        if (scoreMode)
        {
            // The inverted flag records alternateStyle: 1 for the alternate images and 0 for the
            // plain ones. Name and line are stored next to it for each figure.
            if (alternateStyle)
            {
                invertedFlags[figInvCount] = 1;
                figInvCount++;
            }
            else
            {
                invertedFlags[figInvCount] = 0;
                figInvCount++;
            }

            noteNames[nameCount] = noteLabelText;
            nameCount++;
            lineValues[lineCount] = staffLine;
            lineCount++;
        }
    }

    // Load score file from storage
    public void loadScoreFile()
    {
        // A loaded file shifts figures unless, in score mode, the file's DesplazamientoFiguras
        // value says otherwise below.
        shiftFigures = true;

        if (rhythmMode)
        {
            // Pulses replay: the tap button is dimmed and disabled, and the pause/stop button
            // shows the play image.
            if (!soundMode)
            {
                tapButton.setAlpha(0.7F);
                tapButton.setEnabled(false);
                pausaStopButton.setBackgroundResource(R.drawable.play1);
                isPlaying = true;
            }

            if (soundMode)
            {
                // Sound replay: the main button takes the size and y stored under BDFH, BDFW and
                // BDFY, loses its text and shows the play image.
                tapHeight = Prefs.getInt("BDFH", tapHeight);
                tapWidth = Prefs.getInt("BDFW", tapWidth);
                tapY = Prefs.getInt("BDFY", 0);
                mainButton.setLayoutParams(new FrameLayout.LayoutParams(tapWidth, tapHeight));
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainButton.getLayoutParams();
                lp.gravity = 1;
                mainButton.setLayoutParams(lp);
                mainButton.setY(tapY);
                showTap = false;
                mainButton.setBackgroundResource(R.drawable.play1);
                mainButton.setText("");
                isPlaying = true;
            }
        }

        if (scoreMode)
        {
            tapHeight = Prefs.getInt("BDFH", tapHeight);
            tapWidth = Prefs.getInt("BDFW", tapWidth);
            tapY = Prefs.getInt("BDFY", 0);
            mainButton.setBackgroundResource(R.drawable.play1);
            mainButton.setLayoutParams(new FrameLayout.LayoutParams(tapWidth, tapHeight));
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainButton.getLayoutParams();
            lp.gravity = 1;
            lp.gravity = 48;
            mainButton.setLayoutParams(lp);
            mainButton.setY(tapY);
            showTap = false;
            mainButton.setText("");
            isPlaying = true;
            // Score replay also restores where the plain and alternate note labels go.
            tvUpY = Prefs.getInt("PosicionYTvUp", tvUpY);
            tvUpX = Prefs.getInt("PosicionXTvUp", tvUpX);
            tvDownY = Prefs.getInt("PosicionYTvDown", tvDownY);
            tvDownX = Prefs.getInt("PosicionXTvDown", tvDownX);

        }

        String sdPath = Prefs.getString("sd_path", "");

        // Without a chosen folder nothing is read; the button changes above stay in place.
        if (TextUtils.isEmpty(sdPath))
        {
            return;
        }

        Uri pathUri = Uri.parse(sdPath);
        DocumentFile rootDir = DocumentFile.fromTreeUri(appContext, pathUri);
        appContext.grantUriPermission(appContext.getPackageName(), pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        appContext.getContentResolver().takePersistableUriPermission(pathUri, flags);

        DocumentFile[] folders = rootDir.listFiles();

        for (DocumentFile folder : folders)
        {
            if (folder.isDirectory() && folder.getName().equals(listFolder))
            {
                DocumentFile[] files = folder.listFiles();

                for (DocumentFile file : files)
                {
                    // The last file named fileName.xml in the folder wins. xmlFile keeps its
                    // earlier value when none matches.
                    if (file.getName().equals(fileName + ".xml"))
                    {
                        xmlFile = file;
                    }
                }
            }
        }

        if (xmlFile != null && xmlFile.exists())
        {
            XmlDataReader xmlReader;

            try
            {
                // The document is opened through the content resolver. Any failure to open or
                // parse shows the exception message in a Toast and ends the load.
                ParcelFileDescriptor pfd = appContext.getContentResolver().openFileDescriptor(xmlFile.getUri(), "rw");
                FileInputStream in = new FileInputStream(pfd.getFileDescriptor());
                xmlReader = XmlDataReader.parse2(in);
                in.close();
                pfd.close();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            setupProgressBar();
            List<Integer> noteList = xmlReader.getInts("tiemposnotas");

            // A file without tiemposnotas loads nothing further. toArray with a one-slot array
            // returns an array sized to the list, but an empty list still yields one slot holding
            // null, which counts as one entry.
            if (noteList != null)
            {
                hasScores = false;
                Integer[] noteArray = noteList.toArray(new Integer[1]);
                List<Integer> silenceList = xmlReader.getInts("tiempossilencios");
                Integer[] silenceArray = silenceList.toArray(new Integer[1]);
                List<Integer> figureList = xmlReader.getInts("figuras");
                Integer[] figureArray = figureList.toArray(new Integer[1]);
                List<Integer> locationList = xmlReader.getInts("ubicaciones");
                Integer[] locationArray = locationList.toArray(new Integer[1]);
                List<Integer> sizeList = xmlReader.getInts("SizeLayout");
                Integer[] sizeArray = sizeList.toArray(new Integer[1]);
                List<Integer> marginList = xmlReader.getInts("MargenVLayout");
                Integer[] marginArray = marginList.toArray(new Integer[1]);
                List<Integer> positionList = xmlReader.getInts("PosicionXAumentando");
                Integer[] positionArray = positionList.toArray(new Integer[1]);
                List<Integer> scrollList = xmlReader.getInts("ScrollCounter");
                Integer[] scrollArray = scrollList.toArray(new Integer[1]);
                List<Integer> soundList = xmlReader.getInts("Sonidos");
                Integer[] soundArray = soundList.toArray(new Integer[1]);

                List<Integer> invertedList;

                // Score data is copied into the fixed arrays: inverted flags, names, y positions,
                // line numbers and the first-figure flag.
                if (scoreMode)
                {
                    invertedList = xmlReader.getInts("FigsInv");
                    Integer[] invertedArray = invertedList.toArray(new Integer[1]);
                    figInvCount = invertedArray.length;
                    int i = 0;

                    while (i < figInvCount)
                    {
                        invertedFlags[i] = invertedArray[i];
                        i++;
                    }

                    List<String> nameList = xmlReader.getStrings("Names");
                    String[] nameArray = nameList.toArray(new String[1]);
                    nameCount = nameArray.length;
                    i = 0;

                    while (i < nameCount)
                    {
                        noteNames[i] = nameArray[i];
                        i++;
                    }

                    List<Integer> yList = xmlReader.getInts("PosicionesY");
                    Integer[] yArray = yList.toArray(new Integer[1]);
                    yPosCount = yArray.length;
                    i = 0;

                    while (i < yPosCount)
                    {
                        yPositions[i] = yArray[i];
                        i++;
                    }

                    List<Integer> lineList = xmlReader.getInts("Lineas");
                    Integer[] lineArray = lineList.toArray(new Integer[1]);
                    lineCount = lineArray.length;
                    i = 0;

                    while (i < lineCount)
                    {
                        lineValues[i] = lineArray[i];
                        i++;
                    }

                    List<Integer> firstNoteList = xmlReader.getInts("PrimeraNota");
                    Integer[] firstNoteArray = firstNoteList.toArray(new Integer[1]);
                    firstNoteCount = firstNoteArray.length;
                    i = 0;

                    while (i < firstNoteCount)
                    {
                        firstNoteFlags[i] = firstNoteArray[i];
                        i++;
                    }
                    // PrimeraNota 0 means startNote wrote it first, so the take began with a note;
                    // 1 means endNote did. The value becomes the parity that picks the labelled
                    // figures below.
                    if (firstNoteFlags[0] == 0)
                    {
                        firstNoteParity = 0;
                    }
                    if (firstNoteFlags[0] == 1)
                    {
                        firstNoteParity = 1;
                    }


                    // If reading DesplazamientoFiguras throws, shiftFigures keeps the value set at
                    // the top of this method.
                    try
                    {
                        List<Integer> shiftList = xmlReader.getInts("DesplazamientoFiguras");
                        Integer[] shiftArray = shiftList.toArray(new Integer[1]);

                        if (shiftArray[0] == 1)
                        {
                            shiftFigures = true;
                        }
                        else
                        {
                            shiftFigures = false;
                        }
                    }
                    catch (Exception ignored)
                    {
                    }
                }

                List<Integer> totalList = xmlReader.getInts("TiempoTotal");
                Integer[] totalArray = totalList.toArray(new Integer[1]);
                List<Integer> velocityList = xmlReader.getInts("VelocidadDesplazamiento");
                Integer[] velocityArray = velocityList.toArray(new Integer[1]);
                noteCount = noteArray.length;
                silenceCount = silenceArray.length;
                figureIndex = figureArray.length;
                locationCount = locationArray.length;
                soundCount = soundArray.length;
                totalDuration = totalArray[0];

                // The slider spans milliseconds when figures are shifted and the count of stored
                // sounds otherwise, matching how SeekBarListener reads seekPosition.
                if (shiftFigures)
                {
                    progressBar.setMax(totalDuration);
                }
                else
                {
                    progressBar.setMax(soundCount);
                }

                progressBar.setProgress(0);
                int i = 0;

                while (i < noteCount)
                {
                    noteTimes[i] = noteArray[i];
                    i++;
                }

                i = 0;

                while (i < silenceCount)
                {
                    silenceTimes[i] = silenceArray[i];
                    i++;
                }

                // figureTypes is refilled from slot 1, as recordNote fills it, so after a load
                // slots 1 through figureIndex hold the figures.
                i = 1;
                int j = 0;

                while (j < figureIndex)
                {
                    figureTypes[i] = figureArray[j];
                    j++;
                    i++;
                }

                i = 0;

                while (i < locationCount)
                {
                    locations[i] = locationArray[i];
                    i++;
                }

                i = 0;

                while (i < soundCount)
                {
                    sounds[i] = soundArray[i];
                    i++;
                }

                // Notes go to the even slots, rests to the odd ones
                i = 0;
                // Example: notes 300 and 500 with one rest of 200 give 300, 200 and 500 in slots
                // 0, 1 and 2.
                j = 0;

                while (i < noteCount)
                {
                    interleavedTimes[j] = noteArray[i];
                    j += 2;
                    i++;
                }

                i = 0;
                j = 1;

                while (i < silenceCount)
                {
                    interleavedTimes[j] = silenceArray[i];
                    j += 2;
                    i++;
                }

                marginV = marginArray[0];
                marginStart = marginArray[0];
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
                halfWidth = screenWidth / 2;
                // Example: a 1080 px screen with noteWidth 168 gives 540 − 201.6 = 338.4, so
                // leftMargin is 338.
                leftMarginRaw = halfWidth - (noteWidth * 1.2);
                leftMargin = (int) leftMarginRaw;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) verticalLayout.getLayoutParams();
                lp.setMargins(leftMargin, 0, 0, 0);
                layoutSize = sizeArray[0];
                scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -2));
                positionX = positionArray[0];
                scrollCounter = scrollArray[0];
                translation = velocityArray[0];
                // yIndex walks yPositions once per figure in score mode, separately from i.
                int yIndex = 0;
                i = 0;

                while (i < figureIndex)
                {
                    if (scoreMode)
                    {
                        // alternateStyle is updated from the inverted flags only at indices whose
                        // parity differs from firstNoteParity. It then stays in force for the
                        // figures that follow.
                        if (i % 2 != firstNoteParity)
                        {
                            if (i < figInvCount)
                            {
                                if (invertedFlags[i] == 1)
                                {
                                    alternateStyle = true;
                                }
                                else
                                {
                                    alternateStyle = false;
                                }
                            }
                        }
                    }

                    // Each saved figure gets a fresh view, with ids from the same counters
                    // startNote uses, placed at its saved x location.
                    LinearLayout noteLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.resizableview, null);
                    TextView textView = noteLayout.findViewById(R.id.tvNote);
                    ImageView imageView = noteLayout.findViewById(R.id.ivNote);

                    if (scoreMode)
                    {
                        noteTvUp = noteLayout.findViewById(R.id.NoteTvUp);
                        // Figures whose index parity equals firstNoteParity carry the note name;
                        // with parity 0 those are figures 0, 2, 4 and so on. The label is made
                        // opaque only when showLetters is set.
                        if (i % 2 == firstNoteParity)
                        {
                            if(showLetters)
                            {
                                noteTvUp.setAlpha(1.0F);
                            }
                            noteLabelText = noteNames[i];
                            noteTvUp.setText(noteLabelText);
                            if (!alternateStyle)
                            {
                                noteTvUp.setX(tvDownX);
                                noteTvUp.setY(tvDownY);
                            }
                            else
                            {
                                noteTvUp.setX(tvUpX);
                                noteTvUp.setY(tvUpY);
                            }
                        }
                    }

                    imageView.setTag("Image" + imageIdCounter);
                    imageView.setId(imageIdCounter);
                    textView.setTag("TextView" + imageIdCounter);
                    textView.setId(textIdCounter);
                    noteLayout.setId(layoutIdCounter);
                    imageIdCounter++;
                    layoutIdCounter++;
                    textIdCounter++;
                    noteLayout.setLayoutParams(new FrameLayout.LayoutParams(noteWidth, -2));
                    noteX = locationArray[i];
                    scoreFrame.addView(noteLayout);
                    noteLayout.setX(noteX);
                    noteLayout.requestLayout();
                    lineBaseX = noteX - baseOffset;

                    if (scoreMode)
                    {
                        int posY = yPositions[yIndex];
                        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) noteLayout.getLayoutParams();
                        lp2.setMargins(0, posY, 0, 0);
                        yIndex++;
                    }

                    // Codes 1, 2, 4, 8 and 16 pick note images in plain or alternate style, and
                    // 102, 104, 108 and 116 pick rest images. Any other code, such as 0, sets no
                    // image.
                    if (figureArray[i] == 1)
                    {
                        if (!alternateStyle)
                        {
                            imageView.setImageResource(R.drawable.semicorchea);
                        }
                        else
                        {
                            imageView.setImageResource(R.drawable.semicorchea2);
                        }
                    }

                    if (figureArray[i] == 2)
                    {
                        if (!alternateStyle)
                        {
                            imageView.setImageResource(R.drawable.corchea);
                        }
                        else
                        {
                            imageView.setImageResource(R.drawable.corchea2);
                        }
                    }

                    if (figureArray[i] == 4)
                    {
                        if (!alternateStyle)
                        {
                            imageView.setImageResource(R.drawable.negra);
                        }
                        else
                        {
                            imageView.setImageResource(R.drawable.negra2);
                        }
                    }

                    if (figureArray[i] == 8)
                    {
                        if (!alternateStyle)
                        {
                            imageView.setImageResource(R.drawable.blanca);
                        }
                        else
                        {
                            imageView.setImageResource(R.drawable.blanca2);
                        }

                        // For MainActivity.startSource 3 the label text colour of the longer notes
                        // is changed.
                        if (MainActivity.startSource == 3)
                        {
                            noteTvUp.setTextColor(-16777216);
                        }
                    }

                    if (figureArray[i] == 16)
                    {
                        if (!alternateStyle)
                        {
                            imageView.setImageResource(R.drawable.redonda);
                        }
                        else
                        {
                            imageView.setImageResource(R.drawable.redonda2);
                        }

                        if (MainActivity.startSource == 3)
                        {
                            noteTvUp.setTextColor(-16777216);
                        }
                    }

                    if (figureArray[i] == 102)
                    {
                        imageView.setImageResource(R.drawable.silenciocorchea);
                    }

                    if (figureArray[i] == 104)
                    {
                        imageView.setImageResource(R.drawable.silencionegra);
                    }

                    if (figureArray[i] == 108)
                    {
                        imageView.setImageResource(R.drawable.silencioblanca);
                    }

                    if (figureArray[i] == 116)
                    {
                        imageView.setImageResource(R.drawable.silencioredonda);
                    }

                    if (scoreMode)
                    {
                        // Extra staff lines are drawn only for labelled figures that have a saved
                        // line value.
                        if (i < lineCount)
                        {
                            if (i % 2 == firstNoteParity)
                            {
                                staffLine = lineValues[i];
                                addStaffLines();
                            }
                        }
                    }

                    // Brought to the front after its staff lines are added, so the figure is drawn
                    // above them.
                    noteLayout.bringToFront();
                    i++;
                }
            }
        }
    }

    public void openScoresConfig()
    {
        // Forces the stop branch of toggleRecording, so any take ends before the score settings
        // screen opens.
        runningFlag = false;
        toggleRecording();
        Intent intent = new Intent(this, ConfiguracionScores.class);
        startActivity(intent);
    }

    public void openRhythmsConfig()
    {
        // Same stop-then-open sequence for the rhythm settings screen.
        runningFlag = false;
        toggleRecording();
        Intent intent = new Intent(this, ConfiguracionRhythms.class);
        startActivity(intent);
    }

    // Start a musical note with graphics
    public void startNote()
    {
        startFlag = true;

        // scheduling stays true until endNote clears it, so further starts while a note is held
        // skip this block and only the resets at the end run.
        if (!scheduling)
        {
            scheduling = true;
            activations++;
            inNote = true;
            inRest = false;
            noteCreated = true;
            restStarted = false;

            // The rest's timer stops here, which fixes the rest's length in currentPos.
            if (spawnTimerActive)
            {
                noteSpawnTimer.cancel();
                spawnTimerActive = false;
            }

            // Reset flags
            semicorcheaSet = false;
            corcheaSet = false;
            negraSet = false;
            blancaSet = false;
            redondaSet = false;
            noteSide = true;
            // restPos keeps the finished rest's counter for updateRestLabel below, because
            // currentPos is reset at the end of this block.
            restPos = currentPos;
            restDesc = restartLabel;
            restPending = false;
            noteScrollPending = true;
            hasLeft = false;
            restAfterStart = true;

            if (firstStart)
            {
                firstStart = false;
            }

            if (!startKindSet)
            {
                startKind = 2;
                startKindSet = true;
            }

            // 0 here marks a take that opened with a note. endNote writes 1 when it runs first.
            if (!firstNoteSet)
            {
                xmlWriter.addInt(0, "PrimeraNota");
                firstNoteSet = true;
            }

            // Each note start stores the running totalTime, so replay knows when each click falls.
            sounds[soundCount] = totalTime;
            soundCount++;

            // In sound mode the click stays off until onResume or initLayout reads EjecutarSonido
            // again.
            if (soundMode)
            {
                playSound = false;
            }

            if (rhythmMode && playSound)
            {
                soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
            }

            // Vertical position of the note on the staff
            if (scoreMode)
            {
                yOffset = NotesMain.noteY - offsetTicks;

                if (scoreMode)
                {
                    staffLine = NotesMain.noteLine;
                }
                if (staffLine >= 51)
                {
                    yOffset = yOffset + upperOffset;
                    alternateStyle = true;
                }
                else
                {
                    alternateStyle = false;
                }
            }

            measureX = positionX;

            LinearLayout noteLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.resizableview, null);
            TextView textView = noteLayout.findViewById(R.id.tvNote);
            ImageView imageView = noteLayout.findViewById(R.id.ivNote);
            TextView noteUp = noteLayout.findViewById(R.id.NoteTvUp);

            // The first note keeps image id 1 and later ones increment first, so image ids run 1,
            // 2, 3 without gaps. Layout ids are incremented before every use and start at 32001.
            if (!firstTick)
            {
                imageIdCounter++;
            }

            layoutIdCounter++;
            imageView.setTag("Image" + imageIdCounter);
            imageView.setId(imageIdCounter);
            textView.setTag("TextView" + imageIdCounter);
            textView.setId(textIdCounter);
            noteLayout.setId(layoutIdCounter);
            textIdCounter++;
            scoreFrame.addView(noteLayout);

            if (scoreMode && showLetters)
            {
                noteUp.setAlpha(1.0F);
            }

            noteLayout.setX(positionX);

            if (!alternateStyle)
            {
                noteLayout.setX(positionX);
            }

            else
            {
                noteLayout.setX(positionX);
            }

            lastX = positionX;
            noteLayout.setY(yOffset);

            // In screenMode 3 the note's y is stored here, and endNote then adds restY for the
            // rest that follows.
            if (screenMode == 3)
            {
                yPositions[yPosCount] = yOffset;
                yPosCount++;
            }

            noteLayout.requestLayout();

            // Names of three or more characters keep the first two, so "C#4" becomes "C#". Shorter
            // names without '#' keep the first character behind a space, so "C4" becomes " C".
            // Two-character names with '#' stay as they are.
            if (screenMode == 3)
            {
                noteLabelText = lastNoteName;
                pendingNoteFlag = false;

                if (noteLabelText.length() >= 3)
                {
                    noteLabelText = noteLabelText.substring(0, 2);
                }
                else if (!noteLabelText.contains("#"))
                {
                    noteLabelText = noteLabelText.substring(0, 1);
                    noteLabelText = " " + noteLabelText;
                }
            }

            noteUp.setText(noteLabelText);

            // The label sits at the plain or the alternate position to match the figure's style.
            if (!alternateStyle)
            {
                noteUp.setX(tvDownX);
                noteUp.setY(tvDownY);
            }
            else
            {
                noteUp.setX(tvUpX);
                noteUp.setY(tvUpY);
            }

            noteLayout.setLayoutParams(new FrameLayout.LayoutParams(noteWidth, -2));
            // Updated before addStaffLines below, which places this note's extra lines from it.
            lineBaseX = positionX - baseOffset;

            // Set note image based on stem direction
            if (!alternateStyle)
            {
                imageView.setImageResource(R.drawable.semicorchea);
            }
            else
            {
                imageView.setImageResource(R.drawable.semicorchea2);
            }

            currentName = "Semicorchea";
            spawnCount++;
            // Tapping the figure hands its image and layout to ImageSelectClickListener.
            imageView.setOnClickListener(new ImageSelectClickListener(this, imageView, noteLayout));
            noNotesYet = false;
            noteAdded = true;

            if (scoreMode)
            {
                addStaffLines();
                noteLayout.bringToFront();
            }

            drawFlag = true;
            scoreTimer = new Timer();
            noteTimerActive = true;
            // A fresh Timer runs ScoreTimerTask with this note's views every tickMs ms, starting
            // at once, until endNote cancels it.
            scoreTimer.scheduleAtFixedRate(new ScoreTimerTask(this, noteLayout, imageView, textView, noteUp), 0L, tickMs);

            // With shifted figures a pending shiftedNoteX is used once and then cleared. In every
            // other case the location is defaultLocation.
            if (shiftFigures)
            {
                if (useAltLocation)
                {
                    locationValue = shiftedNoteX;
                    useAltLocation = false;
                }
                else
                {
                    locationValue = defaultLocation;
                }
            }
            else
            {
                locationValue = defaultLocation;
            }

            // Except on the very first note, the rest that just ended is classified. It is
            // recorded only when a note came before it (hasNote), so the first rest of a take is
            // not stored.
            if (!firstTick)
            {
                updateRestLabel();
            }

            if (saveEnabled)
            {
                if (hasNote)
                {
                    recordNote();
                }
            }

            hasNote = true;
            // The next rest's counter starts at scrollNeg + pendingOffset.
            currentPos = scrollNeg + pendingOffset;
        }

        // Reset variables
        silenceTime = 0;
        firstTick = false;
        stopping = false;
        startFlag = false;
        pendingRest = false;
    }

    // Start a rest (silence)
    public void endNote()
    {
        stopFlag = true;

        // stopping stays true until the next startNote, so repeated ends are ignored.
        if (!stopping)
        {
            stopping = true;

            if (noteTimerActive)
            {
                scoreTimer.cancel();
                noteTimerActive = false;
            }

            activations++;
            inNote = false;
            inRest = true;
            restStarted = true;
            noteCreated = false;
            noteSide = false;
            noteSpawnTimer = new Timer();
            // The rest grows under NoteSpawnTimerTask every tickMs ms until the next startNote
            // cancels it.
            spawnTimerActive = true;

            // Reset flags
            semicorcheaSet = false;
            corcheaSet = false;
            negraSet = false;
            blancaSet = false;
            redondaSet = false;
            // currentTick is the finished note's counter. It is classified and used for adaptation
            // below, and scrollPosition is reset only at the end.
            currentTick = scrollPosition;
            noteDesc = startLabel;
            restScrollPending = true;
            hasLeft = true;

            if (!firstNoteSet)
            {
                xmlWriter.addInt(1, "PrimeraNota");
                firstNoteSet = true;
            }

            if (!startKindSet)
            {
                startKind = 1;
                startKindSet = true;
            }

            noteSpawnTimer.scheduleAtFixedRate(new NoteSpawnTimerTask(this), 0L, tickMs);

            // Record rest y position
            if (scoreMode)
            {
                // In score mode restY is stored as the rest's y, alternating with startNote's
                // entries.
                yPositions[yPosCount] = restY;
                yPosCount++;
            }

            // The note's x comes from lastX, where startNote placed it, not from the current
            // positionX.
            locationValue = lastX;
            // Classification happens before adaptation, so the note is judged by the thresholds in
            // force when it ended.
            updateRhythmLabel();

            if (saveEnabled)
            {
                recordNote();
            }

            noteTime = 0;

            // Adapt duration values
            if (adaptDurations)
            {
                // A corchea-length note rescales all thresholds from itself. The first time
                // (scaled true), currentTick 300 with the defaults gives 300 × 233 / 400 = 174 in
                // integer division, and the thresholds end as 174, 348, 696 and 1392. Later
                // adaptations divide by adaptBase and by the ratio factorNow / factorPrev instead.
                if (currentTick >= corcheaThreshold & currentTick < negraThreshold)
                {
                    factorNow = 2.0;
                    factorRatio = factorNow / factorPrev;
                    scaledA = (currentTick * corcheaThreshold / adaptBase) / factorRatio;

                    if (scaled)
                    {
                        scaledA = (currentTick * corcheaThreshold / corcheaScale);
                    }

                    if (scaledA > corcheaThreshold * 1.15)
                    {
                        corcheaThreshold = (int) ((int) scaledA * 1.15);
                    }

                    if (scaledA < corcheaThreshold * 0.85)
                    {
                        corcheaThreshold = (int) ((int) scaledA * 0.85);
                    }

                    if (scaledA < corcheaThreshold * 1.15 | scaledA > corcheaThreshold * 0.85)
                    {
                        corcheaThreshold = (int) scaledA;
                    }

                    negraThreshold = corcheaThreshold * 2;
                    blancaThreshold = corcheaThreshold * 4;
                    redondaThreshold = corcheaThreshold * 8;
                    factorPrev = 2.0;
                    scaleStep = negraThreshold;
                }

                // The bands are tested one after another against thresholds that were just
                // updated, so one note can adapt more than one band. With the defaults and scaled
                // true, 600 sets negra to 300 and blanca to 600, which then puts 600 into the
                // blanca band too, and the thresholds end as 90, 180, 360 and 720.
                if (currentTick >= negraThreshold & currentTick < blancaThreshold)
                {
                    factorNow = 4.0;
                    factorRatio = factorNow / factorPrev;
                    scaledB = (currentTick * negraThreshold / adaptBase) / factorRatio;

                    if (scaled)
                    {
                        scaledB = ((currentTick * negraThreshold / negraScale));
                    }

                    if (scaledB > negraThreshold * 1.15)
                    {
                        negraThreshold = (int) ((int) scaledB * 1.15);
                    }

                    if (scaledB < negraThreshold * 0.85)
                    {
                        negraThreshold = (int) ((int) scaledB * 0.85);
                    }

                    if (scaledB < negraThreshold * 1.15 | scaledB > negraThreshold * 0.85)
                    {
                        negraThreshold = (int) scaledB;
                    }

                    scaledA = negraThreshold / 2;
                    corcheaThreshold = (int) scaledA;
                    blancaThreshold = negraThreshold * 2;
                    redondaThreshold = negraThreshold * 4;
                    factorPrev = 4.0;
                    scaleStep = negraThreshold;
                }

                // Blanca band, with a factor of 8. The other thresholds are derived as a quarter,
                // a half and double of blancaThreshold.
                if (currentTick >= blancaThreshold & currentTick < redondaThreshold)
                {
                    factorNow = 8.0;
                    factorRatio = factorNow / factorPrev;
                    scaledC = (currentTick * blancaThreshold / adaptBase) / factorRatio;

                    if (scaled)
                    {
                        scaledC = ((currentTick * blancaThreshold / blancaScale));
                    }

                    if (scaledC > blancaThreshold * 1.15)
                    {
                        blancaThreshold = (int) ((int) scaledC * 1.15);
                    }

                    if (scaledC < blancaThreshold * 0.85)
                    {
                        blancaThreshold = (int) ((int) scaledC * 0.85);
                    }

                    if (scaledC < blancaThreshold * 1.15 | scaledC > blancaThreshold * 0.85)
                    {
                        blancaThreshold = (int) scaledC;
                    }

                    scaledA = blancaThreshold / 4;
                    corcheaThreshold = (int) scaledA;
                    scaledB = blancaThreshold / 2;
                    negraThreshold = (int) scaledB;
                    redondaThreshold = blancaThreshold * 2;
                    factorPrev = 8.0;
                    scaleStep = negraThreshold;
                }
            }

            // adaptBase keeps the latest note length between corcheaThreshold and
            // redondaThreshold, measured against the thresholds as just adapted.
            if (currentTick >= corcheaThreshold)
            {
                if (currentTick < redondaThreshold)
                {
                    adaptBase = currentTick;
                }
            }

            // The next note's counter restarts at scrollBase + extraOffset. Clearing scaled leaves
            // the fixed scales to the first adaptation only.
            scrollPosition = scrollBase + extraOffset;
            rhythmDone = true;
            scaled = false;
        }

        // Cleared on every call, so the next startNote is accepted, and isRunning reports false
        // again.
        scheduling = false;
        stopFlag = false;
    }

    public void openTuner()
    {
        // Ends any take and stops NotesMain listening before the tuner opens.
        runningFlag = false;
        toggleRecording();

        if (notesMain != null)
        {
            notesMain.setListening(false);
        }

        Intent intent = new Intent(this, Afinar.class);
        startActivity(intent);
    }

    // Classify the finished note by its duration
    public void updateRhythmLabel()
    {
        // The bands are half-open. With 233, 400, 740 and 1400, a value of 232 is a semicorchea
        // (1), 233 a corchea (2), 400 a negra (4), 740 a blanca (8), and 1400 or more a redonda
        // (16).
        if (currentTick < corcheaThreshold)
        {
            statusText = "Semicorchea: " + noteDesc + ".";
            figureType = 1;
        }

        if ((currentTick >= corcheaThreshold) & (currentTick < negraThreshold))
        {
            statusText = "Corchea: " + noteDesc + ".";
            figureType = 2;
        }

        if ((currentTick >= negraThreshold) & (currentTick < blancaThreshold))
        {
            statusText = "Negra: " + noteDesc + ".";
            figureType = 4;
        }

        if ((currentTick >= blancaThreshold) & (currentTick < redondaThreshold))
        {
            statusText = "Blanca: " + noteDesc + ".";
            figureType = 8;
        }

        if (currentTick >= redondaThreshold)
        {
            statusText = "Redonda: " + noteDesc + ".";
            figureType = 16;
        }

        // ticksCalled counts classifications of both notes and rests.
        ticksCalled++;
    }

    // Classify the finished rest by its duration
    public void updateRestLabel()
    {
        // Rest codes are the note codes plus 100. Rests shorter than corcheaThreshold get 0, and
        // so do corchea-length rests unless silsCorchea is set. With the defaults, restPos 500
        // gives 104 and 1500 gives 116.
        if (restPos < corcheaThreshold)
        {
            statusText = "Sil. de Semicorchea: " + restDesc + ".";
            figureType = 0;
        }

        if (silsCorchea)
        {
            if ((restPos >= corcheaThreshold) & (restPos < negraThreshold))
            {
                statusText = "Silencio de Corchea: " + restDesc + ".";
                figureType = 102;
            }
        }
        else if ((restPos >= corcheaThreshold) & (restPos < negraThreshold))
        {
            statusText = "Silencio de Corchea: " + restDesc + ".";
            figureType = 0;
        }

        if ((restPos >= negraThreshold) & (restPos < blancaThreshold))
        {
            statusText = "Silencio de Negra: " + restDesc + ".";
            figureType = 104;
        }

        if ((restPos >= blancaThreshold) & (restPos < redondaThreshold))
        {
            statusText = "Silencio de Blanca: " + restDesc + ".";
            figureType = 108;
        }

        if (restPos >= redondaThreshold)
        {
            statusText = "Sil. de Redonda: " + restDesc + ".";
            figureType = 116;
        }

        ticksCalled++;
    }

    // Open file browser activity
    public void openAbrir()
    {
        // Same stop-then-open sequence for the file browser.
        runningFlag = false;
        toggleRecording();
        Intent intent = new Intent(this, Abrir.class);
        startActivity(intent);
    }

    public boolean isRunning()
    {
        // True before the first endNote and while endNote runs, false after each endNote returns.
        return stopFlag;
    }

    public void saveTempoValues()
    {

        // Appends one more rest entry: a time of 0, the figureType of the last classification and
        // defaultLocation.
        xmlWriter.addInt(0, "tiempossilencios");
        xmlWriter.addInt(figureType, "figuras");
        xmlWriter.addInt(defaultLocation, "ubicaciones");
    }

    public void removeBanner()
    {
        // Takes the Banner1 view out of its container; initLayout calls this for unlocked
        // purchases.
        adContainer = findViewById(R.id.LLAdContainer);
        View banner = findViewById(R.id.Banner1);
        adContainer.removeView(banner);
    }

    public void startNotesScreen()
    {
        // Hands control to NotesMain. The note and rest timers stop, the click is turned off,
        // NotesMain is created if needed, initialized once per activity through prefsSet, and
        // given this activity as its host.
        notesOpened = true;

        if (noteTimerActive)
        {
            scoreTimer.cancel();
            noteTimerActive = false;
        }

        if (spawnTimerActive)
        {
            noteSpawnTimer.cancel();
            spawnTimerActive = false;
        }

        if (notesMain == null)
        {
            notesMain = new NotesMain();
        }

        playSound = false;

        if (!prefsSet)
        {
            notesMain.initialize(appContext);
            prefsSet = true;
        }

        Prefs.putBoolean("IniciodesdeNotes", false);
        notesMain.loadSettings();
        notesMain.prepareNotes();
        notesMain.startAudio();

        if (scoreMode)
        {
            notesMain.enableScoreMode();
        }

        notesMain.setHost(this);
        notesMain.refreshState();
    }

    // Start the beat timer
    public void startBeatTimer()
    {
        // A Timer is created only while the field is null. Cancelling it leaves the field set, so
        // the call that follows a stop schedules nothing; toggleRecording clears it for a new take.
        if (beatTimer == null)
        {
            beatTimer = new Timer();
            // The period is a literal 24 ms, equal to the default tickMs but not tied to it.
            beatTimer.scheduleAtFixedRate(new BeatAdvanceTimerTask(this), 0L, 24L);
        }
    }

    // Start the fade-in timer
    public void startFadeTimer()
    {
        // Created only while the field is null, with a 100 ms period. initLayout starts it for
        // pulses mode.
        if (fadeInTimer == null)
        {
            fadeInTimer = new Timer();
            fadeInTimer.scheduleAtFixedRate(new FadeInTimerTask(this), 0L, 100L);
        }
    }

    // Main layout initialization
    @SuppressLint("ClickableViewAccessibility")
    public void initLayout()
    {

        // Prefs must be built before any Prefs call below.
        initPreferences();

        // screenMode 1 forces rhythm mode and 3 forces score mode; other values leave scoreMode as
        // InicioPartitures says. Rhythm mode is then the default, and score mode turns soundMode
        // off.
        scoreMode = Prefs.getBoolean("InicioPartitures", false);
        screenMode = Prefs.getInt("Iniciodesde", 3);

        if (screenMode == 1)
        {
            rhythmMode = true;
            scoreMode = false;
        }

        if (screenMode == 3)
        {
            scoreMode = true;
            rhythmMode = false;
        }

        colorFilter = new LightingColorFilter(-1, 2236962);
        soundMode = Prefs.getBoolean("SoundorPulses", false);
        playSound = Prefs.getBoolean("EjecutarSonido", true);

        Prefs.putBoolean("IniciodesdeNotes", false);

        // From here other screens can reach this activity through the static field.
        instance = this;

        // Create arrays
        interleavedTimes = new Integer[2001];
        // Notes and rests take 1000 slots each and the per-figure arrays take 2001.
        noteTimes = new Integer[1000];
        silenceTimes = new Integer[1000];
        figureTypes = new Integer[2001];
        locations = new Integer[2001];
        spareValuesA = new Integer[60];
        spareValuesB = new Integer[60];
        spareValuesC = new Integer[60];
        spareValuesD = new Integer[60];

        sounds = new Integer[2001];
        yPositions = new Integer[2001];
        invertedFlags = new Integer[2001];
        noteNames = new String[2001];
        lineValues = new Integer[2001];
        firstNoteFlags = new Integer[10];

        rhythmMode = true;

        if (scoreMode)
        {
            rhythmMode = false;
            soundMode = false;
        }

        corcheaThreshold = Prefs.getInt("CorcheaValue", corcheaThreshold);
        negraThreshold = Prefs.getInt("NegraValue", negraThreshold);
        blancaThreshold = Prefs.getInt("BlancaValue", blancaThreshold);
        redondaThreshold = Prefs.getInt("RedondaValue", redondaThreshold);
        sdPath = Prefs.getString("sd_path", "");
        saveNumberR = Prefs.getInt("NumerodeGuardadoR", saveNumberR);
        saveNumberP = Prefs.getInt("NumerodeGuardadoP", saveNumberP);


        // One writer per activity. It collects values from here on, starting with the
        // DesplazamientoFiguras flag below.
        xmlWriter = new XmlDataWriter();

        if (!scoreMode)
        {
            shiftFigures = Prefs.getBoolean("DesplazamientooNoR", true);
        }
        else
        {
            shiftFigures = Prefs.getBoolean("DesplazamientooNoP", true);
        }

        if (!shiftFigures)
        {
            xmlWriter.addInt(0, "DesplazamientoFiguras");
        }
        else
        {
            xmlWriter.addInt(1, "DesplazamientoFiguras");
        }

        // Convert dp to pixels
        setVolumeControlStream(3);
        // Strip geometry in pixels: a 272 dp left margin, a 188 dp frame width and a 52 dp scroll
        // step. On a screen of density 2.625 the margin is 714 px.
        defaultMarginV = marginV = (int) TypedValue.applyDimension(1, 272.0F, getResources().getDisplayMetrics());
        Resources resources = getResources();
        layoutSize = (int) TypedValue.applyDimension(1, 188.0F, resources.getDisplayMetrics());
        scrollStep = (int) TypedValue.applyDimension(1, 52.0F, getResources().getDisplayMetrics());
        staffHeight = (int) TypedValue.applyDimension(1, 140.0F, getResources().getDisplayMetrics());

        // Figures are 52 dp wide in score mode and 64 dp wide in rhythm mode.
        if (scoreMode)
        {
            noteWidth = (int) TypedValue.applyDimension(1, 52.0F, getResources().getDisplayMetrics());
        }

        if (rhythmMode)
        {
            noteWidth = (int) TypedValue.applyDimension(1, 64.0F, getResources().getDisplayMetrics());
        }

        appContext = this;

        // Create score mode layout
        if (scoreMode)
        {
            setContentView(R.layout.partitures);
            titlePrefix = "Score ";
            scoreFrame = findViewById(R.id.LayoutH1);
            verticalLayout = findViewById(R.id.LayoutV1);
            scrollView = findViewById(R.id.ScrollView1);
            mainButton = findViewById(R.id.Tap);
            pentUp1 = findViewById(R.id.ModulePentUp1);
            markerB = findViewById(R.id.ModulePentUp2);
            markerC = findViewById(R.id.ModulePentUp3);
            markerD = findViewById(R.id.ModulePentUp4);
            markerE = findViewById(R.id.ModulePentUp5);
            pentUp6 = findViewById(R.id.ModulePentUp6);
            markerI = findViewById(R.id.ModulePentDown1);
            markerH = findViewById(R.id.ModulePentDown2);
            markerG = findViewById(R.id.ModulePentDown3);
            markerF = findViewById(R.id.ModulePentDown4);
            noteTextView = findViewById(R.id.TVNota);
            markerL = findViewById(R.id.LayoutPentagrama);
            configButton = findViewById(R.id.BotonConfiguracion);
            afinarButton = findViewById(R.id.BotonAfinar);
            abrirButton = findViewById(R.id.BotonAbrir);
            planeLayout = findViewById(R.id.LayoutPlano);
            invisibleLayout = findViewById(R.id.FiguraInvisible);
            noteTvDown = findViewById(R.id.NoteTvDown);
            noteTvUp = findViewById(R.id.NoteTvUp);
            scoreView = findViewById(R.id.BotonDeFigur);
            clefImage = findViewById(R.id.Clave);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            // Score mode starts the strip at 60 % of the screen width instead: 648 px on a 1080 px
            // screen.
            marginV = (int) (screenWidth * 0.6);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) verticalLayout.getLayoutParams();
            lp.setMargins(marginV, 0, 0, 0);
            halfWidth = screenWidth / 2;
            NotesMain.bassClef = Prefs.getBoolean("ClavedeFa", false);
            // In score mode the Tap button drives starts and stops through TransportTouchListener.
            mainButton.setOnTouchListener(new TransportTouchListener(this));
        }

        // Create rhythm mode layout
        if (rhythmMode)
        {
            if (notesMain == null)
            {
                notesMain = new NotesMain();
            }

            // Rhythm mode shares the static NotesMain, switched to its rhythm setting.
            notesMain.setRhythmMode();

            if (soundMode)
            {
                titlePrefix = "S Rhythm ";
            }
            else
            {
                titlePrefix = "P Rhythm ";
            }

            if (soundMode)
            {
                setContentView(R.layout.rhythmsound);
                mainButton = findViewById(R.id.BotonSound);
                noteTextView = findViewById(R.id.TVNota);
            }
            else
            {
                setContentView(R.layout.rhythmpulses);
                tapButton = findViewById(R.id.Tap);
            }

            if (!soundMode)
            {
                // Set up pulses mode button
                tapButton = findViewById(R.id.Tap);
                tapButton.setEnabled(false);
                // In pulses mode the tap button starts disabled and the fade timer begins.
                startFadeTimer();
            }

            tapButton = findViewById(R.id.Tap);
            mainButton = findViewById(R.id.BotonSound);

            if (!soundMode)
            {
                pausaStopButton = findViewById(R.id.pausaStop);
            }

            if (soundMode)
            {
                scoreView = findViewById(R.id.BotonDeFigur);
            }

            // Get layout references
            scoreFrame = findViewById(R.id.LayoutH1);
            verticalLayout = findViewById(R.id.LayoutV1);
            scrollView = findViewById(R.id.ScrollView1);
            configButton = findViewById(R.id.BotonConfiguracion);
            afinarButton = findViewById(R.id.BotonAfinar);
            abrirButton = findViewById(R.id.BotonAbrir);
            progressBar = findViewById(R.id.ProgressBar1);

            // A SoundPool with at most one stream plays the click loaded from greatsound3.
            // startNote uses soundId to play it.
            soundPool = new SoundPool(1, 3, 0);
            soundId = soundPool.load(this, R.raw.greatsound3, 1);

            Resources resources1 = getResources();
            layoutSize = (int) TypedValue.applyDimension(1, 188.0F, resources1.getDisplayMetrics());
            marginV = (int) TypedValue.applyDimension(1, 272.0F, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) verticalLayout.getLayoutParams();
            lp2.setMargins(marginV, 0, 0, 0);
            scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));

            if (!soundMode)
            {
                pausaStopButton.setOnTouchListener(new PausaStopTouchListener(this));
            }

            // Pulses mode is driven by holding the tap button, and sound mode by the main button's
            // play/pause listener.
            if (!scoreMode)
            {
                if (!soundMode)
                {
                    tapButton.setOnTouchListener(new HoldPlayTouchListener(this));
                }
                else
                {
                    mainButton.setOnTouchListener(new PlayPauseTouchListener(this));
                }
            }

            if (soundMode)
            {
                // Queued on the view, so the timeline is measured after this setup has finished.
                scoreView.post(new MeasureTimelineRunnable(this));
            }
        }

        if (scoreMode)
        {
            pentUp1.post(new MarkerAPositionRunnable(this));
        }

        configButton.setOnTouchListener(new ConfigButtonTouchListener(this));
        afinarButton.setOnTouchListener(new TunerButtonTouchListener(this));
        abrirButton.setOnTouchListener(new AbrirButtonTouchListener(this));

        // Initialize ads if needed
        if (MainActivity.trialMode)
        {
            bannerView = new AdView(this);
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            MobileAds.initialize(this, new AdsInitListener(this));
            bannerView = findViewById(R.id.Banner1);
            AdRequest adRequest = new AdRequest.Builder().build();

            if (!PurchaseKeys.unlocked)
            {
                bannerView.loadAd(adRequest);
            }
        }


        if (PurchaseKeys.unlocked)
        {
            removeBanner();
        }
    }

    public void initPreferences()
    {
        // Points the Prefs helper at a preference file named myapppreferences instead of the
        // default shared preferences. Every Prefs call in this class depends on it.
        Prefs.Builder prefsManager = new Prefs.Builder();
        prefsManager.setPrefsName("myapppreferences");
        prefsManager.setContext(this);
        prefsManager.setMode(0);
        prefsManager.setUseDefaultSharedPreference(false);
        prefsManager.build();
    }

    public static float dpToPx(Context context, float valueInDp)
    {
        // Converts dp to pixels with the screen density: 52 dp at density 2.625 gives 136.5.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    void growMidiNote(LinearLayout rLayout, ImageView semiCorcheaImage)
    {
        // Rest counterpart of the note growth. While the left margin still has room, the margin
        // shrinks and the frame widens by translation each call, so figures slide left without
        // scrolling; after that the scroll view scrolls instead.
        if (marginV >= translation)
        {
            marginV = marginV - translation;
            layoutSize = layoutSize + translation;
            positionX = positionX + translation;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) verticalLayout.getLayoutParams();
            layoutParams.setMargins(marginV, 0, 0, 0);

            if (!scoreMode)
            {
                scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
            }
            else
            {
                scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
            }
        }

        // In the scroll phase the frame's layout params are applied again only every eighth step,
        // for example every 56 px with translation 7.
        if (marginV < translation)
        {
            scrollView.scrollTo(scrollCounter, 0);
            scrollCounter = scrollCounter + translation;
            layoutSize = layoutSize + translation;
            positionX = positionX + translation;
            scrollSteps = scrollSteps + translation;

            if (scrollSteps == translation * 8)
            {
                scrollSteps = 0;

                if (!scoreMode)
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
                else
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
            }
        }

        // Each rest image is set once per rest through the band flags. Semicorchea-length rests
        // get no image change here, and corchea-length ones change only with silsCorchea, matching
        // updateRestLabel.
        if (!inNote)
        {
            if (silsCorchea)
            {
                if ((currentPos >= corcheaThreshold) & (currentPos < negraThreshold))
                {
                    if (!corcheaSet)
                    {
                        semiCorcheaImage.setImageResource(R.drawable.silenciocorchea);
                        currentName = "Silencio de Corchea";
                        corcheaSet = true;
                    }
                }
            }

            if ((currentPos >= negraThreshold) & (currentPos < blancaThreshold))
            {
                if (!negraSet)
                {
                    semiCorcheaImage.setImageResource(R.drawable.silencionegra);
                    currentName = "Silencio de Negra";
                    negraSet = true;
                }
            }

            if ((currentPos >= blancaThreshold) & (currentPos < redondaThreshold))
            {
                if (!blancaSet)
                {
                    semiCorcheaImage.setImageResource(R.drawable.silencioblanca);
                    currentName = "Silencio de Blanca";
                    blancaSet = true;
                }
            }

            if (currentPos >= redondaThreshold)
            {
                if (!redondaSet)
                {
                    semiCorcheaImage.setImageResource(R.drawable.silencioredonda);
                    currentName = "Sil. de Redonda";
                    redondaSet = true;
                }
            }
        }
    }

    /**
     * Per-tick note counterpart of growMidiNote, with the same margin-then-scroll movement. It
     * has no semicorchea band because startNote already draws that image. In rhythm mode the
     * redonda uses the redondar image whatever alternateStyle is.
     */
    final void scrollAndNotes(LinearLayout rLayout, ImageView semiCorcheaImage, TextView textView1, TextView textView2, TextView textView3)
    {
        if (marginV >= translation)
        {
            marginV = marginV - translation;
            layoutSize = layoutSize + translation;
            positionX = positionX + translation;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) verticalLayout.getLayoutParams();
            layoutParams.setMargins(marginV, 0, 0, 0);

            if (!scoreMode)
            {
                scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
            }
            else
            {
                scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
            }
        }

        if (marginV < translation)
        {
            scrollView.scrollTo(scrollCounter, 0);
            layoutSize = layoutSize + translation;
            scrollCounter = scrollCounter + translation;
            positionX = positionX + translation;
            scrollSteps = scrollSteps + translation;

            if (scrollSteps == translation * 8)
            {
                scrollSteps = 0;

                if (!scoreMode)
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
                else
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
            }
        }

        // scrollPosition restarts at scrollBase after each endNote. With the defaults the image
        // becomes a corchea at 233, a negra at 400, a blanca at 740 and a redonda at 1400.
        if (!inRest)
        {
            if (scrollPosition >= corcheaThreshold)
            {
                if (scrollPosition < negraThreshold)
                {
                    if (!corcheaSet)
                    {
                        if (!alternateStyle)
                        {
                            semiCorcheaImage.setImageResource(R.drawable.corchea);
                        }
                        else
                        {
                            semiCorcheaImage.setImageResource(R.drawable.corchea2);
                        }

                        currentName = "Corchea";
                        corcheaSet = true;
                    }
                }
            }

            if (scrollPosition >= negraThreshold)
            {
                if (scrollPosition < blancaThreshold)
                {
                    if (!negraSet)
                    {
                        if (!alternateStyle)
                        {
                            semiCorcheaImage.setImageResource(R.drawable.negra);
                        }
                        else
                        {
                            semiCorcheaImage.setImageResource(R.drawable.negra2);
                        }
                        currentName = "Negra";
                        negraSet = true;
                    }
                }
            }

            if (scrollPosition >= blancaThreshold)
            {
                if (scrollPosition < redondaThreshold)
                {
                    if (!blancaSet)
                    {
                        if (!alternateStyle)
                        {
                            semiCorcheaImage.setImageResource(R.drawable.blanca);
                        }
                        else
                        {
                            semiCorcheaImage.setImageResource(R.drawable.blanca2);
                        }
                        // For MainActivity.startSource 3 the text colour of the second and third
                        // text views is changed for blanca and redonda notes.
                        if (MainActivity.startSource == 3)
                        {
                            textView2.setTextColor(-16777216);
                            textView3.setTextColor(-16777216);
                        }
                        currentName = "Blanca";
                        blancaSet = true;
                    }
                }
            }

            if (scrollPosition >= redondaThreshold)
            {
                if (!redondaSet)
                {
                    if (rhythmMode)
                    {
                        semiCorcheaImage.setImageResource(R.drawable.redondar);
                    }
                    else
                    {
                        if (!alternateStyle)
                        {
                            semiCorcheaImage.setImageResource(R.drawable.redonda);
                        }
                        else
                        {
                            semiCorcheaImage.setImageResource(R.drawable.redonda2);
                        }
                        if (MainActivity.startSource == 3)
                        {
                            textView2.setTextColor(-16777216);
                            textView3.setTextColor(-16777216);
                        }
                    }
                    currentName = "Redonda";
                    redondaSet = true;
                }
            }
        }
    }

    final void scrollNotesSmooth(LinearLayout rLayout, ImageView semiCorcheaImage, TextView textView1, TextView textView2, TextView textView3)
    {
        // Note counterpart that moves the strip by one smooth step of scrollStep pixels per note,
        // gated by noteScrollPending, instead of translation per tick. locationValue follows the
        // new positionX.
        if (marginV >= scrollStep && noteScrollPending)
        {
            noteScrollPending = false;
            scrollView.smoothScrollTo(scrollCounter, 0);
            marginV = marginV - scrollStep;
            layoutSize = layoutSize + scrollStep;
            positionX = positionX + scrollStep;
            locationValue = positionX;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) verticalLayout.getLayoutParams();
            layoutParams.setMargins(marginV, 0, 0, 0);

            if (!scoreMode)
            {
                scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
            }
            else
            {
                scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
            }
        }

        // When the margin runs out, scrollCounter is seeded once with the leftover margin and then
        // grows by scrollStep per figure. scrollPosSet is shared with growNote, so whichever runs
        // first seeds it.
        if (marginV < scrollStep)
        {
            if (!scrollPosSet)
            {
                scrollCounter = marginV;
                scrollPosSet = true;
            }

            if (noteScrollPending)
            {
                noteScrollPending = false;
                scrollView.smoothScrollTo(scrollCounter, 0);
                layoutSize = layoutSize + scrollStep;
                positionX = positionX + scrollStep;
                scrollCounter = scrollCounter + scrollStep;

                if (!scoreMode)
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
                else
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
                locationValue = positionX;
            }
        }

        // Unlike scrollAndNotes, this method also sets the semicorchea image, guarded by
        // semicorcheaSet.
        if (!inRest)
        {
            if (scrollPosition < corcheaThreshold)
            {
                if (!semicorcheaSet)
                {
                    if (!alternateStyle)
                    {
                        semiCorcheaImage.setImageResource(R.drawable.semicorchea);
                    }
                    else
                    {
                        semiCorcheaImage.setImageResource(R.drawable.semicorchea2);
                    }
                    currentName = "Semicorchea";
                    semicorcheaSet = true;
                }
            }

            if (scrollPosition >= corcheaThreshold)
            {
                if (scrollPosition < negraThreshold)
                {
                    if (!corcheaSet)
                    {
                        if (!alternateStyle)
                        {
                            semiCorcheaImage.setImageResource(R.drawable.corchea);
                        }
                        else
                        {
                            semiCorcheaImage.setImageResource(R.drawable.corchea2);
                        }
                        currentName = "Corchea";
                        corcheaSet = true;
                    }
                }
            }

            if (scrollPosition >= negraThreshold)
            {
                if (scrollPosition < blancaThreshold)
                {
                    if (!negraSet)
                    {
                        if (!alternateStyle)
                        {
                            semiCorcheaImage.setImageResource(R.drawable.negra);
                        }
                        else
                        {
                            semiCorcheaImage.setImageResource(R.drawable.negra2);
                        }
                        currentName = "Negra";
                        negraSet = true;
                    }
                }
            }

            if (scrollPosition >= blancaThreshold)
            {
                if (scrollPosition < redondaThreshold)
                {
                    if (!blancaSet)
                    {
                        if (!alternateStyle)
                        {
                            semiCorcheaImage.setImageResource(R.drawable.blanca);
                        }
                        else
                        {
                            semiCorcheaImage.setImageResource(R.drawable.blanca2);
                        }
                        if (MainActivity.startSource == 3)
                        {
                            textView2.setTextColor(-16777216);
                            textView3.setTextColor(-16777216);
                        }
                        currentName = "Blanca";
                        blancaSet = true;
                    }
                }
            }

            if (scrollPosition >= redondaThreshold)
            {
                if (!redondaSet)
                {
                    if (rhythmMode)
                    {
                        semiCorcheaImage.setImageResource(R.drawable.redondar);
                    }
                    else if (!alternateStyle)
                    {
                        semiCorcheaImage.setImageResource(R.drawable.redonda);
                    }
                    else
                    {
                        semiCorcheaImage.setImageResource(R.drawable.redonda2);
                    }
                    if (MainActivity.startSource == 3)
                    {
                        textView2.setTextColor(-16777216);
                        textView3.setTextColor(-16777216);
                    }
                    currentName = "Redonda";
                    redondaSet = true;
                }
            }
        }

    }

    /**
     * Rest counterpart of scrollNotesSmooth. restScrollPending is set by endNote, so the view
     * moves once per rest, and the rest images follow currentPos as in growMidiNote.
     */
    final void growNote(LinearLayout rLayout, ImageView semiCorcheaImage)
    {
        if (marginV >= scrollStep)
        {
            if (restScrollPending)
            {
                restScrollPending = false;
                scrollView.smoothScrollTo(scrollCounter, 0);
                marginV = marginV - scrollStep;
                layoutSize = layoutSize + scrollStep;
                positionX = positionX + scrollStep;
                locationValue = positionX;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) verticalLayout.getLayoutParams();
                layoutParams.setMargins(marginV, 0, 0, 0);

                if (!scoreMode)
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
                else
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
            }
        }

        // Same one-time seeding of scrollCounter as in scrollNotesSmooth, through the shared
        // scrollPosSet flag.
        if (marginV < scrollStep)
        {
            if (!scrollPosSet)
            {
                scrollCounter = marginV;
                scrollPosSet = true;
            }

            if (restScrollPending)
            {
                restScrollPending = false;
                scrollView.smoothScrollTo(scrollCounter, 0);
                layoutSize = layoutSize + scrollStep;
                positionX = positionX + scrollStep;
                scrollCounter = scrollCounter + scrollStep;

                if (!scoreMode)
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
                else
                {
                    scoreFrame.setLayoutParams(new LinearLayout.LayoutParams(layoutSize, -1));
                }
                locationValue = positionX;
            }
        }

        // Rest images follow currentPos in the same bands as updateRestLabel. A corchea rest image
        // appears only with silsCorchea.
        if (!inNote)
        {
            if (silsCorchea)
            {
                if ((currentPos >= corcheaThreshold) & (currentPos < negraThreshold))
                {
                    if (!corcheaSet)
                    {
                        semiCorcheaImage.setImageResource(R.drawable.silenciocorchea);
                        currentName = "Silencio de Corchea";
                        corcheaSet = true;
                    }
                }

            }
            
            if ((currentPos >= negraThreshold) & (currentPos < blancaThreshold))
            {
                if (!negraSet)
                {
                    semiCorcheaImage.setImageResource(R.drawable.silencionegra);
                    currentName = "Silencio de Negra";
                    negraSet = true;
                }
            }

            if ((currentPos >= blancaThreshold) & (currentPos < redondaThreshold))
            {
                if (!blancaSet)
                {
                    semiCorcheaImage.setImageResource(R.drawable.silencioblanca);
                    currentName = "Silencio de Blanca";
                    blancaSet = true;
                }
            }

            if (currentPos >= redondaThreshold)
            {
                if (!redondaSet)
                {
                    semiCorcheaImage.setImageResource(R.drawable.silencioredonda);
                    currentName = "Sil. de Redonda";
                    redondaSet = true;
                }
            }
        }
    }

}
