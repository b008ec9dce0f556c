/*
 * Lists downloaded videos recorded in the local database and lets the user play one, delete one,
 * or clear them all. The rows shown are dbVideoDetailses, read once in onCreate and handed to
 * DownloadListViewAdapter. The long-press handler removes entries from that list by position and
 * then notifies the adapter. Each entry's file lives under FileUtil.DOWNLOADPATH and is named by
 * its video_type_id, so a database row and its file are deleted together. When there are no rows,
 * a placeholder image replaces the ListView.
 */
package com.galtavia.guangchangwu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galtavia.guangchangwu.db.DBVideoDetails;
import com.galtavia.guangchangwu.db.VideoInfoManager;
import com.galtavia.guangchangwu.utils.FileUtil;
import com.galtavia.guangchangwu.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class DownloadActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvDelete, mIvReturn, mIvBj;
    private ListView mListView;
    /**
     * Used for deletions, while the second VideoInfoManager, videoInfoManager, serves the queries.
     */
    private VideoInfoManager dbManager;
    /**
     * Rows backing the adapter; the position given to the list listeners indexes into this list.
     */
    private List<DBVideoDetails> dbVideoDetailses;
    private VideoInfoManager videoInfoManager;
    private DownloadListViewAdapter downloadListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        dbManager = new VideoInfoManager(this);
        mIvDelete = findViewById(R.id.download_iv_delete);
        mIvBj = findViewById(R.id.download_iv_bj);
        mIvReturn = findViewById(R.id.download_iv_return);
        mListView = findViewById(R.id.download_listView);
        mIvDelete.setOnClickListener(this);
        mIvReturn.setOnClickListener(this);
        videoInfoManager = new VideoInfoManager(this);
        dbVideoDetailses = videoInfoManager.queryAll();
        // With no rows the adapter is never created, and the placeholder image is shown in place
        // of the list.
        if (dbVideoDetailses.size() == 0){
            mListView.setVisibility(View.GONE);
            mIvBj.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mIvBj.setVisibility(View.GONE);
            downloadListViewAdapter = new DownloadListViewAdapter(dbVideoDetailses, DownloadActivity.this);
            mListView.setAdapter(downloadListViewAdapter);
        }
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(DownloadActivity.this)
                        .setMessage("确定要删除么！注意(本地文件将会删除)")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row, then the file, then the in-memory entry are removed,
                                // all keyed by the same position; the list entry must go last
                                // because the first two steps read it.
                                dbManager.delete(dbVideoDetailses.get(position).getVideo_type_id());
                                boolean deleteFile = FileUtil.deleteFile(FileUtil.DOWNLOADPATH + "/" + dbVideoDetailses.get(position).getVideo_type_id());
                                // A toast appears only when the file was actually removed; the row
                                // and list entry are dropped either way.
                                if (deleteFile){
                                    ToastUtil.show(DownloadActivity.this, "删除成功");
                                }
                                dbVideoDetailses.remove(position);
                                downloadListViewAdapter.notifyDataSetChanged();
                            }
                        }).show();
                // Returning true consumes the long press so the item click listener does not also
                // fire.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
                // The path is built the same way as on delete: DOWNLOADPATH, a slash, then the
                // row's video_type_id.
                File file= new File(FileUtil.DOWNLOADPATH + "/" + dbVideoDetailses.get(position).getVideo_type_id());
                // A FileProvider content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the external
                // player read the file; the type is fixed to video/mp4 so a video app handles it.
                Uri uriVideo = FileProvider.getUriForFile(DownloadActivity.this, CameraActivity.AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriVideo, "video/mp4");
                DownloadActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.download_iv_return:
                finish();
                break;
            case R.id.download_iv_delete:
                new AlertDialog.Builder(this)
                        .setMessage("确定要清空列表么（注意:本地文件将会删除），长按视频可删除！")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The rows are queried again so the check reflects the database at
                                // the moment of confirming; if there are none, nothing is deleted
                                // and the view stays as it is.
                                dbVideoDetailses = videoInfoManager.queryAll();
                                if (dbVideoDetailses.size() > 0){
                                    dbManager.deleteAll();
                                    mListView.setVisibility(View.GONE);
                                    mIvBj.setVisibility(View.VISIBLE);
                                    // All rows are cleared first, then the whole download
                                    // directory is removed; the toast only shows when deleting the
                                    // directory reports success.
                                    boolean deleteDirectory = FileUtil.deleteDirectory(FileUtil.DOWNLOADPATH);
                                    if (deleteDirectory){
                                        ToastUtil.show(DownloadActivity.this, "删除成功");
                                    }
                                }
                            }
                        }).show();
                break;
            default:
                break;
        }
    }
}
