/*
 * Drives CameraActivity's post buttons under Robolectric and follows each one into IssueActivity:
 * a camera photo as type 1, an album image as type 2, text as type 3, and video through
 * VideoActivity as type 4, plus the exit button. Helpers tap a button and take its request, feed
 * back a result, and write a small JPEG where a picture is expected. They then build IssueActivity
 * from the returned intent to check its image view.
 */
package com.galtavia.guangchangwu;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private CameraActivity activity;

    @Before
    public void setUp() {
        StartTest.mountSdCard();
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    /**
     * Clicks a button and returns its startActivityForResult request, or null if there is none.
     * The plain started-activity queue is drained too, so a later answer call sees only what the
     * result started.
     */
    private IntentForResult tap(int id) {
        activity.findViewById(id).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        return request;
    }

    /**
     * Delivers a fake result for the request and returns the activity that the result started, or
     * null when there is none.
     */
    private Intent answer(IntentForResult request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void writePicture(Uri uri) throws Exception {
        OutputStream out = activity.getContentResolver().openOutputStream(uri);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static ImageView shownImage(Intent issue, int type) {
        assertEquals(IssueActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(type, issue.getIntExtra("type", 0));
        // Building IssueActivity runs its onCreate, which fills the image view from the intent's
        // path and type.
        return Robolectric.buildActivity(IssueActivity.class, issue).setup().get().findViewById(R.id.issue_iv_image);
    }

    @Test
    public void cameraPhotoOpensIssueWithTheTakenPicture() throws Exception {
        // A cancelled camera result must start nothing.
        assertNull(answer(tap(R.id.camera_rb_camera), RESULT_CANCELED, null));
        IntentForResult request = tap(R.id.camera_rb_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // Plays the camera app's part by writing a picture to the EXTRA_OUTPUT URI taken from the
        // request.
        writePicture((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The OK result carries no data, so the path must come from the activity's own
        // EXTRA_OUTPUT file.
        Intent issue = answer(request, RESULT_OK, null);
        File picture = new File(issue.getStringExtra("path"));
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);
        assertNotNull(shownImage(issue, 1).getDrawable());
    }

    @Test
    public void albumPictureOpensIssueOnlyWithStorageAndAFile() throws Exception {
        // While storage is not yet marked mounted, tapping the album button starts no picker.
        assertNull(tap(R.id.camera_rb_photo));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri gallery = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        IntentForResult request = tap(R.id.camera_rb_photo);
        assertEquals(gallery, request.intent.getData());
        // A gallery URI with no matching row must not open IssueActivity.
        assertNull(answer(request, RESULT_OK, new Intent().setData(Uri.withAppendedPath(gallery, "404"))));

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "album.jpg");
        // Inserting the row gives the picture a real content URI that the activity must turn into
        // a readable file path.
        Uri picture = activity.getContentResolver().insert(gallery, values);
        writePicture(picture);
        Intent issue = answer(tap(R.id.camera_rb_photo), RESULT_OK, new Intent().setData(picture));
        assertTrue(new File(issue.getStringExtra("path")).length() > 0);
        assertNotNull(shownImage(issue, 2).getDrawable());
    }

    @Test
    public void textPostOpensIssueWithoutPath() {
        activity.findViewById(R.id.camera_rb_character).performClick();
        Intent issue = shadowOf(activity).getNextStartedActivity();
        assertNull(issue.getStringExtra("path"));
        assertNull(shownImage(issue, 3).getDrawable());
    }

    @Test
    public void videoPostRecordsThenOpensIssue() {
        activity.findViewById(R.id.camera_rb_video).performClick();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        IntentForResult request = shadowOf(video).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, request.intent.getAction());

        // The recorder result is a file: URI, so the expected path is that URI's path unchanged,
        // and no file needs to exist there.
        Uri recorded = Uri.fromFile(new File(video.getCacheDir(), "video.mp4"));
        shadowOf(video).receiveResult(request.intent, RESULT_OK, new Intent().setData(recorded));
        Intent issue = shadowOf(video).getNextStartedActivity();
        assertEquals(recorded.getPath(), issue.getStringExtra("path"));
        shownImage(issue, 4);
        assertTrue(video.isFinishing());
    }

    @Test
    public void exitFinishes() {
        activity.findViewById(R.id.camera_iv_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
