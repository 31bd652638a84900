/*
 * A lazily created singleton holding a list of items and a data string. getInstance builds it on
 * first use, checking for null again inside a class-level lock.
 */
package com.fenvetix.foundation.security;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全配置解析
 */
public class SecurityParser {
    private static SecurityParser instance = null;
    public List items = new ArrayList();
    public String data;

    private SecurityParser() {}

    public static SecurityParser getInstance() {
        if (instance == null) {
            synchronized (SecurityParser.class) {
                if (instance == null) {
                    instance = new SecurityParser();
                }
            }
        }
        return instance;
    }
}
