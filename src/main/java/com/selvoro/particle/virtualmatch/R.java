package com.selvoro.particle.virtualmatch;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int firstad=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int pread=0x7f020002;
        public static final int start=0x7f020003;
    }
    public static final class id {
        public static final int ButtonRatingClose=0x7f06001d;
        public static final int ButtonRatingSend=0x7f06001c;
        public static final int EditTextRating=0x7f06001b;
        public static final int FrameLayoutMain=0x7f06000d;
        public static final int FrameLayoutYuMe=0x7f060024;
        public static final int ImageViewPostad=0x7f060010;
        public static final int ImageViewPread=0x7f060014;
        public static final int LinearLayoutMainAd=0x7f06000e;
        public static final int RatingBarRating=0x7f060019;
        public static final int TextViewRatingComment=0x7f06001a;
        public static final int TextViewRatingIntro=0x7f060018;
        public static final int ViewFirstAdAd1=0x7f060000;
        public static final int ViewFirstAdAd10=0x7f060009;
        public static final int ViewFirstAdAd11=0x7f06000a;
        public static final int ViewFirstAdAd12=0x7f06000b;
        public static final int ViewFirstAdAd2=0x7f060001;
        public static final int ViewFirstAdAd3=0x7f060002;
        public static final int ViewFirstAdAd4=0x7f060003;
        public static final int ViewFirstAdAd5=0x7f060004;
        public static final int ViewFirstAdAd6=0x7f060005;
        public static final int ViewFirstAdAd7=0x7f060006;
        public static final int ViewFirstAdAd8=0x7f060007;
        public static final int ViewFirstAdAd9=0x7f060008;
        public static final int ViewFirstAdClose=0x7f06000c;
        public static final int ViewPostadIdle=0x7f060011;
        public static final int ViewPostadNo=0x7f060013;
        public static final int ViewPostadYes=0x7f060012;
        public static final int ViewPreadIdle=0x7f060015;
        public static final int ViewPreadNo=0x7f060017;
        public static final int ViewPreadYes=0x7f060016;
        public static final int ViewStartApp1=0x7f06001e;
        public static final int ViewStartApp2=0x7f06001f;
        public static final int ViewStartApp3=0x7f060020;
        public static final int ViewStartApp4=0x7f060021;
        public static final int WebViewAdMain1=0x7f060022;
        public static final int WebViewAdMain2=0x7f060023;
        public static final int WebViewMainAd=0x7f06000f;
    }
    public static final class layout {
        public static final int first_ad=0x7f030000;
        public static final int main_3dfireplace=0x7f030001;
        public static final int main_virtualcandle=0x7f030002;
        public static final int main_virtualmatch=0x7f030003;
        public static final int main_virtualtorch=0x7f030004;
        public static final int postad=0x7f030005;
        public static final int pread=0x7f030006;
        public static final int rating=0x7f030007;
        public static final int start=0x7f030008;
        public static final int yume=0x7f030009;
    }
    public static final class raw {
        public static final int a3dfireplace_fire=0x7f040000;
        public static final int virtualcandle_candle=0x7f040001;
        public static final int virtualcandle_match=0x7f040002;
        public static final int virtualmatch_match=0x7f040003;
        public static final int virtualtorch_torch=0x7f040004;
    }
    public static final class string {
        public static final int all_no=0x7f050003;
        public static final int all_yes=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int app_version=0x7f050001;
        public static final int no_conn=0x7f050004;
        public static final int rating_button=0x7f050008;
        public static final int rating_button_close=0x7f050009;
        public static final int rating_text_intro1=0x7f050005;
        public static final int rating_text_intro2=0x7f050006;
        public static final int rating_text_market=0x7f05000a;
        public static final int rating_title=0x7f050007;
    }
}
