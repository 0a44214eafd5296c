/*
 * Runs AppSession.session directly with a single ThankYou tap and keeps its printout in memory. It
 * then checks the order of that printout: the PresentationActivity header first, then its ThankYou
 * button and the tap, then the MainActivity header.
 */
package com.zendaren.livepartiture.Live.run;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class RunAppTest {

    /** The start command opens the launcher screen, taps its button and follows it to the hub. */
    @Test
    public void startsOnPresentationAndTapsThrough() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AppSession.session(new String[]{"ThankYou"}, new PrintStream(bytes, true));
        String out = bytes.toString();

        int first = out.indexOf("== PresentationActivity");
        int tap = out.indexOf("> ThankYou");
        // The whole printout is the assertion message, so a failure shows what the session
        // printed.
        assertTrue(out, first >= 0 && out.indexOf("ThankYou Button") > first && tap > first);
        assertTrue(out, out.indexOf("== MainActivity") > tap);
    }
}
