package com.calvevan.yfoo.bt.engine;

import android.os.Environment;

import com.calvevan.yfoo.bt.data.DownTask;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.*;

/**
 * The download list: a task per torrent added, a sub-task per file the engine runs. The screens post
 * CHANGED after they change tasks, and the lists reload.
 */
public class DownManager {

    public static final String CHANGED = "downTaskChanged";
    static final List<DownTask> tasks = new ArrayList<>();
    static final XLTaskHelper engine = XLTaskHelper.instance();
    static long nextId = 1;

    /** Runs job on the io thread and hands what it emits to next on the main thread. */
    public static Disposable io(ObservableOnSubscribe<Object> job, Consumer<Object> next, Consumer<Throwable> error) {
        return Observable.create(job).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error);
    }

    public static File saveDir() {
        return new File(Environment.getExternalStorageDirectory(), "fastCloud");
    }

    /** Adds the file only, or all when only is null. */
    public static synchronized DownTask add(String torrentPath, TorrentInfo info, String name, TorrentFileInfo only) throws Exception {
        DownTask task = new DownTask();
        task.taskId = nextId++;
        task.name = name;
        for (TorrentFileInfo file : info.mSubFileInfo) {
            if (only != null && only.mFileIndex != file.mFileIndex) continue;
            DownTask sub = new DownTask();
            sub.taskId = engine.addTorrentTask(torrentPath, saveDir().getPath(), file.mFileIndex);
            sub.name = file.mSubPath + file.mFileName;
            task.size += sub.size = file.mFileSize;
            task.subTasks.add(sub);
        }
        tasks.add(task);
        return task;
    }

    /** The tasks with that status, or all at -1. */
    public static synchronized List<DownTask> list(int status) {
        List<DownTask> list = new ArrayList<>();
        for (DownTask task : tasks) if (sync(task) == status || status == -1) list.add(task);
        return list;
    }

    public static synchronized List<DownTask> subTasks(long taskId) {
        for (DownTask task : list(-1)) if (task.taskId == taskId) return new ArrayList<>(task.subTasks);
        return new ArrayList<>();
    }

    public static synchronized void start(List<DownTask> list, boolean resume) {
        for (DownTask task : list) {
            sync(task);
            for (DownTask file : files(task)) if (!resume || file.status == 2) engine.startTask(file.taskId);
        }
    }

    public static synchronized void pause(List<DownTask> list) {
        for (DownTask task : list) for (DownTask file : files(task)) engine.stopTask(file.taskId);
    }

    /** A task left with no file goes too. */
    public static synchronized void delete(List<DownTask> list) {
        for (DownTask task : list) {
            for (DownTask file : files(task)) engine.removeTask(file.taskId);
            if (!tasks.remove(task)) for (DownTask parent : tasks) parent.subTasks.remove(task);
        }
        tasks.removeIf(task -> task.subTasks.isEmpty());
    }

    static List<DownTask> files(DownTask task) {
        return task.subTasks.isEmpty() ? Collections.singletonList(task) : task.subTasks;
    }

    /** A task is 3 when all its files are, else 1 when one runs, else 2 when one is paused, else 0. */
    static int sync(DownTask task) {
        int[] count = new int[4];
        for (DownTask file : files(task)) if ((file.status = engine.getTaskStatus(file.taskId)) >= 0) count[file.status]++;
        if (!task.subTasks.isEmpty()) task.status = count[3] == task.subTasks.size() ? 3 : count[1] > 0 ? 1 : count[2] > 0 ? 2 : 0;
        return task.status;
    }
}
