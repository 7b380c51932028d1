package com.zaltabex.module_user;

public final class R {

    private R() {
    }

    public static final class color {
        public static int bindPhoneBgColor = 2131034175;
        public static int bindPhoneCodeTextColor = 2131034176;
        public static int bindPhoneSubTitleTextColor = 2131034177;
        public static int bindPhoneTextColor = 2131034178;
        public static int bindPhoneTitleTextColor = 2131034179;
        public static int defaultStatusBarColor = 2131034203;
        public static int deleteAccountBgColor = 2131034204;
        public static int deleteAccountCodeTextColor = 2131034205;
        public static int deleteAccountSubTitleTextColor = 2131034206;
        public static int deleteAccountTextColor = 2131034207;
        public static int deleteAccountTitleTextColor = 2131034208;
        public static int dialogTipBgColor = 2131034247;
        public static int dialogTipTextColor = 2131034248;
        public static int dialog_pick_avatar_bg = 2131034251;
        public static int dialog_pick_avatar_text_color = 2131034252;
        public static int editTextColor = 2131034259;
        public static int editTextColorHint = 2131034260;
        public static int forgetPasswordBgColor = 2131034271;
        public static int forgetPasswordCodeTextColor = 2131034272;
        public static int forgetPasswordSubTitleTextColor = 2131034273;
        public static int forgetPasswordTextColor = 2131034274;
        public static int forgetPasswordTitleTextColor = 2131034275;
        public static int loginEditTextColor = 2131034320;
        public static int loginEditTextColorHint = 2131034321;
        public static int loginForgetTextColor = 2131034322;
        public static int loginRegisterTextColor = 2131034323;
        public static int loginStatusBarColor = 2131034324;
        public static int loginTextColor = 2131034325;
        public static int logoutPopupBgColor = 2131034326;
        public static int logoutPopupContentTextColor = 2131034327;
        public static int logoutPopupLeftTextColor = 2131034328;
        public static int logoutPopupRightTextColor = 2131034329;
        public static int logoutPopupTitleTextColor = 2131034330;
        public static int oneKeyLoginTextColor = 2131034990;
        public static int priviceTextColor = 2131035015;
        public static int priviceTextColorHint = 2131035016;
        public static int registerBgColor = 2131035020;
        public static int registerSubTitleTextColor = 2131035021;
        public static int registerTextColor = 2131035022;
        public static int registerTitleTextColor = 2131035023;
        public static int userInfoBgColor = 2131035140;
        public static int userInfoCardBgColor = 2131035141;
        public static int userInfoDeleteTextColor = 2131035142;
        public static int userInfoDownloadTextColor = 2131035143;
        public static int userInfoLogoutTextColor = 2131035144;
        public static int userInfoTitleTextColor = 2131035145;
        public static int userInfoUUIDTextColor = 2131035146;
        public static int userInfoUUIDTitleTextColor = 2131035147;
        public static int userInfoVipDayTextColor = 2131035148;
        public static int userInfoVipDayTitleTextColor = 2131035149;
        public static int userInfoVipIdTextColor = 2131035150;
        public static int userInfoVipIdTitleTextColor = 2131035151;
        public static int userInfoVipLevelTextColor = 2131035152;
        public static int userInfoVipLevelTitleTextColor = 2131035153;
        public static int vipCenterAliPayTextColor = 2131035156;
        public static int vipCenterBuyTextColor = 2131035157;
        public static int vipCenterGoodsTitleTextColor = 2131035158;
        public static int vipCenterPayTextColor = 2131035159;
        public static int vipCenterPaywayTitleTextColor = 2131035160;
        public static int vipCenterSubTextColor = 2131035161;
        public static int vipCenterSubTipTextColor = 2131035162;
        public static int vipCenterTitleTextColor = 2131035163;
        public static int vipCenterWechatPayTextColor = 2131035164;
        public static int vipGoodsPayTextColor = 2131035165;

        private color() {
        }
    }

    public static final class mipmap {
        public static int aa_icon_close_look_at = 2131558400;
        public static int aa_icon_to_view = 2131558405;
        public static int icon_default_avatar = 2131558415;
        public static int icon_disclosure = 2131558416;
        public static int icon_futurechoice = 2131558417;
        public static int icon_members_01 = 2131558418;
        public static int icon_members_02 = 2131558419;
        public static int module_user_bg_price = 2131558439;
        public static int module_user_bg_price2 = 2131558440;
        public static int module_user_icon_delete = 2131558441;
        public static int module_user_icon_ggwt = 2131558442;
        public static int module_user_icon_gnyc = 2131558443;
        public static int module_user_icon_hywt = 2131558444;
        public static int module_user_icon_line = 2131558445;
        public static int module_user_icon_lxkf = 2131558446;
        public static int module_user_icon_more = 2131558447;
        public static int module_user_icon_yjfk = 2131558448;
        public static int module_user_img_fkpz = 2131558449;
        public static int module_user_syjc = 2131558450;
        public static int user_bg_background = 2131558471;
        public static int user_bg_login = 2131558472;
        public static int user_bg_tc = 2131558473;
        public static int user_bg_time_f = 2131558474;
        public static int user_btn_account = 2131558475;
        public static int user_btn_account_01 = 2131558476;
        public static int user_btn_cancellation_01 = 2131558477;
        public static int user_btn_confirm = 2131558478;
        public static int user_btn_confirm_01 = 2131558479;
        public static int user_btn_confirm_min = 2131558480;
        public static int user_btn_exit_01 = 2131558481;
        public static int user_btn_inputcode_01 = 2131558482;
        public static int user_btn_keytologin_01 = 2131558483;
        public static int user_btn_loginimmediately_01 = 2131558484;
        public static int user_btn_refused_01 = 2131558485;
        public static int user_btn_registernow_01 = 2131558486;
        public static int user_btn_toobtaincode_01 = 2131558487;
        public static int user_icon_aboutus = 2131558488;
        public static int user_icon_account = 2131558489;
        public static int user_icon_account_01 = 2131558490;
        public static int user_icon_alipaypayment = 2131558491;
        public static int user_icon_choose = 2131558492;
        public static int user_icon_choose_01 = 2131558493;
        public static int user_icon_clearcache = 2131558494;
        public static int user_icon_disclosure = 2131558495;
        public static int user_icon_dismiss = 2131558496;
        public static int user_icon_feedback = 2131558497;
        public static int user_icon_futurechoice = 2131558498;
        public static int user_icon_highpraise = 2131558499;
        public static int user_icon_limit = 2131558500;
        public static int user_icon_membershipcard = 2131558501;
        public static int user_icon_nochoose = 2131558502;
        public static int user_icon_password = 2131558503;
        public static int user_icon_right = 2131558504;
        public static int user_icon_shapewhite_01 = 2131558505;
        public static int user_icon_shutdown_01 = 2131558506;
        public static int user_icon_success_01 = 2131558507;
        public static int user_icon_time_fh_1 = 2131558508;
        public static int user_icon_wechatpay = 2131558509;
        public static int user_img_permanentmember = 2131558510;
        public static int user_img_quartermembership = 2131558511;
        public static int user_img_slogo = 2131558512;
        public static int user_login_other = 2131558513;
        public static int user_login_wechat = 2131558514;
        public static int user_mine_membershipcard_01 = 2131558515;
        public static int user_mine_membershipcard_02 = 2131558516;

        private mipmap() {
        }
    }

    public static final class string {
        public static int user_module_name = 2131756219;

        private string() {
        }
    }

    public static final class style {
        public static int BaseEditAccountStyle = 2131820834;
        public static int BaseEditCodeStyle = 2131820835;
        public static int BaseEditPasswordStyle = 2131820836;
        public static int ResultDialog = 2131820904;

        private style() {
        }
    }

    public static final class drawable {
        public static int module_user_icon_advertising = 2131166834;
        public static int module_user_icon_customerservice = 2131166835;
        public static int module_user_icon_memberrefund = 2131166836;
        public static int module_user_icon_qa = 2131166837;
        public static int module_user_shape_round6 = 2131166838;
        public static int payway_choose_selector = 2131166890;
        public static int selector_login_checkbox_bg = 2131167031;
        public static int shape_red_dot = 2131167056;
        public static int user_bg_round12 = 2131167235;
        public static int user_bg_round15 = 2131167236;
        public static int user_evaluate_bg = 2131167237;
        public static int user_tip_bg_round16 = 2131167238;

        private drawable() {
        }
    }

    public static final class id {
        public static int act_user_avatar_civ = 2131230768;
        public static int act_user_avatar_ll = 2131230769;
        public static int btnAliPay = 2131230952;
        public static int btnBack = 2131230953;
        public static int btnBuyKnow = 2131230954;
        public static int btnCancel = 2131230955;
        public static int btnComplete = 2131230956;
        public static int btnConfirm = 2131230957;
        public static int btnDeleteUser = 2131230958;
        public static int btnLogin = 2131230959;
        public static int btnLoginOut = 2131230960;
        public static int btnOneKeyLogin = 2131230961;
        public static int btnPay = 2131230962;
        public static int btnRegister = 2131230963;
        public static int btnSendCode = 2131230964;
        public static int btnWechatPay = 2131230965;
        public static int btn_pay = 2131230970;
        public static int checkView = 2131231001;
        public static int clFeedback = 2131231006;
        public static int constraintLayout2 = 2131231024;
        public static int cvUserHead = 2131231043;
        public static int etConfirmInputPassword = 2131231101;
        public static int etConfirmInputPhone = 2131231102;
        public static int etInputCode = 2131231105;
        public static int etInputPassword = 2131231106;
        public static int etInputPhone = 2131231107;
        public static int framLayout = 2131231136;
        public static int ivAvatar = 2131231184;
        public static int ivBg = 2131231186;
        public static int ivChangePwdStatus = 2131231188;
        public static int ivChangePwdStatus2 = 2131231189;
        public static int ivClose = 2131231195;
        public static int ivFunctionsTitle = 2131231201;
        public static int ivIcon = 2131231202;
        public static int ivImage = 2131231203;
        public static int ivLogo = 2131231205;
        public static int ivSelectedTips = 2131231212;
        public static int ivUserVipStatus = 2131231214;
        public static int iv_bg = 2131231216;
        public static int iv_dismiss = 2131231223;
        public static int iv_line_left = 2131231224;
        public static int iv_line_right = 2131231225;
        public static int linearLayout = 2131231947;
        public static int llCheckView = 2131231952;
        public static int llContainer = 2131231953;
        public static int llOtherLogin = 2131231955;
        public static int myActionBar = 2131232029;
        public static int rclAvatar = 2131232146;
        public static int rclFunctions = 2131232147;
        public static int rclGoods = 2131232148;
        public static int rlContainer = 2131232169;
        public static int rlVipContainer = 2131232171;
        public static int stAboutUs = 2131232524;
        public static int stAllAgreement = 2131232525;
        public static int stClearCache = 2131232526;
        public static int stContactServer = 2131232527;
        public static int stInfoCollectList = 2131232528;
        public static int stReportFeedBack = 2131232530;
        public static int stThirdSdkList = 2131232531;
        public static int stToComment = 2131232532;
        public static int stUserFeedBack = 2131232533;
        public static int stVipContainer = 2131232534;
        public static int textView = 2131232574;
        public static int textView2 = 2131232575;
        public static int textView5 = 2131232576;
        public static int textView6 = 2131232577;
        public static int textView7 = 2131232578;
        public static int tvChildrenPrivacy = 2131232647;
        public static int tvConfirm = 2131232650;
        public static int tvContent = 2131232651;
        public static int tvFirstPrice = 2131232663;
        public static int tvForgetPassword = 2131232664;
        public static int tvGoodsTitle = 2131232677;
        public static int tvICP = 2131232678;
        public static int tvInfoDownload = 2131232680;
        public static int tvOpenVip = 2131232687;
        public static int tvOriginPrice = 2131232688;
        public static int tvPayWayTitle = 2131232697;
        public static int tvPrivacy = 2131232702;
        public static int tvRegister = 2131232705;
        public static int tvSelectedTips = 2131232710;
        public static int tvShardId = 2131232713;
        public static int tvSubTitle = 2131232728;
        public static int tvSubscribe = 2131232729;
        public static int tvTip = 2131232731;
        public static int tvTipStr = 2131232732;
        public static int tvTips = 2131232733;
        public static int tvTitle = 2131232734;
        public static int tvUserId = 2131232738;
        public static int tvUserName = 2131232741;
        public static int tvVipDay = 2131232746;
        public static int tvVipLevel = 2131232747;
        public static int tvVipName = 2131232748;
        public static int tvWxLogin = 2131232749;
        public static int tv_hour = 2131232763;
        public static int tv_minute = 2131232765;
        public static int tv_price = 2131232769;
        public static int tv_second = 2131232776;
        public static int tv_title = 2131233977;
        public static int userInfoContainer = 2131234003;
        public static int vRedDot = 2131234008;
        public static int viewLine = 2131234021;
        public static int vipDayContainer = 2131234036;
        public static int vipLevelContainer = 2131234037;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_bind_phone = 2131427357;
        public static int activity_delete_account = 2131427359;
        public static int activity_forget_password = 2131427361;
        public static int activity_login = 2131427363;
        public static int activity_open_vip = 2131427367;
        public static int activity_register = 2131427371;
        public static int activity_user_info = 2131427376;
        public static int activity_user_setting = 2131427377;
        public static int dialog_delete_user = 2131428652;
        public static int dialog_pick_avatar = 2131428658;
        public static int dialog_privacy_tip = 2131428661;
        public static int dialog_refund_tip = 2131428664;
        public static int dialog_user_tip = 2131428665;
        public static int dialog_vip_pay = 2131428666;
        public static int dialog_vip_subscribe = 2131428667;
        public static int fragment_user_mine = 2131428676;
        public static int module_user_item_avatar = 2131428920;
        public static int vip_desc_item_layou = 2131429112;
        public static int vip_price_item_layout = 2131429113;

        private layout() {
        }
    }
}
