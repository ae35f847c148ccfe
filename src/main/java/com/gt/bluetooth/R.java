package com.gt.bluetooth;

public final class R {
    public static final class drawable {
        public static final int icon = 0x7f020108;
    }
    public static final class layout {
        public static final int main = 0x7f030019;
    }
    public static final class string {
        public static final int app_name = 0x7f0a001a;
        public static final int hello = 0x7f0a005a;
    }
}
