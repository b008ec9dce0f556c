/*
 * Opens the system video recorder as soon as it is created. When the recorder returns OK with a
 * URI, it passes that URI's file path to IssueActivity as a type 4 post.
 */
package com.galtavia.guangchangwu;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Asks the system recorder for a video, then hands it to IssueActivity as a type 4 post.
 */
public class VideoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), CameraActivity.VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CameraActivity.VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, IssueActivity.class);
            intent.putExtra("path", GetPathFromUri.getInstance().getPath(this, data.getData()));
            intent.putExtra("type", 4);
            startActivity(intent);
        }
        // This also runs on cancel or when no URI came back, so the screen never outlives one
        // recorder result.
        finish();
    }
}
