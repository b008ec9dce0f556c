package com.galtavia.guangchangwu.db;

/**
 * One downloaded video: its video_type_id is the database key and the file's name under
 * FileUtil.DOWNLOADPATH.
 */
public class DBVideoDetails {
    private String video_type_id;

    public DBVideoDetails(String video_type_id) {
        this.video_type_id = video_type_id;
    }

    public String getVideo_type_id() {
        return video_type_id;
    }

    @Override
    public String toString() {
        return video_type_id;
    }
}
