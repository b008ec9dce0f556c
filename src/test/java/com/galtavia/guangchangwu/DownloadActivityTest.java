/*
 * Exercises DownloadActivity against the video_info table and the download folder. Rows are
 * inserted straight through VideoInfoManager before the screen is built, and files are created
 * under FileUtil.DOWNLOADPATH. Each delete action is then checked both in the table and on disk.
 * The database and folder persist between open calls within a test, so a second open adds to what
 * the first left.
 */
package com.galtavia.guangchangwu;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavia.guangchangwu.db.VideoInfoManager;
import com.galtavia.guangchangwu.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private final VideoInfoManager db = new VideoInfoManager(RuntimeEnvironment.getApplication());
    private DownloadActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        StartTest.mountSdCard();
    }

    // adds the videos to the table, then opens the screen
    private void open(String... ids) {
        for (String id : ids) {
            ContentValues values = new ContentValues();
            values.put("video_type_id", id);
            db.getWritableDatabase().insert(VideoInfoManager.TABLE_VIDEO, null, values);
        }
        // The activity is built after the inserts, so its first query already sees them.
        activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        list = activity.findViewById(R.id.download_listView);
    }

    private static File download(String id) throws Exception {
        File file = new File(FileUtil.DOWNLOADPATH, id);
        // Creates the download folder when it is missing; the file stays empty because only its
        // existence is checked.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private long confirmThenCountRows() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), VideoInfoManager.TABLE_VIDEO);
    }

    @Test
    public void listShowsOneRowPerVideoOrThePlaceholder() {
        open();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_iv_bj).getVisibility());
        open("v1", "v2");
        assertEquals(View.GONE, activity.findViewById(R.id.download_iv_bj).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // The test expects rows in the order they were inserted.
        assertEquals("v2", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
    }

    @Test
    public void tappingRowPlaysItsFile() {
        open("v1");
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The file is shared through a content URI under the app's fileprovider authority, with
        // read permission granted to the player.
        assertEquals("content://com.galtavia.guangchangwu.fileprovider/download/v1", play.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void longPressDeletesRowAndFile() throws Exception {
        File file = download("v1");
        open("v1", "missing", "v3");
        // Position 1 is "missing", which has a row but no file.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
        // The test expects its row to be removed but no toast, since there was no file to delete.
        assertEquals(2, confirmThenCountRows());
        assertNull(ShadowToast.getTextOfLatestToast());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(1, confirmThenCountRows());
        assertFalse(file.exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The list refreshes in place: after both deletes only v3 remains.
        assertEquals(1, list.getCount());
        assertEquals("v3", list.getItemAtPosition(0).toString());
    }

    @Test
    public void clearAllDeletesRowsAndFolderOnlyWithRows() throws Exception {
        File file = download("v1");
        open();
        activity.findViewById(R.id.download_iv_delete).performClick();
        // With an empty table, clearing leaves the folder and its file alone and shows no toast.
        assertEquals(0, confirmThenCountRows());
        assertTrue(file.exists());
        assertNull(ShadowToast.getTextOfLatestToast());

        open("v1", "v2");
        activity.findViewById(R.id.download_iv_delete).performClick();
        assertEquals(0, confirmThenCountRows());
        // With rows present, the whole download folder is removed, not just the listed files.
        assertFalse(file.getParentFile().exists());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnFinishes() {
        open();
        activity.findViewById(R.id.download_iv_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
