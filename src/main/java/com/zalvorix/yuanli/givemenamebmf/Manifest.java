/*
 * Defines the name string of a custom push-message permission as a constant.
 */
package com.zalvorix.yuanli.givemenamebmf;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.fenchuikudang.pipiliang.permission.JPUSH_MESSAGE";
    }
}
