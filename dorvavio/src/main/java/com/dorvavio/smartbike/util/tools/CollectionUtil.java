/*
 * Null-tolerant collection helpers: an emptiness check and a conversion from path strings to File
 * objects.
 */
package com.dorvavio.smartbike.util.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 路径转成文件；null 得到空列表
     */
    public static List<File> toFiles(List<String> paths) {
        List<File> files = new ArrayList<>();
        // Files are only wrapped, not checked for existence; a null element makes new File throw
        // NullPointerException.
        if (paths != null)
            for (String path : paths)
                files.add(new File(path));
        return files;
    }
}
