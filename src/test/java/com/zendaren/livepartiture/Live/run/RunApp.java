package com.zendaren.livepartiture.Live.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app in Robolectric from its launcher (see AppSession) and exits 0,
 * or 1 if the session failed. Arguments are the view-id names to tap in order ("back" presses
 * Back, "wait:MS" lets MS milliseconds pass). System properties: sd_path=DIR stores DIR as the
 * storage folder (a file: URI), tone=HZ feeds the microphone a sine tone of HZ.
 */
public class RunApp {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The session runs in Robolectric's own class loader, so the taps travel as a property.
        System.setProperty("run.taps", String.join(" ", args));
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
