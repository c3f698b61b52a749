// The start command's host (not part of the app): the backend stand-in, then the app from its
// manifest under Robolectric, run until it settles; prints that screen and saves it as a PNG.
// Run it with: mvn -q test -Dtest=AppStart
package apphost;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @BeforeClass
    public static void backend() {
        System.out.println("Backend stand-in at " + AppHost.startServer().baseUrl());
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        Activity screen = host.settle(Long.getLong("quietMs", 4000), Long.getLong("maxMs", 60000));
        System.out.println(AppHost.describe(screen));
        File png = new File(System.getProperty("png", "target/start-screen.png"));
        AppHost.savePng(screen, png);
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
