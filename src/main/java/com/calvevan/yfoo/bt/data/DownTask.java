package com.calvevan.yfoo.bt.data;

/**
 * One download task; status 3 is a completed task.
 */
public class DownTask {
    public long taskId;
    public String name;
    public int status;
}
