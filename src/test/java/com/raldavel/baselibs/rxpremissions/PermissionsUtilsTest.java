/*
 * Tests PermissionsUtils by granting permissions through Robolectric's shadow application and by
 * answering pending requests on the fragment tagged "RxPermissions" directly, since no system
 * dialog appears. The callback `cb` appends F for each granted permission it is told about and B
 * when all are granted, so the log string records the order and count of reports.
 */
package com.raldavel.baselibs.rxpremissions;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {
    private final FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private String log = "";
    private final PermissionsUtils.CallBcak cb = new PermissionsUtils.CallBcak() {
        public void onFirstGranted() { log += "F"; }
        public void onGrantedBack() { log += "B"; }
    };

    private void grant(String... p) {
        shadowOf(act.getApplication()).grantPermissions(p);
    }

    /**
     * The request code is arbitrary here. Results use the platform values 0 (granted) and -1
     * (denied).
     */
    private void answer(String[] p, int... results) {
        act.getSupportFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, p, results);
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkPermissionAndDialogReport() {
        // The first check is answered "denied" and logs "false". After the grant, a check from a
        // fragment logs "true" straight away, giving "falsetrue".
        PermissionsUtils.checkPermission(act, CAMERA, g -> log += g);
        answer(new String[]{CAMERA}, -1);
        grant(CAMERA);
        Fragment f = new Fragment();
        act.getSupportFragmentManager().beginTransaction().add(f, "f").commitNow();
        PermissionsUtils.checkPermission(f, CAMERA, g -> log += g);
        assertEquals("falsetrue", log);

        // The positive button opens the system application settings screen; the negative button
        // runs the listener passed in, which sets the log to "C".
        PermissionsUtils.showPermissionDialog(act, CAMERA, (d, w) -> log = "C");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        PermissionsUtils.showPermissionDialog(act, CAMERA, (d, w) -> log = "C");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("C", log);
    }

    @Test
    public void requestsReportEachGrantAndAllGranted() {
        grant(CAMERA, INTERNET);
        PermissionsUtils.requestAllPermissions(act);
        // The recorded system request lists nine permissions.
        assertEquals(9, shadowOf(act).getLastRequestedPermission().requestedPermissions.length);

        PermissionsUtils.requestPhotoPermissions(act, cb);
        answer(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 0, 0);
        // Only the two storage permissions are answered, yet the log shows three F and then B.
        assertEquals("FFFB", log);

        PermissionsUtils.requestPermissions(act, cb);
        answer(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, 0, -1);
        // Fine location is granted and coarse is denied, so one F is logged and no B.
        assertEquals("FFFBF", log);
        grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        PermissionsUtils.requestPermissions(act, cb);
        // With both location permissions granted beforehand, the same call needs no answer and
        // logs three F and B again.
        assertEquals("FFFBFFFB", log);
    }
}
