package com.xunlei.downloadlib.parameter;

/**
 * Stand-in for the BT engine's description of one file inside a torrent.
 */
public class TorrentFileInfo {
    public int mFileIndex;
    public String mFileName;
    public long mFileSize;
    public String mSubPath;
}
