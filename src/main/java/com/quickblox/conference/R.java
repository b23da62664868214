package com.quickblox.conference;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int mainCoords = 2130969566;
        public static final int mainMirror = 2130969567;
        public static final int secondCoords = 2130969784;
        public static final int secondMirror = 2130969785;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886194;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] RTCGlView = new int[]{2130969566, 2130969567, 2130969784, 2130969785};
        public static final int RTCGlView_mainCoords = 0;
        public static final int RTCGlView_mainMirror = 1;
        public static final int RTCGlView_secondCoords = 2;
        public static final int RTCGlView_secondMirror = 3;

        private styleable() {
        }
    }
}
