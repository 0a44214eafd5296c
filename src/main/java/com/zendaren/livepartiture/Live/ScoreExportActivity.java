package com.zendaren.livepartiture.Live;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import a.i.a.a_2;

public class ScoreExportActivity extends AppCompatActivity {
    a_2 documentFile;
    String categoryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The four ints go in under fixed keys, in this order.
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
        // Only startSource values 1, 2 and 3 set categoryName. Any other value keeps the previous
        // name, which starts out null.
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

        // TextUtils.isEmpty treats null as empty, so without a directory URI nothing happens.
        if (enableExport && !TextUtils.isEmpty(directoryUri)) {
            a_2 pickedDir = a_2.a(context, Uri.parse(directoryUri));
            // When several entries match, the last one's result from a_2.a is kept.
            for (a_2 file : pickedDir.f()) {
                if(file.e() && file.c().equals(categoryName)) {
                    // For example, prefix "Score ", id 3 and text "Intro" give "Score 3 -
                    // Intro.xml".
                    documentFile = file.a("//MIME type", fileNamePrefix + scoreId + " - " + scoreText + ".xml");
                }
            }
            try {
                OutputStream out = context.getContentResolver().openOutputStream(documentFile.d());
                context.getContentResolver().openInputStream(documentFile.d());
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
