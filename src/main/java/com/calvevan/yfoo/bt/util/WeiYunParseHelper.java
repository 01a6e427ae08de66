package com.calvevan.yfoo.bt.util;

import com.calvevan.yfoo.bt.engine.DownManager;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;

import java.io.IOException;

/**
 * The play URL of a torrent's file: that of its local file, which an engine task downloads.
 */
public class WeiYunParseHelper {

    public interface GetDownUrlListener {
    }

    public static class DownUrlData {
        public long taskId;
        public String url;
    }

    public static DownUrlData getDownUrl(String torrentPath, TorrentFileInfo info) throws IOException {
        DownUrlData data = new DownUrlData();
        data.taskId = XLTaskHelper.instance().addTorrentTask(torrentPath, DownManager.saveDir().getPath(), info.mFileIndex);
        XLTaskHelper.instance().startTask(data.taskId);
        data.url = XLTaskHelper.instance().getLocalUrl(data.taskId);
        return data;
    }
}
