/*
 * Hands out increasing ints, starting at 1, within one process.
 */
package com.dorvavio.smartbike.util.tools;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 每次调用给出一个不重复的整数，用作事件码和请求码（不超过 0xffff，Fragment 的请求码要求如此）
 */
public class IdGenerator {
    /**
     * AtomicInteger makes concurrent callers get distinct values; the count starts again at 1
     * whenever the process restarts.
     */
    private static final AtomicInteger next = new AtomicInteger(1);

    public static int generateId() {
        return next.getAndIncrement();
    }
}
