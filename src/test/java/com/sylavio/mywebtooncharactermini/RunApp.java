package com.sylavio.mywebtooncharactermini;

import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the app in Robolectric and writes its screen to target/screen.png (mvn -B test -Dtest=RunApp).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void start() throws Exception {
        // Nothing is clicked, so the screenshot shows the screen as first built, with any start-up
        // dialog still open.
        AppHost.setUp();
        ContentsMakerActivity activity = Robolectric.buildActivity(ContentsMakerActivity.class).setup().get();
        AppHost.screenshot(activity, "target/screen.png");
    }
}
