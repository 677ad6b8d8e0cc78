/*
 * Eagerly created singleton that hands out one fixed owner id string.
 */
package com.dorvavio.smartbike.mvp.manager;

/**
 * 运营方：其 id 参与每个请求头的签名
 */
public class OwnerManager {
    private static final OwnerManager instance = new OwnerManager();
    private final String ownerId = "1";

    private OwnerManager() {
    }

    public static OwnerManager getInstance() {
        return instance;
    }

    /**
     * Returns the same string on every call; nothing in this class can change it.
     */
    public String getOwnerId() {
        return ownerId;
    }
}
