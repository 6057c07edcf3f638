// Stand-in for MobileIMSDK's ConfigEntity: where the chat relay is.
package net.openmob.mobileimsdk.android.conf;

public class ConfigEntity {
    /** The relay's host; "host:port" also works and then overrides serverUDPPort. */
    public static String serverIP = "127.0.0.1";
    public static int serverUDPPort = 7901;
    /** 0 takes any free local port. */
    public static int localUDPPort = 0;
}
