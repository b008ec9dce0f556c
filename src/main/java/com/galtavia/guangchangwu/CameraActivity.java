/*
 * Shows a set of radio buttons for starting a post from a camera photo, an album image, text or
 * video, and sends each choice onward. The camera and album choices go out through
 * startActivityForResult. onActivityResult then turns the returned image into a file path and
 * passes it to IssueActivity with a numeric type: 1 for camera, 2 for album, 3 for text and 4 for
 * the video request code. openCamera and onActivityResult share state through fileName and
 * cameraUri, so the result handler relies on openCamera having run first in the same instance. The
 * text and video choices start their activities directly without waiting for a result.
 */
package com.galtavia.guangchangwu;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.galtavia.guangchangwu.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    private RadioButton mCamera;
    private RadioButton mPhoto;
    private RadioButton mCharacter;
    private RadioButton mVideo;
    private ImageView mExit;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; their
     * values only need to be distinct from each other.
     */
    public static final int CAMERA = 1001;
    public static final int ALBUM = 1002;
    public static final int VIDEO = 1003;
    /**
     * Directory where camera captures are written, built from the external storage root when the
     * class is loaded.
     */
    public static final String ABSOLUTEPATH = Environment.getExternalStorageDirectory() + "/guangchangwu/pictures/";
    /**
     * FileProvider authority used to build content URIs; it must match the provider declared for
     * the app, and DownloadActivity reuses it.
     */
    public static final String AUTHORITY = "com.galtavia.guangchangwu.fileprovider";
    /**
     * Output URI handed to the camera; set by openCamera and read back by the VIDEO branch of
     * onActivityResult.
     */
    private Uri cameraUri;
    /**
     * Name of the last file made by createMediaFile, reused by the CAMERA result branch to rebuild
     * the path of the captured image.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mCamera = findViewById(R.id.camera_rb_camera);
        mPhoto = findViewById(R.id.camera_rb_photo);
        mCharacter = findViewById(R.id.camera_rb_character);
        mVideo = findViewById(R.id.camera_rb_video);
        mExit = findViewById(R.id.camera_iv_exit);
        mCamera.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mCharacter.setOnClickListener(this);
        mVideo.setOnClickListener(this);
        mExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_rb_camera:
                // 相机
                openCamera();
                break;
            case R.id.camera_rb_photo:
                // 相册
                openAlbum();
                break;
            case R.id.camera_rb_character:
                // 文字添加活动
                Intent characterIntent = new Intent(this, IssueActivity.class);
                // Type 3 marks a text-only post, so no path extra is sent in this case.
                characterIntent.putExtra("type", 3);
                startActivity(characterIntent);
                break;
            case R.id.camera_rb_video:
                // 录像
                Intent videoIntent = new Intent(this, VideoActivity.class);
                startActivity(videoIntent);
                break;
            case R.id.camera_iv_exit:
                CameraActivity.this.finish();

                break;
            default:
                break;
        }
    }

    /**
     * True only when external storage is mounted with read and write access; openAlbum does
     * nothing at all when this returns false.
     */
    public boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 打开系統相册的界面
     */
    public void openAlbum() {
        //判断是否存在SDCard
        if (isSdCardExist()) {
            Intent intent;
            //适配安卓4.4
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, ALBUM);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        //创建Intent，用于打开相机
        Intent intent = new Intent();
        //设置Action为拍照
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断版本：如果是7.0开启FileProvider临时授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(CameraActivity.this, AUTHORITY, new File(createMediaFile()));
        } else {
            cameraUri = Uri.fromFile(new File(createMediaFile()));
        }
        // With EXTRA_OUTPUT set, the camera writes the full-size image to this URI rather than
        // returning a thumbnail in the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * 创建媒体文件
     *
     * @return 媒体文件的地址
     */
    public String createMediaFile() {
        // The name is the current time as year, underscore, month and day, underscore, hours
        // minutes seconds, plus .jpg, so two captures within the same second map to the same file.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MMdd_HHmmss");
        String filename = timeStampFormat.format(new Date());
        fileName = filename + ".jpg";
        File mediaStorageDir = new File(ABSOLUTEPATH);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File mediaFile = null;
        if (!TextUtils.isEmpty(fileName)) {
            mediaFile = new File(ABSOLUTEPATH, fileName);
        }
        return mediaFile.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imagePath;
        // One intent to IssueActivity is built up front and filled by whichever branch succeeds;
        // nothing is started when the result is not OK.
        Intent intent = new Intent(CameraActivity.this, IssueActivity.class);
        switch (requestCode) {
            case CAMERA:
               if (resultCode == RESULT_OK) {
                   // The camera returns no path, so the path is rebuilt from the fileName saved by
                   // createMediaFile.
                   intent.putExtra("path", FileUtil.PICTUREPATH + "/" + fileName);
                   intent.putExtra("type", 1);
                   startActivity(intent);
               }
               break;
            case ALBUM:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        //对URI进行转码获得路径
                        imagePath = GetPathFromUri.getInstance().getPath(this, uri);
                        File imageFile = new File(imagePath);
                        if (imageFile.isFile()) {
                            intent.putExtra("path", imagePath);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case VIDEO:
                if (resultCode == RESULT_OK) {
                    // This branch resolves the path from the stored cameraUri rather than from the
                    // result data.
                    imagePath = GetPathFromUri.getInstance().getPath(this, cameraUri);
                    intent.putExtra("path", imagePath);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
