// Stand-in for ShareSDK (cn.sharesdk, a vendor share service): a share target, known by its name.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;

    public Platform(String name) { this.name = name; }

    public String getName() { return name; }
}
