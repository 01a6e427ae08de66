/*
 * A file or folder entry from the listing, search, recent, recovery and info endpoints. Gson sets
 * the snake_case fields from the JSON keys of the same spelling, so renaming a field stops it
 * being filled.
 */
package com.calvevan.yfoo.fastCloud.model;

import com.nmmedit.protect.NativeUtil;

/**
 * 网盘文件
 */
public class CloudFile {
    /**
     * A separate value from file_id; the listings carry both.
     */
    public long id;
    public long file_id;//文件id  文件的唯一id
    public long folder_id;//上级文件夹id
    public String title;//文件名称
    public String extend;//扩展文件名
    public long create_time;//创建时间
    public long file_size;//文件大小
    public int file_type;
    /**
     * An int flag, not a boolean, so it is compared against the number the server sends.
     */
    public int is_dir;//是否是文件夹

    static {
        NativeUtil.classesInit0(261);
    }

    public long getId() { return id; }

    public native void setId(long id);

    public long getFile_id() { return file_id; }

    public native void setFile_id(long file_id);

    public native long getFolder_id();

    public native void setFolder_id(long folder_id);

    public String getTitle() { return title; }

    public native void setTitle(String title);

    public String getExtend() { return extend; }

    public native void setExtend(String extend);

    public long getCreate_time() { return create_time; }

    public native void setCreate_time(long create_time);

    public native long getFile_size();

    public native void setFile_size(long file_size);

    public native int getFile_type();

    public native void setFile_type(int file_type);

    public int getIs_dir() { return is_dir; }

    public native void setIs_dir(int is_dir);

    @Override
    public native String toString();
}
