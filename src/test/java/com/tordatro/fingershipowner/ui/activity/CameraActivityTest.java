/*
 * Drives the camera flow under Robolectric, from a host screen's request to the callback that
 * receives the photo. The host starts CameraActivity with a callback. The camera screen hands an
 * image-capture intent to the device's camera app, pointing at a file under the app's provider.
 * The test writes that file itself. It then feeds the camera screen's result back, first to the
 * camera screen and then to the host, which is the order the platform delivers them. The callback
 * must end up with exactly that file.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void aPhotoTakenWithTheCameraReachesTheCallerAsAFile() throws Exception {
        // A fresh app process, as TestBackend readies it.
        backend.TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front; the test expects the capture intent to be the camera screen's first
        // started-for-result activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        List<File> taken = new ArrayList<>();
        // taken collects every file the callback delivers, so the size check at the end catches
        // both a missing and a repeated delivery.
        CameraActivity.start(host, taken::add);
        // The host's shadow only records the intent, so the test builds the camera screen from it
        // by hand.
        Intent cameraScreen = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraScreen.getComponent().getClassName());

        // The screen hands the capture to the device's camera app, with a uri of this app's provider.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraScreen).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.tordatro.fingershipowner.provider", output.getAuthority());

        // The camera app writes the photo and reports success (Robolectric's result stands in for it).
        File photo = (File) cameraScreen.getSerializableExtra("file");
        // The provider uri ends in the name of the file from the "file" extra, so the camera app
        // and the callback refer to the same file.
        assertTrue(output.getPath().endsWith(photo.getName()));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Four bytes are written, so the length check at the end shows the callback got the
            // written file and not an empty one.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result intent is null, so the screen can only rely on the file it chose itself.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // The host receives the camera screen's own result code and intent, as it would when that
        // screen finishes.
        shadowOf(host).receiveResult(cameraScreen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        assertEquals(1, taken.size());
        assertEquals(photo, taken.get(0));
        assertEquals(4, taken.get(0).length());
    }
}
