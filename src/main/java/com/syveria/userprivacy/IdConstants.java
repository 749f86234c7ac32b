/*
 * Gathers the int ids that AbsPrivacyActivity passes to findViewById and initHeader, along with
 * many more, as static final fields of one final class. Most fields take their value in the
 * declaration. Nine are declared blank and receive their value exactly once in the static
 * initializer at the end, so a new blank field must also be assigned there or the class will not
 * compile. All values are fixed once the class has been initialized, and they are read without any
 * instance.
 */
package com.syveria.userprivacy;

/** 记录各种资源id值 */
public final class IdConstants {
    /**
     * Each field initialized in its declaration, like this one, is a compile-time constant, so
     * javac copies its value into any class that reads it. After such a value changes, every class
     * that uses it must be recompiled, or that class keeps the old number.
     */
    public static final int action_bar=0x7f09002c;
    public static final int action_bar_activity_content=0x7f09002d;
    public static final int action_bar_container=0x7f09002e;
    public static final int action_bar_root=0x7f09002f;
    public static final int action_bar_spinner=0x7f090030;
    public static final int action_bar_subtitle=0x7f090031;
    public static final int action_bar_title=0x7f090032;
    public static final int action_container=0x7f090033;
    public static final int action_context_bar=0x7f090034;
    public static final int action_divider=0x7f090035;
    public static final int action_image=0x7f090036;
    public static final int action_menu_divider=0x7f090037;
    public static final int action_menu_presenter=0x7f090038;
    public static final int action_mode_bar=0x7f090039;
    public static final int action_mode_bar_stub=0x7f09003a;
    public static final int action_mode_close_button=0x7f09003b;
    public static final int action_text=0x7f09003c;
    public static final int actions=0x7f09003d;
    public static final int activity_chooser_view_content=0x7f09003e;
    public static final int add=0x7f09003f;
    public static final int alertButtonListView=0x7f090041;
    public static final int alertTitle=0x7f090042;
    public static final int always=0x7f090045;
    public static final int async=0x7f090049;
    public static final int beginning=0x7f090051;
    public static final int blocking=0x7f090052;
    public static final int bottom=0x7f090053;
    public static final int btn_alert_no=0x7f090055;
    public static final int btn_alert_ok=0x7f090056;
    public static final int buttonPanel=0x7f090057;
    /**
     * Blank final: it has no value here and gets one in the static initializer. That makes it a
     * run-time constant that readers fetch from this class, rather than a value copied in at
     * compile time.
     */
    public static final int cancel_btn;
    public static final int cancel_button=0x7f090059;
    public static final int checkbox=0x7f090062;
    public static final int chronometer=0x7f090066;
    public static final int collapseActionView=0x7f09006c;
    public static final int confirm_button=0x7f09006d;
    /**
     * Blank final like cancel_btn, so it cannot be used as a switch case label, because its value
     * is not a constant expression.
     */
    public static final int content;
    public static final int contentPanel=0x7f090070;
    public static final int content_container=0x7f090071;
    public static final int content_text=0x7f090072;
    public static final int custom=0x7f090075;
    public static final int customPanel=0x7f090076;
    public static final int custom_image=0x7f090077;
    public static final int decor_content_parent=0x7f09007d;
    public static final int default_activity_button=0x7f09007e;
    public static final int disableHome=0x7f090088;
    public static final int edit_query=0x7f090095;
    public static final int end=0x7f090096;
    public static final int error_frame=0x7f090099;
    public static final int error_x=0x7f09009a;
    public static final int expand_activities_button=0x7f09009d;
    public static final int expanded_menu=0x7f09009e;
    public static final int forever=0x7f0900a8;
    public static final int group_divider=0x7f0900ad;
    /**
     * Passed to initHeader in AbsPrivacyActivity.onCreate, after the activity_privacy layout has
     * already been set as the content view.
     */
    public static final int head_privacy;
    public static final int home=0x7f0900b2;
    public static final int homeAsUp=0x7f0900b3;
    public static final int icon=0x7f0900b5;
    public static final int icon_group=0x7f0900b6;
    public static final int ifRoom=0x7f0900b7;
    public static final int image=0x7f0900ba;
    public static final int info=0x7f0900bb;
    public static final int italic=0x7f0900bd;
    public static final int left=0x7f0900e0;
    public static final int line1=0x7f0900e1;
    public static final int line3=0x7f0900e3;
    public static final int listMode=0x7f0900e5;
    public static final int list_item=0x7f0900e6;
    public static final int ll_content=0x7f0900e7;
    /**
     * Looked up by initViews as a LinearLayout. findViewById casts to the variable's type, so the
     * view with this id must be a LinearLayout or the cast fails with ClassCastException.
     */
    public static final int ll_root_content;
    public static final int loAlertButtons=0x7f0900eb;
    public static final int loAlertHeader=0x7f0900ec;
    public static final int loading=0x7f0900ed;
    public static final int mask_left=0x7f0900ef;
    public static final int mask_right=0x7f0900f0;
    public static final int message=0x7f0900f2;
    public static final int middle=0x7f0900f3;
    public static final int multiply=0x7f09010f;
    public static final int never=0x7f090112;
    public static final int none=0x7f090114;
    public static final int normal=0x7f090115;
    public static final int notification_background=0x7f090116;
    public static final int notification_main_column=0x7f090117;
    public static final int notification_main_column_container=0x7f090118;
    /**
     * Blank final assigned in the static initializer, like cancel_btn.
     */
    public static final int ok_btn;
    public static final int outmost_container=0x7f09011d;
    public static final int parentPanel=0x7f090121;
    /**
     * Id of the ImageButton whose click listener, set in initViews, calls goBack. If no view with
     * this id is in the layout, findViewById returns null and setting the listener throws
     * NullPointerException.
     */
    public static final int privacy_ibtn_back;
    /**
     * Id of the WebView that initViews keeps in a field and loads the privacy URL into. The view
     * must be a WebView for that assignment to succeed.
     */
    public static final int privacy_web;
    public static final int progressWheel=0x7f09012e;
    public static final int progress_circular=0x7f09012f;
    public static final int progress_dialog=0x7f090130;
    public static final int progress_horizontal=0x7f090131;
    public static final int radio=0x7f090132;
    public static final int right=0x7f090137;
    public static final int right_icon=0x7f090138;
    public static final int right_side=0x7f090139;
    public static final int screen=0x7f090146;
    public static final int scrollIndicatorDown=0x7f090148;
    public static final int scrollIndicatorUp=0x7f090149;
    public static final int scrollView=0x7f09014a;
    public static final int scrollView1=0x7f09014b;
    public static final int search_badge=0x7f09014d;
    public static final int search_bar=0x7f09014e;
    public static final int search_button=0x7f09014f;
    public static final int search_close_btn=0x7f090150;
    public static final int search_edit_frame=0x7f090151;
    public static final int search_go_btn=0x7f090152;
    public static final int search_mag_icon=0x7f090153;
    public static final int search_plate=0x7f090154;
    public static final int search_src_text=0x7f090155;
    public static final int search_voice_btn=0x7f090156;
    public static final int select_dialog_listview=0x7f090157;
    public static final int shortcut=0x7f090159;
    public static final int showCustom=0x7f09015a;
    public static final int showHome=0x7f09015b;
    public static final int showTitle=0x7f09015c;
    public static final int spacer=0x7f090166;
    public static final int split_action_bar=0x7f090168;
    public static final int src_atop=0x7f09016c;
    public static final int src_in=0x7f09016d;
    public static final int src_over=0x7f09016e;
    public static final int start=0x7f090170;
    public static final int submenuarrow=0x7f090177;
    public static final int submit_area=0x7f090178;
    public static final int success_frame=0x7f090179;
    public static final int success_tick=0x7f09017a;
    public static final int tabMode=0x7f09017c;
    public static final int tag_transition_group=0x7f090183;
    public static final int tag_unhandled_key_event_manager=0x7f090184;
    public static final int tag_unhandled_key_listeners=0x7f090185;
    public static final int text=0x7f090186;
    public static final int text2=0x7f090187;
    public static final int textSpacerNoButtons=0x7f090189;
    public static final int textSpacerNoTitle=0x7f09018a;
    public static final int time=0x7f090191;
    /**
     * Blank final, assigned once in the static initializer below.
     */
    public static final int title;
    public static final int titleDividerNoCustom=0x7f090193;
    public static final int title_template=0x7f090194;
    public static final int title_text=0x7f090195;
    public static final int top=0x7f090198;
    public static final int topPanel=0x7f090199;
    public static final int tvAlert=0x7f0901a3;
    public static final int tvAlertCancel=0x7f0901a4;
    public static final int tvAlertMsg=0x7f0901a5;
    public static final int tvAlertTitle=0x7f0901a6;
    public static final int tv_alert_text=0x7f0901aa;
    public static final int tv_alert_title=0x7f0901ab;
    /**
     * Looked up into a TextView local variable in initViews.
     */
    public static final int tv_privacy_title;
    public static final int uniform=0x7f0901e4;
    public static final int up=0x7f0901e6;
    public static final int useLogo=0x7f0901e7;
    public static final int viewStubHorizontal=0x7f0901e8;
    public static final int viewStubVertical=0x7f0901e9;
    public static final int warning_frame=0x7f0901ec;
    public static final int withText=0x7f0901ed;
    public static final int wrap_content=0x7f0901ef;
    public static final int x=0x7f0901f1;
    public static final int y=0x7f0901f2;
    public static final int z=0x7f0901f3;

    static {
        // Runs once when the class is first initialized, before any of these nine fields can be
        // read. Each blank final must be assigned exactly once here, because a second assignment
        // or a missing one is a compile error.
        cancel_btn=0x7f090058;
        content=0x7f09006f;
        head_privacy=0x7f0900b0;
        ll_root_content=0x7f0900ea;
        ok_btn=0x7f09011a;
        privacy_ibtn_back=0x7f09012c;
        privacy_web=0x7f09012d;
        title=0x7f090192;
        // Last of the blank-final assignments. The order of statements in this block does not
        // matter, because none of them reads another field.
        tv_privacy_title=0x7f0901cd;
    }
}
