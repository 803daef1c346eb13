package com.example.tv2026als;

/** @noinspection ALL*/
public final class R {
  private R() {}

  public static final class color {
    public static final int black=2131099681;
    public static final int channelOneColor=2131099694;
    public static final int channelThreeColor=2131099695;
    public static final int channelTwoColor=2131099696;
    public static final int colorAccent=2131099697;
    public static final int colorPrimary=2131099698;
    public static final int colorPrimaryDark=2131099699;
    public static final int purple_200=2131100389;
    public static final int purple_500=2131100390;
    public static final int purple_700=2131100391;
    public static final int teal_200=2131100404;
    public static final int teal_700=2131100405;
    public static final int white=2131100408;

    private color() {}
  }

  public static final class drawable {
    public static final int als_ico=2131230840;
    public static final int als_icoo=2131230841;
    public static final int button_background=2131230852;
    public static final int gradient_background=2131230939;
    public static final int ic_arrow_right=2131230941;
    public static final int ic_info=2131230944;
    public static final int ic_launcher_background=2131230946;
    public static final int ic_launcher_foreground=2131230947;
    public static final int ic_phone=2131230955;
    public static final int ic_play=2131230956;
    public static final int ic_refresh=2131230957;
    public static final int ic_tv=2131230959;
    public static final int ic_wifi=2131230960;
    public static final int logoselfie=2131230961;
    public static final int selfielogo=2131231034;

    private drawable() {}
  }

  public static final class font {
    public static final int tajawal=2131296257;
    public static final int tajawal_bold=2131296258;
    public static final int tajawal_regular=2131296259;

    private font() {}
  }

  public static final class id {
    public static final int btnChannel_1_S1=2131361890;
    public static final int btnChannel_1_S2=2131361891;
    public static final int btnChannel_1_S3=2131361892;
    public static final int btnChannel_2_S1=2131361893;
    public static final int btnChannel_2_S2=2131361894;
    public static final int btnChannel_2_S3=2131361895;
    public static final int btnChannel_3_S1=2131361896;
    public static final int btnChannel_3_S2=2131361897;
    public static final int btnChannel_3_S3=2131361898;
    public static final int btnChannel_4_S1=2131361899;
    public static final int btnChannel_4_S2=2131361900;
    public static final int btnChannel_4_S3=2131361901;
    public static final int btn_refresh=2131361902;
    public static final int fullScreenContainer=2131362057;
    public static final int headerLayout=2131362067;
    public static final int icon1=2131362075;
    public static final int icon2=2131362076;
    public static final int icon3=2131362077;
    public static final int icon4=2131362078;
    public static final int logo=2131362105;
    public static final int playerView=2131362217;
    public static final int progressBar=2131362222;
    public static final int title1=2131362332;
    public static final int title2=2131362333;
    public static final int title3=2131362334;
    public static final int title4=2131362335;
    public static final int titleTV1=2131362337;
    public static final int titleTV2=2131362338;
    public static final int titleTV3=2131362339;
    public static final int titleTV4=2131362340;
    public static final int top_section=2131362345;
    public static final int tv_balance=2131362355;
    public static final int tv_domain_als=2131362356;
    public static final int tv_time_left=2131362357;
    public static final int tv_username=2131362358;
    public static final int txtChannelName=2131362359;
    public static final int webView=2131362375;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main=2131558428;
    public static final int activity_player=2131558429;
    public static final int activity_player2=2131558430;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=2131689472;
    public static final int ic_launcher_als=2131689473;
    public static final int ic_launcher_round=2131689474;
    public static final int ic_launcher_selfie_als=2131689475;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=2131820572;
    public static final int channel_1_desc=2131820580;
    public static final int channel_1_name=2131820581;
    public static final int channel_2_desc=2131820582;
    public static final int channel_2_name=2131820583;
    public static final int channel_3_desc=2131820584;
    public static final int channel_3_name=2131820585;
    public static final int channel_4_desc=2131820586;
    public static final int channel_4_name=2131820587;
    public static final int enter=2131820592;
    public static final int enter1=2131820593;
    public static final int enter2=2131820594;
    public static final int enter3=2131820595;
    public static final int str_InfoALS_Als=2131820768;
    public static final int str_InfoPhoneALS_Als=2131820769;
    public static final int str_NetworkName_Als=2131820770;
    public static final int str_NetworkName_Als1=2131820771;
    public static final int str_NetworkPhone_Als=2131820772;
    public static final int str_NetworkPhone_Als1=2131820773;
    public static final int str_TitleALS=2131820774;
    public static final int str_UrlStatus=2131820775;
    public static final int str_tvBalance=2131820776;
    public static final int str_tvDomain_Als=2131820777;
    public static final int str_tvTimeLeft=2131820778;
    public static final int str_tvUsername=2131820779;

    private string() {}
  }

  public static final class style {
    public static final int Theme_TV2026ALS=2131886737;

    private style() {}
  }

  public static final class xml {
    public static final int network_security_config=2132017152;

    private xml() {}
  }
}
