package com.galtavia.guangchangwu;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * Writes a post, showing what it was handed: the picture at "path" for type 1 (camera photo) and
 * 2 (album image), a frame of the video for type 4, no image for type 3 (text only).
 */
public class IssueActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        ImageView image = findViewById(R.id.issue_iv_image);
        String path = getIntent().getStringExtra("path");
        int type = getIntent().getIntExtra("type", 3);
        if (type == 1 || type == 2) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        } else if (type == 4) {
            image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
        }
    }
}
