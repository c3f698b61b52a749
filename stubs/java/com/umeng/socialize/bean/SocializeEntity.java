// Stand-in for the Umeng social share SDK (not obtainable here): only the members this app calls; nothing leaves the device, a share to a set-up platform with content succeeds at once.
package com.umeng.socialize.bean;

/**
 * 一次分享的记录：分享服务的描述符
 */
public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
