/*
 * A single test that only launches the launcher activity and asserts nothing, so it passes unless
 * start-up throws.
 */
package com.telmenia.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would (the README's start command): Robolectric creates QttApplication
 * from the manifest, then the launcher activity. -Dapp.log=-Drobolectric.logging=stdout shows the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }
}
