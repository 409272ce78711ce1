package com.valnovia.planetmyanmarnews;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
        public static final int push_left_in=0x7f040002;
        public static final int push_left_in_80=0x7f040003;
        public static final int push_left_out=0x7f040004;
        public static final int push_right_in=0x7f040005;
        public static final int push_right_out=0x7f040006;
        public static final int push_right_out_80=0x7f040007;
    }
    public static final class array {
        public static final int side_array=0x7f0a0000;
    }
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;
        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class color {
        public static final int black_overlay=0x7f070000;
        public static final int transparent_white=0x7f070001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int drawer_shadow=0x7f020001;
        public static final int ic_action_download=0x7f020002;
        public static final int ic_action_import=0x7f020003;
        public static final int ic_action_name=0x7f020004;
        public static final int ic_action_overflow=0x7f020005;
        public static final int ic_back=0x7f020006;
        public static final int ic_drawer=0x7f020007;
        public static final int ic_launcher_home=0x7f020008;
        public static final int ic_planet_launcher_logo=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int image_bg=0x7f02000b;
        public static final int no_image=0x7f02000c;
        public static final int readmore=0x7f02000d;
        public static final int setting=0x7f02000e;
    }
    public static final class id {
        public static final int RobotoLightTextView01=0x7f0c000e;
        public static final int action_about=0x7f0c001a;
        public static final int action_download=0x7f0c0019;
        public static final int action_home=0x7f0c0018;
        public static final int btnEnter=0x7f0c000c;
        public static final int content_frame=0x7f0c0013;
        public static final int drawer_layout=0x7f0c0012;
        public static final int imageView1=0x7f0c000d;
        public static final int img=0x7f0c0008;
        public static final int linearLayout1=0x7f0c0000;
        public static final int linearLayout2=0x7f0c0001;
        public static final int list=0x7f0c0010;
        public static final int newsimg=0x7f0c0005;
        public static final int newsstory=0x7f0c0007;
        public static final int newstitle=0x7f0c0004;
        public static final int newsupdated=0x7f0c0006;
        public static final int pager=0x7f0c0017;
        public static final int rowText=0x7f0c0016;
        public static final int side_frame=0x7f0c0014;
        public static final int sidelist=0x7f0c0015;
        public static final int text1=0x7f0c0009;
        public static final int text2=0x7f0c000a;
        public static final int textView1=0x7f0c0003;
        public static final int thumbnail=0x7f0c0011;
        public static final int title=0x7f0c0002;
        public static final int txtJobsHeader=0x7f0c000f;
        public static final int txtLastUpdated=0x7f0c000b;
    }
    public static final class integer {
        public static final int num_cols=0x7f090000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int detail=0x7f030001;
        public static final int drawer_list_item=0x7f030002;
        public static final int grid_view=0x7f030003;
        public static final int index=0x7f030004;
        public static final int list_layout=0x7f030005;
        public static final int list_view=0x7f030006;
        public static final int main=0x7f030007;
        public static final int mytoast=0x7f030008;
        public static final int readnews=0x7f030009;
    }
    public static final class menu {
        public static final int action_search=0x7f0b0000;
    }
    public static final class string {
        public static final int about=0x7f050003;
        public static final int app_name=0x7f050002;
        public static final int drawer_close=0x7f050013;
        public static final int drawer_open=0x7f050012;
        public static final int ga_trackingId=0x7f050000;
        public static final int hello=0x7f050001;
        public static final int lb_load=0x7f050014;
        public static final int menu_settings=0x7f050010;
        public static final int title_activity_notification=0x7f050011;
        public static final int txtAbout=0x7f050008;
        public static final int txtClose=0x7f050009;
        public static final int txtFont=0x7f05000a;
        public static final int txtShare=0x7f05000b;
        public static final int txtSkip=0x7f05000c;
        public static final int txtHome=0x7f050004;
        public static final int txtBookmarks=0x7f050005;
        public static final int txtSync=0x7f050006;
        public static final int txtSyncMsg=0x7f050007;
        public static final int txt_about=0x7f05000f;
        public static final int txt_download=0x7f05000e;
        public static final int txt_home=0x7f05000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080012;
        public static final int ButtonTextBlack=0x7f080004;
        public static final int CustomDialogTheme=0x7f080011;
        public static final int FullscreenActionBarStyle=0x7f080013;
        public static final int FullscreenTheme=0x7f080014;
        public static final int MyActionBar=0x7f08000e;
        public static final int MyActionButtonOverflow=0x7f080010;
        public static final int NewsHeader=0x7f08000a;
        public static final int NewsStory=0x7f08000c;
        public static final int NewsUpdated=0x7f08000b;
        public static final int PageTitle=0x7f080005;
        public static final int PlanetNewsTitle=0x7f080000;
        public static final int PlanetNewsUpdate=0x7f080001;
        public static final int SyncText=0x7f080003;
        public static final int Theme_MyAppTheme_ActionBar_TitleTextStyle=0x7f08000f;
        public static final int TitlHeader=0x7f080008;
        public static final int WelcomeText=0x7f080002;
        public static final int aboutMessage=0x7f080009;
        public static final int headertitle=0x7f080006;
        public static final int menuTitle=0x7f080007;
        public static final int planetMyanmarTheme=0x7f08000d;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
    };
}
