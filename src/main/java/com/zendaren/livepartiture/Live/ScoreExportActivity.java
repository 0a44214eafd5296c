/*
 * Saves a score's XML data into one subfolder of a document tree the user has picked. exportFile
 * names the subfolder from MainActivity.startSource and RhythmsandScoresMain.soundMode, looks for
 * that folder among the tree's entries, creates a new XML file in it, and streams xmlDataWriter's
 * content into the file. putExportColumns is a separate static helper that adds four named integer
 * columns to a writer.
 */
package com.zendaren.livepartiture.Live;

import androidx.documentfile.provider.DocumentFile;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;


public class ScoreExportActivity extends AppCompatActivity {
    DocumentFile documentFile;
    String categoryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adds the four values under fixed column names, in this order.
     */
    public static void putExportColumns(
            XmlDataWriter xmlDataWriter, int scoreCounter, int scoreText, int coordinate, int isVisible)
    {
        xmlDataWriter.addInt(scoreCounter, "CounterNotas");
        xmlDataWriter.addInt(scoreText, "NombredeNotas");
        xmlDataWriter.addInt(coordinate, "UbicacionYNota");
        xmlDataWriter.addInt(isVisible, "PuntoVisibleoNo");
    }

    public void exportFile(
            boolean enableExport,
            String directoryUri,
            Context context,
            XmlDataWriter xmlDataWriter,
            int scoreId,
            String scoreText,
            String fileNamePrefix) {
        // startSource 1 splits on soundMode, and 2 and 3 map to fixed names. Any other value keeps
        // the earlier categoryName, which is null on first use and then matches no folder.
        if(MainActivity.startSource == 1 && RhythmsandScoresMain.soundMode){
            categoryName = "Rhythms by Sound";
        }
        if(MainActivity.startSource == 1 && !RhythmsandScoresMain.soundMode){
            categoryName = "Rhythms by Pulses";
        }
        if(MainActivity.startSource == 2){
            categoryName = "Notes";
        }
        if(MainActivity.startSource == 3){
            categoryName = "Scores";
        }

        // Nothing is done when export is off or no directory URI has been stored.
        if (enableExport && !TextUtils.isEmpty(directoryUri)) {
            DocumentFile pickedDir = DocumentFile.fromTreeUri(context, Uri.parse(directoryUri));
            // When several entries match, the last one's result from DocumentFile.createFile is kept;
            // with none, nothing is written, not even to a file made by an earlier export.
            documentFile = null;
            for (DocumentFile file : pickedDir.listFiles()) {
                // Only a directory whose name equals categoryName exactly is used.
                if(file.isDirectory() && file.getName().equals(categoryName)) {
                    // The file name is built as prefix, id, " - ", text, ".xml". For example,
                    // prefix "Score ", id 3 and text "Waltz" give "Score 3 - Waltz.xml".
                    documentFile = file.createFile("text/xml", fileNamePrefix + scoreId + " - " + scoreText + ".xml");
                }
            }
            if (documentFile == null) {
                return;
            }
            try {
                OutputStream out = context.getContentResolver().openOutputStream(documentFile.getUri());
                context.getContentResolver().openInputStream(documentFile.getUri()).close();
                xmlDataWriter.writeTo(out);
                out.flush();
                out.close();
            } catch(FileNotFoundException e){
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
