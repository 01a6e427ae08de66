package com.calvevan.yfoo.bt.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One download task; status 3 is a completed task. A task added from a torrent has a sub-task per
 * file it downloads; a sub-task's taskId is the engine's.
 */
public class DownTask {
    public long taskId;
    public String name;
    public int status;
    public long size;
    public List<DownTask> subTasks = new ArrayList<>();
}
