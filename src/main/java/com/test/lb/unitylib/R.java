package com.test.lb.unitylib;

public final class R {
    public static final class xml {
        public static final int provider_paths = 2131034112;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 2130903040;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130837506;

        private mipmap() {
        }
    }

    private R() {
    }
}
