/*
 * Keeps one serialized object per class in files/store of the app's private storage. save writes
 * to a file named after the object's runtime class, load reads that file back, and remove deletes
 * it. Errors never reach callers: load returns null and save only logs.
 */
package com.dorvavio.smartbike.mvp.model.data;

import com.dorvavio.smartbike.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 按类名把 Serializable 对象存成应用私有目录下的文件，重启后仍在
 */
public class BikingDataStore {
    private static final BikingDataStore instance = new BikingDataStore();

    private BikingDataStore() {
    }

    public static BikingDataStore getInstance() {
        return instance;
    }

    private File fileOf(Class clazz) {
        // The directory is created on each access, so the first save after a fresh install also
        // works.
        File dir = new File(App.getInstance().getFilesDir(), "store");
        dir.mkdirs();
        return new File(dir, clazz.getName());
    }

    /**
     * 没有存过或读不出时返回 null
     */
    public Object load(Class clazz) {
        File file = fileOf(clazz);
        if (!file.exists())
            return null;
        // Any failure, such as a damaged file or a class whose serialized form no longer matches,
        // falls through to null, the same as a missing file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void save(Serializable data) {
        // The file name comes from data.getClass(), so a subclass instance is stored under the
        // subclass's name and must be loaded with that class. Each save overwrites the previous
        // file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(data.getClass())))) {
            out.writeObject(data);
        } catch (Exception e) {
            // A failed write is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    public void remove(Class clazz) {
        // The result of delete is ignored, so removing a class that was never saved does nothing.
        fileOf(clazz).delete();
    }
}
