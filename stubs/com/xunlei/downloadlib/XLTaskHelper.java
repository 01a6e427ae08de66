/*
 * Parses a .torrent's bencode into maps, lists, Longs and byte arrays, uses the SHA-1 of the
 * top-level info dictionary's raw bytes as the info hash, and treats a single-file torrent as a
 * one-entry file list. Each task maps an id to its target file, expected size and status, and only
 * getTaskStatus moves a running task to completed.
 */
package com.xunlei.downloadlib;

import android.net.Uri;

import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;

/**
 * Stand-in for the BT download engine: reads .torrent files for real (bencode). The download is a
 * plain stand-in (no BT network): a task per file, 0 added, 1 running, 2 stopped, 3 completed once
 * the file is in place with its size.
 */
public class XLTaskHelper {

    static final XLTaskHelper INSTANCE = new XLTaskHelper();
    final Map<Long, Object[]> tasks = new HashMap<>(); // {File, size, status}
    long nextId = 1;
    byte[] b;
    int p, infoStart, infoEnd;

    public static XLTaskHelper instance() {
        return INSTANCE;
    }

    public synchronized TorrentInfo getTorrentInfo(String path) throws IOException {
        try {
            b = Files.readAllBytes(new File(path).toPath());
            p = infoEnd = 0;
            Map<?, ?> info = (Map<?, ?>) ((Map<?, ?>) read(0)).get("info");
            TorrentInfo torrent = new TorrentInfo();
            torrent.mInfoHash = String.format("%040x", new java.math.BigInteger(1, MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(b, infoStart, infoEnd))));
            String name = text(info.get("name"));
            List<?> files = (List<?>) info.get("files");
            torrent.mIsMultiFiles = files != null;
            torrent.mMultiFileBaseFolder = files != null ? name : "";
            if (files == null) files = List.of(Map.of("length", info.get("length"), "path", List.of(info.get("name"))));
            torrent.mFileCount = files.size();
            torrent.mSubFileInfo = new TorrentFileInfo[files.size()];
            for (int i = 0; i < files.size(); i++) {
                List<?> parts = (List<?>) ((Map<?, ?>) files.get(i)).get("path");
                TorrentFileInfo sub = torrent.mSubFileInfo[i] = new TorrentFileInfo();
                sub.mFileIndex = i;
                sub.mFileSize = (Long) ((Map<?, ?>) files.get(i)).get("length");
                sub.mFileName = text(parts.get(parts.size() - 1));
                sub.mSubPath = "";
                for (Object part : parts.subList(0, parts.size() - 1)) sub.mSubPath += text(part) + "/";
            }
            return torrent;
        } catch (Exception e) {
            throw new IOException("不是有效的种子文件: " + path, e);
        }
    }

    static String text(Object bytes) {
        return new String((byte[]) bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The bencoded value at p; keeps where the top-level "info" lies. */
    Object read(int depth) {
        byte c = b[p];
        if (c == 'l' || c == 'd') {
            p++;
            List<Object> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            while (b[p] != 'e') {
                if (c == 'l') list.add(read(depth + 1));
                else {
                    String key = text(read(depth + 1));
                    int start = p;
                    map.put(key, read(depth + 1));
                    if (depth == 0 && key.equals("info")) {
                        infoStart = start;
                        infoEnd = p;
                    }
                }
            }
            p++;
            return c == 'l' ? list : map;
        }
        int end = p;
        while (b[end] != (c == 'i' ? 'e' : ':')) end++;
        String number = new String(b, c == 'i' ? p + 1 : p, end - p - (c == 'i' ? 1 : 0));
        p = end + 1;
        if (c == 'i') return Long.parseLong(number);
        p += Integer.parseInt(number);
        return Arrays.copyOfRange(b, end + 1, p);
    }

    public synchronized long addTorrentTask(String torrentPath, String savePath, int index) throws IOException {
        TorrentInfo torrent = getTorrentInfo(torrentPath);
        TorrentFileInfo info = torrent.mSubFileInfo[index];
        tasks.put(nextId, new Object[]{new File(savePath, (torrent.mIsMultiFiles ? torrent.mMultiFileBaseFolder + "/" : "") + info.mSubPath + info.mFileName), info.mFileSize, 0});
        return nextId++;
    }

    public synchronized void startTask(long id) {
        if (getTaskStatus(id) == 0 || getTaskStatus(id) == 2) tasks.get(id)[2] = 1;
        getTaskStatus(id);
    }

    public synchronized void stopTask(long id) {
        if (getTaskStatus(id) == 1) tasks.get(id)[2] = 2;
    }

    public synchronized void removeTask(long id) {
        tasks.remove(id);
    }

    /** -1 when there is no such task. */
    public synchronized int getTaskStatus(long id) {
        Object[] task = tasks.get(id);
        if (task == null) return -1;
        File file = (File) task[0];
        // Unlike the real engine, which fetches the data, nothing here writes the file: completion
        // waits for it to appear at exactly the expected length.
        if ((int) task[2] == 1 && file.length() == (long) task[1] && file.isFile()) task[2] = 3;
        return (int) task[2];
    }

    public synchronized String getLocalUrl(long id) {
        return Uri.fromFile((File) tasks.get(id)[0]).toString();
    }
}
