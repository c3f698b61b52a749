/*
 * Checks what the manifest's Application, Deeper, sets up in onCreate: the database executor, the
 * image loader, version name, app identity, starting LocationServer and a logged-out state. A
 * second test stores a login and a city through their DAOs, runs onCreate again, and expects both
 * read back.
 */
package com.belroria.unixue;

import android.content.Intent;

import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.server.LocationServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Application from the manifest and the layers every screen rests on. */
public class FoundationTest extends AppTestBase {

    @Test
    public void applicationStartsFromTheManifest() {
        Deeper app = (Deeper) RuntimeEnvironment.getApplication();
        assertTrue(Deeper.dbExecutor != null);
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("2.1.9.1.1", Deeper.getVersionName());
        assertEquals("unixue", Deeper.app_identity);
        // getNextStartedService yields the first service start the application shadow recorded,
        // which must be LocationServer.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationServer.class.getName(), service.getComponent().getClassName());
        assertFalse(Deeper.isIsLogin());
    }

    @Test
    public void storedLoginAndCityOutliveTheNextStart() {
        // A login with user id and token and a city are saved before onCreate is run again.
        LoginInfEntity login = new LoginInfEntity();
        login.setUser_id(1);
        login.setToken("t");
        new LoginInfoDao().updateOrInsert(login);
        LocationEntity city = new LocationEntity();
        city.setCity("北京市");
        new LocationDao().updateOrInsert(city);
        // A new process of the app runs onCreate again over the same files.
        RuntimeEnvironment.getApplication().onCreate();
        // After onCreate the stored login counts as logged in, and both records are read back
        // unchanged.
        assertTrue(Deeper.isIsLogin());
        assertEquals("t", new LoginInfoDao().findFirst(LoginInfEntity.class).getToken());
        assertEquals("北京市", new LocationDao().findFirst(LocationEntity.class).getCity());
    }
}
