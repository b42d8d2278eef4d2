// The app's start command: launches the app from its launcher activity under Robolectric, against the backend
// replacement, follows it to the first screen that waits for the user, prints each screen with its texts and
// writes a picture of the last one to target/start.png.
package com.bravero.ricebowl.start;

import android.app.Activity;

import com.bravero.ricebowl.mvp.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        Activity screen = app.launch();
        while (true) {
            app.idle(500);
            System.out.println("screen: " + screen.getClass().getSimpleName() + " " + AppDriver.texts(screen.getWindow().getDecorView()));
            Activity next = app.next(5000);
            if (next == null && screen instanceof GuideActivity) {
                // a first run: page through the guide as a user does, then confirm on its last page
                app.confirmGuide(screen);
                System.out.println("guide: paged to the last page and confirmed");
                next = app.next(5000);
            }
            if (next == null) {
                break;
            }
            screen = next;
        }
        AppDriver.picture(screen, "target/start.png");
        System.out.println("waiting for the user on " + screen.getClass().getSimpleName() + "; picture: target/start.png");
    }
}
