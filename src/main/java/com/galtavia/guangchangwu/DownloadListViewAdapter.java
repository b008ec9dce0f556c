/*
 * Backs the download list with one simple_list_item_1 text row per DBVideoDetails; ArrayAdapter
 * takes each row's text from toString, which is the video_type_id.
 */
package com.galtavia.guangchangwu;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.galtavia.guangchangwu.db.DBVideoDetails;

import java.util.List;

/**
 * One row per downloaded video, showing its video_type_id.
 */
public class DownloadListViewAdapter extends ArrayAdapter<DBVideoDetails> {
    public DownloadListViewAdapter(List<DBVideoDetails> list, Context context) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
