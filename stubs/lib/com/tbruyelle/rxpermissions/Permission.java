// Stand-in for RxPermissions 0.9 (RxJava 1): the result of one permission in requestEach.
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
