package com.example.item;

import java.util.ArrayList;
import java.util.List;

/**
 * One subtitle cue: its id, its text lines and its start time.
 */
public class SubRow {

    private String id;
    private List<String> contentList = new ArrayList<>();
    private String strTime;
    private long time;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Adds one text line to the cue.
     */
    public void setContentList(String line) {
        contentList.add(line);
    }

    public List<String> getContentList() {
        return contentList;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /**
     * "hh:mm:ss,mmm" (SRT) or "hh:mm:ss.mmm" (TTML) to milliseconds.
     */
    public static long timeConvert(String time) {
        String[] parts = time.split("[:,.]");
        return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60
                + Long.parseLong(parts[2])) * 1000 + Long.parseLong(parts[3]);
    }
}
