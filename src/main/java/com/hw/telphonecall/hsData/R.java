package com.hw.telphonecall.hsData;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int item=0x7f030001;
        public static final int items_layout=0x7f030002;
        public static final int list_item=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class id {
        public static final int image=0x7f070007;
        public static final int images=0x7f070001;
        public static final int items_pic=0x7f070004;
        public static final int items_text1=0x7f070005;
        public static final int items_text2=0x7f070006;
        public static final int listView=0x7f070000;
        public static final int text1=0x7f070002;
        public static final int text2=0x7f070003;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class array {
        public static final int myArray=0x7f040000;
    }
    public static final class attr {
    }
}
