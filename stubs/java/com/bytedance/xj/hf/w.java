// Stand-in for the crash type of ByteDance's crash SDK (npth), obfuscated as
// com.bytedance.xj.hf.w, which the registry does not serve; xj() is the type's name (README:
// Stand-ins).
package com.bytedance.xj.hf;

public enum w {
    JAVA("java"),
    CUSTOM_JAVA("custom_java"),
    ANR("anr");

    private final String name;

    w(String name) {
        this.name = name;
    }

    public String xj() {
        return name;
    }
}
