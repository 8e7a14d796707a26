package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class HomePermissionTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        TestSupport.clear(StoragePaths.whatsappStatusDir);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void assertTabs(home screen) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        assertEquals("Downloads", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void heldPermissionShowsTabs() {
        TestSupport.grantStorage();
        home screen = TestSupport.start(home.class);

        assertTabs(screen);
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionIsRequestedAndGrantShowsTabs() {
        home screen = TestSupport.start(home.class);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());

        screen.onRequestPermissionsResult(999, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        screen.onRequestPermissionsResult(1000, STORAGE, new int[0]);
        assertFalse(screen.isFinishing());

        TestSupport.grantStorage();
        screen.onRequestPermissionsResult(1000, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTabs(screen);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void denialClosesHome() {
        home screen = TestSupport.start(home.class);

        screen.onRequestPermissionsResult(1000, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(screen.isFinishing());
    }
}
