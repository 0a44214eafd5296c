/*
 * Checks two rules the recording screens rely on. The first is that values written through
 * XmlDataWriter come back from XmlDataReader.parse2 grouped by key, in the order they were
 * written, with null for a key that was never written. The second is that RhythmsandScoresMain
 * maps a note length or rest position to a figure code through four static thresholds that act as
 * half-open bands. Each row of the tables in the second test checks one band edge.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zendaren.livepartiture.Live.XmlDataReader;
import com.zendaren.livepartiture.Live.XmlDataWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** The save format and the duration bands that the recording jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RhythmsRulesTest {

    @Test
    public void theReaderGivesBackEveryValueOfAKeyInOrderAndNullForAMissingKey() throws Exception {
        XmlDataWriter writer = new XmlDataWriter();
        writer.addInt(1, "DesplazamientoFiguras");
        writer.addInt(-100, "figuras");
        writer.addString(" C", "Names");
        writer.addInt(104, "figuras");
        writer.addString("C#", "Names");
        writer.addInt(0, "DesplazamientoFiguras");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.writeTo(out);

        XmlDataReader reader = XmlDataReader.parse2(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(Arrays.asList(-100, 104), reader.getInts("figuras"));
        // Expected order is 1 then 0, the write order and not sorted order.
        assertEquals(Arrays.asList(1, 0), reader.getInts("DesplazamientoFiguras"));
        assertEquals(Arrays.asList(" C", "C#"), reader.getStrings("Names"));
        // An absent key yields null, not an empty list, from both getInts and getStrings.
        assertNull(reader.getInts("tiemposnotas"));
        assertNull(reader.getStrings("tiemposnotas"));
    }

    @Test
    public void notesAndRestsFallIntoHalfOpenBandsAndEighthRestsNeedTheSetting() {
        RhythmsandScoresMain main = new RhythmsandScoresMain();
        // The thresholds are statics, so they are set here to fix the bands; each band runs from
        // its threshold up to one below the next.
        RhythmsandScoresMain.corcheaThreshold = 233;
        RhythmsandScoresMain.negraThreshold = 400;
        RhythmsandScoresMain.blancaThreshold = 740;
        RhythmsandScoresMain.redondaThreshold = 1400;
        // Each pair is {currentTick, expected figureType}. For example, 399 is below
        // negraThreshold 400 and so gives 2, while 400 gives 4; 232 is below corcheaThreshold 233
        // and gives 1.
        int[][] notes = {{232, 1}, {233, 2}, {399, 2}, {400, 4}, {739, 4}, {740, 8}, {1399, 8}, {1400, 16}};
        for (int[] note : notes) {
            main.currentTick = note[0];
            main.updateRhythmLabel();
            assertEquals("note of " + note[0], note[1], main.figureType);
        }
        // Each row is {restPos, figureType with silsCorchea off, figureType with it on}. Positions
        // 233 and 399 give 0 with the setting off but 102 with it on; from 400 up the setting
        // makes no difference.
        int[][] rests = {{232, 0, 0}, {233, 0, 102}, {399, 0, 102}, {400, 104, 104}, {740, 108, 108}, {1400, 116, 116}};
        for (int[] rest : rests) {
            // Each rest is checked twice, with sils 0 and then 1, and rest[1 + sils] picks the
            // matching expected code.
            for (int sils = 0; sils < 2; sils++) {
                main.silsCorchea = sils == 1;
                main.restPos = rest[0];
                main.updateRestLabel();
                assertEquals("rest of " + rest[0], rest[1 + sils], main.figureType);
            }
        }
    }
}
