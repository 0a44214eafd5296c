/*
 * Lists the saved files of one folder under a document-tree URI kept in preferences, with one
 * tappable row for each non-.wav file, and renames or deletes those files. onCreate reads the
 * chosen module and calls loadFileList. loadFileList picks the folder from startModule and
 * RhythmsandScoresMain.soundMode, builds EditText rows whose ids count from 0, and starts the
 * refresh timer. Rename and delete look files up by name in that folder through DocumentFile,
 * change them, then call refreshFileList, which removes the rows and loads again. The helper
 * listeners and timer tasks each receive a reference to this activity.
 */
package com.zendaren.livepartiture.Live;

import androidx.documentfile.provider.DocumentFile;
import com.pixplicity.easyprefs.library.Prefs;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;
import com.world.partiturelive3.R;

import java.util.ArrayList;
import java.util.Timer;

public class Abrir
        extends AppCompatActivity {
    int screenWidth;
    int screenHeight;
    AlertDialog deleteDialog;
    /**
     * Filled by renameSelectedFile: the selected name's .xml and .wav, and any .xml that already
     * has the new name.
     */
    DocumentFile selectedXmlFile;
    DocumentFile selectedWavFile;
    DocumentFile existingTargetFile;
    /**
     * Last .xml matched by deleteSelectedFiles; it keeps its value from one name to the next.
     */
    DocumentFile fileToDelete;
    ScrollView scrollView;
    LinearLayout fileListLayout;
    Button deleteButton;
    Button renameButton;
    Timer scrollTimer;
    /**
     * Children of the chosen folder; if no folder matches, this keeps the array from the previous
     * load.
     */
    DocumentFile [] folderFiles;
    /**
     * fileNames and selectedNames have a slot for every file, .wav ones included; baseNames and
     * listNames hold only the non-.wav names, without their extension.
     */
    String [] fileNames;
    String [] listNames;
    String [] baseNames;
    String [] selectedNames;
    String selectedName;
    /**
     * Tree URI string read from the sd_path preference.
     */
    String sdPath;
    int scrollTimerCount;
    // Past the 40-tick window until a tap selects a row, so a restored highlight opens only on a
    // second tap.
    int tickCount = 41;
    TextView selectedTextView;
    Timer refreshTimer;
    String currentName = "";
    /**
     * Id for the next row; it is reset to 0 before each load, so every row id equals its row
     * index.
     */
    int viewCount = 0;
    /**
     * View id, and so row index, of the selected row; onCreate restores it from
     * SelectedFileNumber.
     */
    int selectedFileId = 0;
    ArrayList <EditText> editTexts = new ArrayList<>();
    boolean restoreSelection = false;
    int scrollStep = 0;
    int scrollPosition = 0;
    int scrollTarget = 0;
    boolean selecting = false;
    int selectedCount = 0;
    boolean deleting = false;
    boolean renaming = false;
    String moduleKeyword = " - ";
    String displayName = "";
    /**
     * Module read from Iniciodesde: 1 for rhythms, 2 for Notes, 3 for Scores.
     */
    int startModule = 1;
    boolean dialogShown = false;
    boolean renamePending = false;
    String newName = "-";
    boolean listReady = true;
    String folderName = "";

    /**
     * For each of the first selectedCount entries of selectedNames, deletes the file named entry +
     * ".xml" in the folderName folder, then rebuilds the list. Only .xml names are matched, so a
     * .wav with the same name is not looked up. If the tree root is null or missing, it only logs.
     */
    public void deleteSelectedFiles() {
        DocumentFile root = DocumentFile.fromTreeUri(this, Uri.parse(this.sdPath));
        if (root != null && root.exists()) {
            // The folder is listed again for every name: with selectedCount 2 and the names Song
            // and Tune, Song.xml and then Tune.xml are found and deleted.
            for (int index = 0; index < this.selectedCount; index++) {
                for (DocumentFile folder : root.listFiles()) {
                    if (folder.isDirectory() && folder.getName().equals(this.folderName)) {
                        for (DocumentFile file : folder.listFiles()) {
                            if (file.getName().equals(this.selectedNames[index] + ".xml")) {
                                this.fileToDelete = file;
                            }
                        }
                    }
                }
                // When no file matches in a pass, fileToDelete still holds the file from an
                // earlier pass, and this exists check is what skips it.
                if (this.fileToDelete != null && this.fileToDelete.exists()) {
                    try {
                        this.fileToDelete.delete();
                    } catch (Exception ignored) {
                    }
                }
            }
            // The refresh runs once, after all the names, so the rows are rebuilt from what
            // remains.
            refreshFileList();
            return;
        }
        Log.e("file", "Folder doesn't exist");
    }

    /**
     * Schedules TimerTickTask every 50 ms, starting at once; every call creates a new Timer.
     */
    public void startRefreshTimer() {
        this.refreshTimer = new Timer();
        this.refreshTimer.scheduleAtFixedRate(new TimerTickTask(this), 0, 50);
    }

    /**
     * Each call raises scrollTimerCount; once the count is past 1, a call does nothing more.
     */
    public void startScrollTimer() {
        this.scrollTimerCount = this.scrollTimerCount + 1;
        // Only the first call starts the timer
        if (this.scrollTimerCount == 1) {
            this.scrollTimer = new Timer();
            this.scrollTimer.scheduleAtFixedRate(new ExitTimerTask(this), 0, 40);
        }
    }

    /**
     * Builds the Prefs store named myapppreferences in mode 0 (private) rather than the default
     * shared preferences; onCreate runs this before any Prefs read.
     */
    public void initPreferences() {
        Prefs.Builder builder = new Prefs.Builder();
        builder.setPrefsName("myapppreferences");
        builder.setContext(this);
        builder.setMode(0);
        builder.setUseDefaultSharedPreference(false);
        builder.build();
    }

    /**
     * Renames the selected row's .xml, and its .wav if there is one, to the text now typed in that
     * row, unless an .xml with that name already exists.
     */
    public void renameSelectedFile() {
        this.renamePending = false;
        // Cleared on every call, so nothing found by an earlier rename is reused.
        this.selectedXmlFile = this.selectedWavFile = this.existingTargetFile = null;
        // The row is the EditText whose id is selectedFileId, which loadFileList set to its row
        // index; its current text is the new name.
        EditText editText = (EditText) findViewById(this.selectedFileId);
        this.newName = editText.getText().toString();
        Uri parse = Uri.parse(this.sdPath);
        DocumentFile root = DocumentFile.fromTreeUri(this, parse);
        // Flag 3 is read plus write access (1 and 2) on the tree URI.
        getApplicationContext().grantUriPermission(getApplicationContext().getPackageName(), parse, 3);
        // A single pass finds the old .xml, the old .wav and any .xml that already has the new
        // name: selecting Song and typing Tune looks for Song.xml, Song.wav and Tune.xml.
        for (DocumentFile folder : root.listFiles()) {
            if (folder.isDirectory() && folder.getName().equals(this.folderName)) {
                for (DocumentFile file : folder.listFiles()) {
                    if (file.getName().equals(this.selectedName + ".xml")) {
                        this.selectedXmlFile = file;
                    }
                    if (file.getName().equals(this.selectedName + ".wav")) {
                        this.selectedWavFile = file;
                    }
                    if (file.getName().equals(this.newName + ".xml")) {
                        this.existingTargetFile = file;
                    }
                }
            }
        }
        // Only a clash with an existing .xml blocks the rename. With none, Song.xml becomes
        // Tune.xml, Song.wav becomes Tune.wav if it exists, and the list is rebuilt so the rows
        // match the folder.
        if (this.existingTargetFile == null) {
            if (this.selectedXmlFile.exists()) {
                this.selectedXmlFile.renameTo(this.newName + ".xml");
            }
            if (this.selectedWavFile != null && this.selectedWavFile.exists()) {
                this.selectedWavFile.renameTo(this.newName + ".wav");
            }
            Toast.makeText(this, "Filename Changed", 0).show();
            refreshFileList();
            return;
        }
        Toast.makeText(this, "Chosen Filename Already Exists", 0).show();
        // On a clash nothing is renamed and the row shows the old name again.
        editText.setText(this.selectedName);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void loadFileList() {
        if (this.startModule == 1 && RhythmsandScoresMain.soundMode) {
            this.sdPath = Prefs.getString("sd_path");
            this.folderName = "Rhythms by Sound";
        }
        if (this.startModule == 1 && !RhythmsandScoresMain.soundMode) {
            this.sdPath = Prefs.getString("sd_path");
            this.folderName = "Rhythms by Pulses";
        }
        if (this.startModule == 2) {
            this.sdPath = Prefs.getString("sd_path");
            this.folderName = "Notes";
        }
        if (this.startModule == 3) {
            this.sdPath = Prefs.getString("sd_path");
            this.folderName = "Scores";
        }
        Prefs.putString("ListFilesFolder", this.folderName);
        // Row ids start from 0 again, so they match the row positions built below.
        this.viewCount = 0;
        Uri parse = Uri.parse(this.sdPath);
        DocumentFile root = DocumentFile.fromTreeUri(this, parse);
        grantUriPermission(getPackageName(), parse, 3);
        int copyIndex = 0;
        if (root != null && root.exists()) {
            for (DocumentFile folder : root.listFiles()) {
                if (folder.isDirectory() && folder.getName().equals(this.folderName)) {
                    this.folderFiles = folder.listFiles();
                }
            }
            DocumentFile[] files = this.folderFiles;
            // A missing or empty folder adds no rows and starts no refresh timer.
            if (!(files == null || files.length == 0)) {
                this.fileNames = new String[files.length];
                this.selectedNames = new String[files.length];
                int index = 0;
                int xmlCount = 0;
                while (true) {
                    DocumentFile[] currentFiles = this.folderFiles;
                    if (index >= currentFiles.length) {
                        break;
                    }
                    this.fileNames[index] = currentFiles[index].getName();
                    // A name that contains .wav in any letter case gets no row; every other name
                    // counts as one.
                    if (!this.fileNames[index].toLowerCase().contains(".wav")) {
                        xmlCount++;
                    }
                    index++;
                }
                this.baseNames = new String[xmlCount];
                int nameCount = 0;
                // Strip the four-character extension from every non-.wav file
                for (int fileIndex = 0; fileIndex < this.folderFiles.length; fileIndex++) {
                    if (!this.fileNames[fileIndex].toLowerCase().contains(".wav")) {
                        this.currentName = this.folderFiles[fileIndex].getName();
                        // Song.xml becomes Song; a name shorter than four characters makes
                        // substring throw.
                        this.currentName = this.currentName.substring(0, this.currentName.length() - 4);
                        this.baseNames[nameCount] = this.currentName;
                        nameCount++;
                    }
                }
                this.listNames = new String[nameCount];
                int listCount = 0;
                // Copies baseNames into listNames one to one, so listNames[i] equals baseNames[i].
                while (copyIndex < nameCount) {
                    this.displayName = this.baseNames[copyIndex];
                    this.listNames[listCount] = this.displayName;
                    listCount++;
                    copyIndex++;
                }
                for (int row = 0; row < listCount; row++) {
                    EditText editText = new EditText(this);
                    editText.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The tag TextView<n> and the id n both carry the row index; onCreate and
                    // renameSelectedFile find a row by this id.
                    editText.setTag("TextView" + this.viewCount);
                    editText.setId(this.viewCount);
                    editText.setGravity(Gravity.CENTER_HORIZONTAL);
                    editText.setTextSize(20.0f);
                    this.fileListLayout.addView(editText);
                    editText.requestLayout();
                    editText.clearFocus();
                    // The row cannot take focus or select text, so a tap goes to its touch
                    // listener instead of opening the keyboard.
                    editText.setFocusable(false);
                    editText.setClickable(true);
                    editText.setFocusableInTouchMode(false);
                    editText.setTextIsSelectable(false);
                    editText.setText(this.listNames[row]);
                    this.editTexts.add(editText);
                    this.viewCount = this.viewCount + 1;
                    editText.setEnabled(true);
                    editText.setOnTouchListener(new SelectableEditTouchListener(this, editText));
                }
                startRefreshTimer();
            }
        }
    }

    /**
     * listReady stays false while the rows are removed and rebuilt.
     */
    public void refreshFileList() {
        this.listReady = false;
        this.fileListLayout.removeAllViews();
        // The rows are new views now, so none of them is selected or being renamed.
        this.selectedTextView = null;
        this.renamePending = false;
        this.viewCount = 0;
        loadFileList();
        this.listReady = true;
    }

    /**
     * Builds the delete confirmation from the deletedialog layout. The No and Yes labels are
     * tinted with the alerts color and each gets its own click listener; window feature 1 drops
     * the title bar, and ColorDrawable(0) makes the window background transparent.
     */
    public void showDeleteDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.deletedialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.TVDeleteQuestion);
        TextView textView2 = (TextView) inflate.findViewById(R.id.TextViewNo);
        TextView textView3 = (TextView) inflate.findViewById(R.id.TextViewYes);
        textView2.setTextColor(getResources().getColor(R.color.alerts));
        textView3.setTextColor(getResources().getColor(R.color.alerts));
        textView2.setOnClickListener(new DismissDialogListener(this));
        textView3.setOnClickListener(new DismissAndRefreshListener(this));
        this.deleteDialog = builder.create();
        this.deleteDialog.requestWindowFeature(1);
        this.deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.deleteDialog.show();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        // The order matters. initPreferences runs before any Prefs read, the views are found
        // before loadFileList adds rows to fileListLayout, and the saved selection is restored
        // after the rows exist, so findViewById can reach the row with the saved id.
        super.onCreate(bundle);
        setContentView(R.layout.abrir);
        initPreferences();
        this.fileListLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
        this.deleteButton = (Button) findViewById(R.id.BotonEliminar);
        this.renameButton = (Button) findViewById(R.id.BotonRename);
        this.scrollView = (ScrollView) findViewById(R.id.ScrollView1);
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Empty by default; loadFileList replaces it when startModule is 1, 2 or 3.
        this.sdPath = Prefs.getString("sd_path", "");
        this.moduleKeyword = Prefs.getString("ModuleKeyword", "Rhythm ");
        this.startModule = Prefs.getInt("Iniciodesde", 1);
        loadFileList();
        this.restoreSelection = Prefs.getBoolean("RecuperarSeleccion", false);
        // The saved row is shaded with button_pressed_color; if the saved id matches no row,
        // nothing is shaded.
        if (this.restoreSelection) {
            this.selectedName = Prefs.getString("selectedString", "");
            this.selectedFileId = Prefs.getInt("SelectedFileNumber", 0);
            this.selectedTextView = (TextView) findViewById(this.selectedFileId);
            TextView textView = this.selectedTextView;
            if (textView != null) {
                textView.setBackgroundColor(getResources().getColor(R.color.button_pressed_color));
            }
            this.scrollPosition = Prefs.getInt("ScrollPosition", 0);
        }
        this.deleteButton.setOnTouchListener(new ButtonTouchFeedbackListener(this));
        this.renameButton.setOnTouchListener(new EditTextActivationListener(this));
        if (this.restoreSelection) {
            // Posting to the ScrollView runs ScrollRestoreTask on a later pass of the UI thread,
            // after onCreate has added the rows.
            this.scrollView.post(new ScrollRestoreTask(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back stops the tick timer, as ExitTimerTask does when a row is opened.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        super.onBackPressed();
    }
}
