package com.xunlei.downloadlib.parameter;

/**
 * Stand-in for the BT engine's torrent metadata.
 */
public class TorrentInfo {
    public int mFileCount;
    public String mInfoHash;
    public boolean mIsMultiFiles;
    public String mMultiFileBaseFolder;
    public TorrentFileInfo[] mSubFileInfo;
}
