/*
 * Gives names to fixed integer identifiers, each annotated @IdRes so that Android lint can check
 * where they are passed. The class has no state and no methods. Callers read the public constants
 * directly, and each read is a compile-time constant rather than a field access at runtime. The
 * values form one unbroken run that grows by exactly one from each constant to the next, in the
 * order the names appear. That order is ascending character code, so every uppercase name comes
 * before every lowercase one.
 */
package de.renrivan.smartphone_key;

import androidx.annotation.IdRes;

/**
 * The class is final, holds only static constants and declares no constructor, so code reaches
 * each value as ViewIds.NAME and no subclass can add or hide a name. Every field is a compile-time
 * constant, so any of them can serve as a case label in a switch. Because the values are pairwise
 * different, a switch that lists any mix of these names never fails to compile on a duplicate
 * label.
 */
public final class ViewIds {

  /**
   * ALT opens the run at 2131296256 and wrap_content closes it at 2131296671. Since 2131296671
   * minus 2131296256 is 415, the 416 constants take 416 distinct values with no gap and no repeat.
   * Any value read back at runtime therefore matches at most one name here, which keeps a mapping
   * from value back to name unambiguous.
   */
  @IdRes public static final int ALT = 2131296256;
  @IdRes public static final int CTRL = 2131296257;
  /**
   * FAQFragment sits between CTRL and FUNCTION because names are compared one character at a time.
   * Both F names share the first letter, and 'A' (65) comes before 'U' (85), so FAQFragment gets
   * 2131296258 and FUNCTION gets 2131296259.
   */
  @IdRes public static final int FAQFragment = 2131296258;
  @IdRes public static final int FUNCTION = 2131296259;
  /**
   * Intro0 through Intro5 hold six consecutive values, 2131296260 to 2131296265. That adjacency
   * comes only from the ordering, so arithmetic such as Intro0 + 2 gives Intro2's value today. It
   * would stop doing so the moment another constant took a value inside that range or the block
   * was renumbered.
   */
  @IdRes public static final int Intro0 = 2131296260;
  @IdRes public static final int Intro1 = 2131296261;
  @IdRes public static final int Intro2 = 2131296262;
  @IdRes public static final int Intro3 = 2131296263;
  @IdRes public static final int Intro4 = 2131296264;
  @IdRes public static final int Intro5 = 2131296265;
  @IdRes public static final int META = 2131296266;
  @IdRes public static final int SHIFT = 2131296267;
  /**
   * SYM, at 2131296268, ends the uppercase group, and action0 follows at 2131296269. Even 'a' (97)
   * is above 'Z' (90), so in this ordering a lowercase name can never fall among the uppercase
   * ones.
   */
  @IdRes public static final int SYM = 2131296268;
  /**
   * action0 precedes action_bar even though it looks like a variant of it, because '0' (48) is
   * lower than '_' (95). A digit suffix directly after a shared stem therefore sorts before an
   * underscore suffix on that same stem.
   */
  @IdRes public static final int action0 = 2131296269;
  @IdRes public static final int action_bar = 2131296270;
  @IdRes public static final int action_bar_activity_content = 2131296271;
  @IdRes public static final int action_bar_container = 2131296272;
  @IdRes public static final int action_bar_root = 2131296273;
  @IdRes public static final int action_bar_spinner = 2131296274;
  @IdRes public static final int action_bar_subtitle = 2131296275;
  @IdRes public static final int action_bar_title = 2131296276;
  @IdRes public static final int action_change_email = 2131296277;
  @IdRes public static final int action_container = 2131296278;
  @IdRes public static final int action_context_bar = 2131296279;
  @IdRes public static final int action_divider = 2131296280;
  @IdRes public static final int action_email_confirm_success = 2131296281;
  @IdRes public static final int action_end_registrarion = 2131296282;
  @IdRes public static final int action_faq = 2131296283;
  /**
   * The action_global_ names run from 2131296284 to 2131296293, ordered by their suffixes from
   * confirm to show_intro_again. A new constant placed among them and given a value already in
   * this run would equal a neighbour. Two equal constants still compile, but a switch naming both
   * would then be rejected as having a duplicate label.
   */
  @IdRes public static final int action_global_confirm = 2131296284;
  @IdRes public static final int action_global_imprint = 2131296285;
  @IdRes public static final int action_global_messages = 2131296286;
  @IdRes public static final int action_global_noneselectedview = 2131296287;
  @IdRes public static final int action_global_request_unlock = 2131296288;
  @IdRes public static final int action_global_reservation = 2131296289;
  @IdRes public static final int action_global_reservations = 2131296290;
  @IdRes public static final int action_global_sender = 2131296291;
  @IdRes public static final int action_global_settings = 2131296292;
  @IdRes public static final int action_global_show_intro_again = 2131296293;
  @IdRes public static final int action_image = 2131296294;
  @IdRes public static final int action_legal = 2131296295;
  @IdRes public static final int action_loginFragment_to_registrationFragment = 2131296296;
  @IdRes public static final int action_menu_divider = 2131296297;
  @IdRes public static final int action_menu_presenter = 2131296298;
  @IdRes public static final int action_mode_bar = 2131296299;
  @IdRes public static final int action_mode_bar_stub = 2131296300;
  @IdRes public static final int action_mode_close_button = 2131296301;
  @IdRes public static final int action_next = 2131296302;
  @IdRes public static final int action_set_new_password = 2131296303;
  @IdRes public static final int action_text = 2131296304;
  @IdRes public static final int action_to_reservation_details = 2131296305;
  @IdRes public static final int action_to_sender_details = 2131296306;
  /**
   * actions, at 2131296307, comes after every action_ name instead of before them, because '_'
   * (95) is lower than 's' (115). This keeps the whole action_ block together and leaves the plain
   * plural just past its end.
   */
  @IdRes public static final int actions = 2131296307;
  @IdRes public static final int activity_chooser_view_content = 2131296308;
  @IdRes public static final int add = 2131296309;
  @IdRes public static final int adjust_height = 2131296310;
  @IdRes public static final int adjust_width = 2131296311;
  @IdRes public static final int agb = 2131296312;
  @IdRes public static final int alertTitle = 2131296313;
  @IdRes public static final int all = 2131296314;
  @IdRes public static final int always = 2131296315;
  @IdRes public static final int animation = 2131296316;
  @IdRes public static final int async = 2131296317;
  @IdRes public static final int auto = 2131296318;
  @IdRes public static final int back_to_email = 2131296319;
  @IdRes public static final int barbg = 2131296320;
  @IdRes public static final int barbg_right = 2131296321;
  @IdRes public static final int barrier = 2131296322;
  @IdRes public static final int barstroke = 2131296323;
  @IdRes public static final int beginning = 2131296324;
  @IdRes public static final int blocking = 2131296325;
  @IdRes public static final int bluetoothHint = 2131296326;
  @IdRes public static final int body = 2131296327;
  @IdRes public static final int bottom = 2131296328;
  @IdRes public static final int bottomNavView = 2131296329;
  @IdRes public static final int bottom_text = 2131296330;
  @IdRes public static final int bottom_title = 2131296331;
  @IdRes public static final int bottomsection = 2131296332;
  @IdRes public static final int button = 2131296333;
  /**
   * button, button1, button2, buttonPanel and buttonstroke hold 2131296333 to 2131296337 in that
   * order. The bare stem is shortest so it comes first, digits (49, 50) precede 'P' (80), and 'P'
   * precedes 's' (115).
   */
  @IdRes public static final int button1 = 2131296334;
  @IdRes public static final int button2 = 2131296335;
  @IdRes public static final int buttonPanel = 2131296336;
  @IdRes public static final int buttonstroke = 2131296337;
  @IdRes public static final int cancel = 2131296338;
  @IdRes public static final int cancel_action = 2131296339;
  @IdRes public static final int center = 2131296340;
  @IdRes public static final int centerArea = 2131296341;
  @IdRes public static final int center_horizontal = 2131296342;
  @IdRes public static final int center_vertical = 2131296343;
  @IdRes public static final int centerbg = 2131296344;
  @IdRes public static final int centericon = 2131296345;
  @IdRes public static final int centerstroke = 2131296346;
  @IdRes public static final int chains = 2131296347;
  @IdRes public static final int changePasswordButton = 2131296348;
  @IdRes public static final int checkInDate = 2131296349;
  /**
   * checkbox through checkbox_lock span 2131296350 to 2131296355. The stem alone comes first, then
   * the digit suffixes 1 to 3, then the two underscore names, because '_' (95) is higher than
   * every digit but lower than every lowercase letter.
   */
  @IdRes public static final int checkbox = 2131296350;
  @IdRes public static final int checkbox1 = 2131296351;
  @IdRes public static final int checkbox2 = 2131296352;
  @IdRes public static final int checkbox3 = 2131296353;
  @IdRes public static final int checkbox_fingerprint = 2131296354;
  @IdRes public static final int checkbox_lock = 2131296355;
  @IdRes public static final int chevron = 2131296356;
  @IdRes public static final int chronometer = 2131296357;
  @IdRes public static final int clip_horizontal = 2131296358;
  @IdRes public static final int clip_vertical = 2131296359;
  @IdRes public static final int collapseActionView = 2131296360;
  /**
   * confirmEmailChangeFragment (2131296361) and confirmemailchange_navigation_graph (2131296368)
   * are six constants apart despite sharing letters. 'E' (69) sorts below both '_' and 'a', while
   * 'e' (101) sorts above them. That puts confirm_label and the confirmation names between the
   * two, which shows that the ordering is case-sensitive.
   */
  @IdRes public static final int confirmEmailChangeFragment = 2131296361;
  @IdRes public static final int confirmEmailInputLayout = 2131296362;
  @IdRes public static final int confirmEmailInputText = 2131296363;
  @IdRes public static final int confirm_label = 2131296364;
  @IdRes public static final int confirm_text = 2131296365;
  @IdRes public static final int confirmationCodeInputLayout = 2131296366;
  @IdRes public static final int confirmationCodeInputText = 2131296367;
  @IdRes public static final int confirmemailchange_navigation_graph = 2131296368;
  @IdRes public static final int container = 2131296369;
  @IdRes public static final int content = 2131296370;
  @IdRes public static final int contentPanel = 2131296371;
  @IdRes public static final int content_scroll = 2131296372;
  @IdRes public static final int coordinator = 2131296373;
  @IdRes public static final int countdown = 2131296374;
  @IdRes public static final int custom = 2131296375;
  @IdRes public static final int customPanel = 2131296376;
  @IdRes public static final int dark = 2131296377;
  @IdRes public static final int dataBinding = 2131296378;
  @IdRes public static final int decor_content_parent = 2131296379;
  /**
   * deepLink and deepLink2 through deepLink6 take the six values 2131296380 to 2131296385, with
   * the unsuffixed name first because a shorter string that is a prefix of a longer one sorts
   * ahead of it.
   */
  @IdRes public static final int deepLink = 2131296380;
  @IdRes public static final int deepLink2 = 2131296381;
  @IdRes public static final int deepLink3 = 2131296382;
  @IdRes public static final int deepLink4 = 2131296383;
  @IdRes public static final int deepLink5 = 2131296384;
  @IdRes public static final int deepLink6 = 2131296385;
  @IdRes public static final int default_activity_button = 2131296386;
  @IdRes public static final int delete = 2131296387;
  @IdRes public static final int deleteUser = 2131296388;
  @IdRes public static final int design_bottom_sheet = 2131296389;
  @IdRes public static final int design_menu_item_action_area = 2131296390;
  @IdRes public static final int design_menu_item_action_area_stub = 2131296391;
  @IdRes public static final int design_menu_item_text = 2131296392;
  @IdRes public static final int design_navigation_view = 2131296393;
  @IdRes public static final int dimensions = 2131296394;
  @IdRes public static final int direct = 2131296395;
  @IdRes public static final int disableHome = 2131296396;
  @IdRes public static final int dotImage = 2131296397;
  @IdRes public static final int dotsLayout = 2131296398;
  @IdRes public static final int dummy = 2131296399;
  @IdRes public static final int editUser = 2131296400;
  @IdRes public static final int edit_query = 2131296401;
  /**
   * email, like every field here, is static final with a constant initializer. Java therefore
   * copies its number, 2131296402, into each class that reads it when that class is compiled. A
   * changed value here reaches only classes that are compiled again, and any others keep the old
   * number.
   */
  @IdRes public static final int email = 2131296402;
  @IdRes public static final int emailInputLayout = 2131296403;
  @IdRes public static final int emailInputText = 2131296404;
  @IdRes public static final int email_note = 2131296405;
  @IdRes public static final int empty_messages_list_fragment = 2131296406;
  @IdRes public static final int empty_reservation_list_fragment = 2131296407;
  @IdRes public static final int end = 2131296408;
  @IdRes public static final int end_padder = 2131296409;
  @IdRes public static final int enterAlways = 2131296410;
  @IdRes public static final int enterAlwaysCollapsed = 2131296411;
  @IdRes public static final int error_icon = 2131296412;
  @IdRes public static final int error_message = 2131296413;
  @IdRes public static final int error_text = 2131296414;
  @IdRes public static final int error_title = 2131296415;
  @IdRes public static final int exitUntilCollapsed = 2131296416;
  @IdRes public static final int expand_activities_button = 2131296417;
  @IdRes public static final int expanded_menu = 2131296418;
  @IdRes public static final int explanation = 2131296419;
  @IdRes public static final int fadeout = 2131296420;
  @IdRes public static final int faqList = 2131296421;
  @IdRes public static final int fill = 2131296422;
  @IdRes public static final int fill_horizontal = 2131296423;
  @IdRes public static final int fill_vertical = 2131296424;
  @IdRes public static final int filled = 2131296425;
  @IdRes public static final int fingerprint_icon = 2131296426;
  @IdRes public static final int fingerprint_text = 2131296427;
  @IdRes public static final int firstNameInputLayout = 2131296428;
  @IdRes public static final int firstNameInputText = 2131296429;
  @IdRes public static final int fixed = 2131296430;
  @IdRes public static final int forever = 2131296431;
  @IdRes public static final int ghost_view = 2131296432;
  @IdRes public static final int glide_custom_view_target_tag = 2131296433;
  @IdRes public static final int gone = 2131296434;
  @IdRes public static final int group_divider = 2131296435;
  @IdRes public static final int groups = 2131296436;
  @IdRes public static final int help = 2131296437;
  @IdRes public static final int hintImage = 2131296438;
  @IdRes public static final int hintText = 2131296439;
  @IdRes public static final int home = 2131296440;
  @IdRes public static final int homeAsUp = 2131296441;
  @IdRes public static final int icon = 2131296442;
  @IdRes public static final int icon_frame = 2131296443;
  @IdRes public static final int icon_group = 2131296444;
  @IdRes public static final int icon_only = 2131296445;
  @IdRes public static final int ifRoom = 2131296446;
  @IdRes public static final int image = 2131296447;
  /**
   * Names in mixed styles still follow raw character codes. imprintFragment precedes info because
   * 'm' (109) is below 'n' (110). introDots precedes intro_navigation_graph because 'D' (68) is
   * below '_' (95), and that name in turn precedes introductionLayout because '_' is below 'd'
   * (100).
   */
  @IdRes public static final int imprintFragment = 2131296448;
  @IdRes public static final int info = 2131296449;
  @IdRes public static final int introDots = 2131296450;
  @IdRes public static final int intro_navigation_graph = 2131296451;
  @IdRes public static final int introductionLayout = 2131296452;
  @IdRes public static final int invisible = 2131296453;
  @IdRes public static final int italic = 2131296454;
  @IdRes public static final int item_touch_helper_previous_elevation = 2131296455;
  @IdRes public static final int labeled = 2131296456;
  @IdRes public static final int largeLabel = 2131296457;
  @IdRes public static final int lastNameInputLayout = 2131296458;
  @IdRes public static final int lastNameInputText = 2131296459;
  @IdRes public static final int left = 2131296460;
  @IdRes public static final int leftbg = 2131296461;
  @IdRes public static final int leftstroke = 2131296462;
  @IdRes public static final int legal_text = 2131296463;
  @IdRes public static final int legal_text_content = 2131296464;
  @IdRes public static final int legalcontent = 2131296465;
  @IdRes public static final int light = 2131296466;
  @IdRes public static final int line1 = 2131296467;
  @IdRes public static final int line3 = 2131296468;
  @IdRes public static final int listMode = 2131296469;
  @IdRes public static final int list_item = 2131296470;
  @IdRes public static final int listitem_root = 2131296471;
  @IdRes public static final int loginBtn = 2131296472;
  @IdRes public static final int loginFragment = 2131296473;
  @IdRes public static final int login_navigation_graph = 2131296474;
  @IdRes public static final int logo = 2131296475;
  @IdRes public static final int logout = 2131296476;
  @IdRes public static final int main_navigation_graph = 2131296477;
  @IdRes public static final int masked = 2131296478;
  @IdRes public static final int media_actions = 2131296479;
  @IdRes public static final int menuSkipIntro = 2131296480;
  @IdRes public static final int menu_navigate = 2131296481;
  @IdRes public static final int message = 2131296482;
  @IdRes public static final int messageBody = 2131296483;
  @IdRes public static final int messageDetailsFragment = 2131296484;
  @IdRes public static final int messageListFragment = 2131296485;
  @IdRes public static final int messagesList = 2131296486;
  @IdRes public static final int messages_nav_host_fragment = 2131296487;
  @IdRes public static final int messages_on_tablet_navigation_graph = 2131296488;
  @IdRes public static final int middle = 2131296489;
  @IdRes public static final int mini = 2131296490;
  @IdRes public static final int mtrl_child_content_container = 2131296491;
  @IdRes public static final int mtrl_internal_children_alpha_tag = 2131296492;
  @IdRes public static final int multiply = 2131296493;
  @IdRes public static final int my_toolbar = 2131296494;
  @IdRes public static final int my_toolbar_layout = 2131296495;
  @IdRes public static final int nav_controller_view_tag = 2131296496;
  @IdRes public static final int nav_host_fragment = 2131296497;
  @IdRes public static final int navigation_header_container = 2131296498;
  @IdRes public static final int never = 2131296499;
  @IdRes public static final int nextPageBtn = 2131296500;
  @IdRes public static final int nfcbutton = 2131296501;
  @IdRes public static final int noFAQLayout = 2131296502;
  @IdRes public static final int noMessagesLayout = 2131296503;
  @IdRes public static final int noReservationsLayout = 2131296504;
  @IdRes public static final int none = 2131296505;
  @IdRes public static final int normal = 2131296506;
  @IdRes public static final int notification_background = 2131296507;
  @IdRes public static final int notification_main_column = 2131296508;
  @IdRes public static final int notification_main_column_container = 2131296509;
  @IdRes public static final int oldPasswordInputText = 2131296510;
  @IdRes public static final int oldPasswordLayout = 2131296511;
  @IdRes public static final int onAttachStateChangeListener = 2131296512;
  @IdRes public static final int onDateChanged = 2131296513;
  @IdRes public static final int openHint = 2131296514;
  @IdRes public static final int openslider = 2131296515;
  @IdRes public static final int outline = 2131296516;
  @IdRes public static final int packed = 2131296517;
  @IdRes public static final int parallax = 2131296518;
  @IdRes public static final int parent = 2131296519;
  @IdRes public static final int parentPanel = 2131296520;
  @IdRes public static final int parent_matrix = 2131296521;
  /**
   * password2InputLayout and password2InputText, at 2131296522 and 2131296523, come before
   * passwordInputLayout because '2' (50) is below 'I' (73). passwordLostBtn follows
   * passwordInputText because 'L' (76) is above 'I'.
   */
  @IdRes public static final int password2InputLayout = 2131296522;
  @IdRes public static final int password2InputText = 2131296523;
  @IdRes public static final int passwordInputLayout = 2131296524;
  @IdRes public static final int passwordInputText = 2131296525;
  @IdRes public static final int passwordLostBtn = 2131296526;
  @IdRes public static final int percent = 2131296527;
  /**
   * The percent names follow string order, not numeric order, because the comparison goes
   * character by character. After percent00 comes percent100 (2131296529) and then percent13
   * (2131296530), since at the eighth character '0' beats '3'. Code that needs these in numeric
   * order must not rely on their values rising with the number in the name.
   */
  @IdRes public static final int percent00 = 2131296528;
  @IdRes public static final int percent100 = 2131296529;
  @IdRes public static final int percent13 = 2131296530;
  @IdRes public static final int percent25 = 2131296531;
  @IdRes public static final int percent38 = 2131296532;
  @IdRes public static final int percent50 = 2131296533;
  @IdRes public static final int percent63 = 2131296534;
  @IdRes public static final int percent75 = 2131296535;
  @IdRes public static final int percent88 = 2131296536;
  @IdRes public static final int personal_data_title = 2131296537;
  @IdRes public static final int pin = 2131296538;
  @IdRes public static final int prevPageBtn = 2131296539;
  @IdRes public static final int progress_circular = 2131296540;
  @IdRes public static final int progress_horizontal = 2131296541;
  @IdRes public static final int pullToRefreshMessagesLayout = 2131296542;
  @IdRes public static final int pullToRefreshReservationLayout = 2131296543;
  @IdRes public static final int radio = 2131296544;
  @IdRes public static final int recycler_view = 2131296545;
  /**
   * regBtn (2131296546) precedes registerBtn (2131296547) because 'B' (66) at the fourth character
   * is lower than 'i' (105).
   */
  @IdRes public static final int regBtn = 2131296546;
  @IdRes public static final int registerBtn = 2131296547;
  @IdRes public static final int registerBtnsLayout = 2131296548;
  @IdRes public static final int register_label = 2131296549;
  @IdRes public static final int registrationConfirmFragment = 2131296550;
  @IdRes public static final int registrationFragment = 2131296551;
  @IdRes public static final int registrationLegalFragment = 2131296552;
  @IdRes public static final int reservationDetailsFragment = 2131296553;
  @IdRes public static final int reservationListFragment = 2131296554;
  @IdRes public static final int reservation_nav_host_fragment = 2131296555;
  @IdRes public static final int reservationsList = 2131296556;
  @IdRes public static final int reservations_on_tablet_navigation_graph = 2131296557;
  @IdRes public static final int resetApp = 2131296558;
  @IdRes public static final int resetPasswordFragment = 2131296559;
  @IdRes public static final int right = 2131296560;
  @IdRes public static final int right_icon = 2131296561;
  @IdRes public static final int right_side = 2131296562;
  @IdRes public static final int rightbg = 2131296563;
  @IdRes public static final int rightstroke = 2131296564;
  @IdRes public static final int roomNumber = 2131296565;
  @IdRes public static final int rowAlternativeImage = 2131296566;
  @IdRes public static final int rowImage = 2131296567;
  @IdRes public static final int rowbar = 2131296568;
  @IdRes public static final int save = 2131296569;
  @IdRes public static final int save_button = 2131296570;
  @IdRes public static final int save_image_matrix = 2131296571;
  @IdRes public static final int save_non_transition_alpha = 2131296572;
  @IdRes public static final int save_scale_type = 2131296573;
  @IdRes public static final int screen = 2131296574;
  @IdRes public static final int scroll = 2131296575;
  @IdRes public static final int scrollIndicatorDown = 2131296576;
  @IdRes public static final int scrollIndicatorUp = 2131296577;
  /**
   * scrollView (2131296578) and scrollview (2131296581) differ only in the case of one letter.
   * Java names are case-sensitive, so these are two separate constants three values apart. Using
   * one in place of the other compiles without complaint but yields a different identifier.
   */
  @IdRes public static final int scrollView = 2131296578;
  @IdRes public static final int scrollable = 2131296579;
  @IdRes public static final int scrollcontent = 2131296580;
  @IdRes public static final int scrollview = 2131296581;
  @IdRes public static final int search_badge = 2131296582;
  @IdRes public static final int search_bar = 2131296583;
  @IdRes public static final int search_button = 2131296584;
  @IdRes public static final int search_close_btn = 2131296585;
  @IdRes public static final int search_edit_frame = 2131296586;
  @IdRes public static final int search_go_btn = 2131296587;
  @IdRes public static final int search_mag_icon = 2131296588;
  @IdRes public static final int search_plate = 2131296589;
  @IdRes public static final int search_src_text = 2131296590;
  @IdRes public static final int search_voice_btn = 2131296591;
  @IdRes public static final int seekbar = 2131296592;
  @IdRes public static final int seekbar_value = 2131296593;
  @IdRes public static final int select_dialog_listview = 2131296594;
  @IdRes public static final int selected = 2131296595;
  @IdRes public static final int sendDate = 2131296596;
  /**
   * sendcodeagain lands between sendDate and senderName because at the fifth character 'D' (68) <
   * 'c' (99) < 'e' (101). It gets 2131296597, one above sendDate and one below senderName.
   */
  @IdRes public static final int sendcodeagain = 2131296597;
  @IdRes public static final int senderName = 2131296598;
  @IdRes public static final int settingsFragment = 2131296599;
  @IdRes public static final int shadow = 2131296600;
  @IdRes public static final int shareKey = 2131296601;
  @IdRes public static final int shortcut = 2131296602;
  @IdRes public static final int showCustom = 2131296603;
  @IdRes public static final int showHome = 2131296604;
  @IdRes public static final int showTitle = 2131296605;
  @IdRes public static final int siteName = 2131296606;
  @IdRes public static final int smallLabel = 2131296607;
  @IdRes public static final int snackbar_action = 2131296608;
  @IdRes public static final int snackbar_text = 2131296609;
  @IdRes public static final int snap = 2131296610;
  @IdRes public static final int snapMargins = 2131296611;
  @IdRes public static final int spacer = 2131296612;
  @IdRes public static final int spinner = 2131296613;
  @IdRes public static final int split_action_bar = 2131296614;
  @IdRes public static final int spread = 2131296615;
  @IdRes public static final int spread_inside = 2131296616;
  @IdRes public static final int src_atop = 2131296617;
  @IdRes public static final int src_in = 2131296618;
  @IdRes public static final int src_over = 2131296619;
  @IdRes public static final int standard = 2131296620;
  @IdRes public static final int start = 2131296621;
  @IdRes public static final int status_bar_latest_event_content = 2131296622;
  @IdRes public static final int step = 2131296623;
  @IdRes public static final int stretch = 2131296624;
  @IdRes public static final int submenuarrow = 2131296625;
  @IdRes public static final int submit_area = 2131296626;
  @IdRes public static final int subtitle = 2131296627;
  @IdRes public static final int switchWidget = 2131296628;
  @IdRes public static final int tabMode = 2131296629;
  @IdRes public static final int tag_transition_group = 2131296630;
  @IdRes public static final int tag_unhandled_key_event_manager = 2131296631;
  @IdRes public static final int tag_unhandled_key_listeners = 2131296632;
  /**
   * The text names run from 2131296633 to 2131296643. text2 precedes textSpacerNoButtons ('2'
   * below 'S'), textWatcher precedes text_input_password_toggle ('W' below '_'), and that name
   * precedes textblock and the textinput names because '_' is below 'b' and 'i'.
   */
  @IdRes public static final int text = 2131296633;
  @IdRes public static final int text2 = 2131296634;
  @IdRes public static final int textSpacerNoButtons = 2131296635;
  @IdRes public static final int textSpacerNoTitle = 2131296636;
  @IdRes public static final int textStart = 2131296637;
  @IdRes public static final int textWatcher = 2131296638;
  @IdRes public static final int text_input_password_toggle = 2131296639;
  @IdRes public static final int textblock = 2131296640;
  @IdRes public static final int textinput_counter = 2131296641;
  @IdRes public static final int textinput_error = 2131296642;
  @IdRes public static final int textinput_helper_text = 2131296643;
  @IdRes public static final int time = 2131296644;
  @IdRes public static final int title = 2131296645;
  @IdRes public static final int titleDividerNoCustom = 2131296646;
  @IdRes public static final int title_template = 2131296647;
  @IdRes public static final int top = 2131296648;
  @IdRes public static final int topErrorLayout = 2131296649;
  /**
   * top, topErrorLayout, topPanel and toptext occupy 2131296648 to 2131296651. 'E' (69) and 'P'
   * (80) both come before 't' (116), so the two capitalised suffixes sit between the bare stem and
   * toptext.
   */
  @IdRes public static final int topPanel = 2131296650;
  @IdRes public static final int toptext = 2131296651;
  @IdRes public static final int touch_outside = 2131296652;
  @IdRes public static final int transition_current_scene = 2131296653;
  @IdRes public static final int transition_layout_save = 2131296654;
  @IdRes public static final int transition_position = 2131296655;
  @IdRes public static final int transition_scene_layoutid_cache = 2131296656;
  @IdRes public static final int transition_transform = 2131296657;
  @IdRes public static final int uniform = 2131296658;
  @IdRes public static final int unlabeled = 2131296659;
  @IdRes public static final int unlockBtn = 2131296660;
  @IdRes public static final int unlockFragment = 2131296661;
  @IdRes public static final int unreadCount = 2131296662;
  @IdRes public static final int up = 2131296663;
  @IdRes public static final int useLogo = 2131296664;
  @IdRes public static final int usePasswordBtn = 2131296665;
  @IdRes public static final int view_offset_helper = 2131296666;
  @IdRes public static final int visible = 2131296667;
  @IdRes public static final int wide = 2131296668;
  @IdRes public static final int withText = 2131296669;
  @IdRes public static final int wrap = 2131296670;
  /**
   * wrap_content is the last and largest value, 2131296671, which is still below Integer.MAX_VALUE
   * (2147483647) by 16187976. Every constant here is therefore a positive int, and none of them
   * can equal View.NO_ID, which is -1.
   */
  @IdRes public static final int wrap_content = 2131296671;
}
