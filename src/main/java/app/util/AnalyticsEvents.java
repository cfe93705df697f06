/*
 * Sends analytics events through the Umeng MobclickAgent SDK and holds the event id strings passed
 * as the id argument. Both onEvent overloads end in the three-argument one. That overload drops a
 * null id, builds a debug line, then picks the MobclickAgent call by whether the attribute map has
 * any entries. The string fields are plain values, and the text each one holds is exactly what
 * reaches the SDK. Renaming a field is harmless, but editing its value changes the reported event
 * id.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsEvents {

    /**
     * Overload for events without attributes; it passes a null map, which the three-argument
     * overload treats the same as an empty one.
     */
    public static void onEvent(Context context, String id) {
        onEvent(context, id, null);
    }

    /**
     * The map is raw-typed and is handed to MobclickAgent as the same object, with no check of its
     * keys or values.
     */
    public static void onEvent(Context context, String id, Map hashMap) {
        // A null id ends the call before logging or reporting, so nothing is sent; an empty id is
        // not caught here and goes on to the SDK.
        if ((null == id)) {
            return;
        }
        String logStr = "";
        // The map's own toString forms the log text, and a null map shows as {}; for id share and
        // a map holding type=1 the line becomes eventId=share, a tab, then hashMap={type=1}.
        logStr = hashMap != null ? hashMap.toString() : "{}";
        logStr = "eventId=" + id + "\thashMap=" + logStr;
        // TranscodeUploader.logInfo has an empty body, so the line built above is not written
        // anywhere and has no effect on what is reported.
        TranscodeUploader.logInfo(AnalyticsEvents.class.getName(),logStr);
        // Only a map with at least one entry uses the attribute-carrying call; an empty map falls
        // through to the plain call below, so it is reported the same as no map.
        if (null != hashMap && !hashMap.isEmpty()) {
            MobclickAgent.onEvent(context, id, hashMap);
            // Returning here keeps the event from also going through the plain call.
            return;
        }
        MobclickAgent.onEvent(context, id);
    }

    /**
     * COMMENTS, LATEST and NEWS are upper case while the rest are camel case; the case of a field
     * name has no effect on the value sent.
     */
    public static String COMMENTS = "comments";
    public static String search = "search";
    public static String questionMark = "question_mark";
    public static String settings = "settings";
    /**
     * Some values use hyphens or dots rather than underscores, as here; those characters are part
     * of the event id, and replacing them produces a different id.
     */
    public static String multiAngle = "multi-angle";

    /**
     * Most court-prefixed ids have a match-prefixed counterpart further down with the same suffix,
     * such as court_sliding_seek and match_sliding_seek, so the two sets stay separate ids.
     */
    public static String courtSwitchAngle = "court_switch_angle";
    public static String courtCutOutFragment = "court_cut_out_fragment";
    public static String courtDeleteFragment = "court_delete_fragment";
    public static String courtLastFragment = "court_last_fragment";
    public static String courtNextFragment = "court_next_fragment";
    public static String courtDownloadFragment = "court_download_fragment";
    public static String courtAdjustFragment = "court_adjust_fragment";
    public static String courtPackUpButton = "court_pack_up_button";
    public static String courtEditorButton = "court_editor_button";
    public static String courtFullscreen = "court_fullscreen";
    public static String courtFastForward10s = "court_fast_forward_10s";
    public static String courtBack5s = "court_back_5s";
    public static String courtOneTimesSpeed = "court_1_times_speed";
    /**
     * Speed ids carry the rate in the value, such as court_1.5_times_speed; the field names spell
     * the number out because a Java identifier cannot contain a dot.
     */
    public static String courtOnePointFiveTimesSpeed = "court_1.5_times_speed";
    public static String courtTwoTimesSpeed = "court_2_times_speed";
    public static String courtTwoPointFiveTimesSpeed = "court_2.5_times_speed";
    public static String courtLongPressFastForward = "court_long_press_fast_forward";
    public static String courtSlidingSeek = "court_sliding_seek";
    public static String courtHalfOfTheSwitching = "court_half_of_the_switching";
    public static String courtSwitchTheDate = "court_switch_the_date";
    public static String switchFrequentlyToCourt = "switch_frequently_to_court";
    public static String switchToCourtSelectionMode = "switch_to_court_selection_mode";
    public static String shootAParagraph = "shoot_a_paragraph";
    public static String previewOfFragments = "preview_of_fragments";
    public static String saveDraft = "save_draft";
    public static String publishingToBalllogDynamics = "publishing_to_balllog_dynamics";
    public static String notSavedForNow = "not_saved_for_now";
    public static String videoSource = "video_source";
    public static String interceptionFragments = "interception_fragments";
    public static String getMaterial = "get_material";
    /**
     * The value contains a hyphen between two underscores, and it is sent exactly as written.
     */
    public static String fullScreenVideoSlideUpAndDelete = "full_screen_video_-_slide_up_and_delete";
    public static String rotaryPlantingMap = "rotary_planting_map";
    public static String slidingVideoAxis = "sliding_video_axis";
    public static String postTag = "post_tag";
    public static String matchSwitchMatch = "match_switch_match";
    public static String matchSwitchAngle = "match_switch_angle";
    public static String matchDataStatistics = "match_data_statistics";
    public static String matchCutOutFragment = "match_cut_out_fragment";
    public static String matchDeleteFragment = "match_delete_fragment";
    public static String matchLastFragment = "match_last_fragment";
    public static String matchNextFragment = "match_next_fragment";
    public static String matchDownloadFragment = "match_download_fragment";
    public static String matchAdjustFragment = "match_adjust_fragment";
    public static String matchPackUpButton = "match_pack_up_button";
    public static String matchEditorButton = "match_editor_button";
    public static String matchFullscreen = "match_fullscreen";
    public static String matchFastForward10s = "match_fast_forward_10s";
    public static String matchBack5s = "match_back_5s";
    public static String matchOneTimesSpeed = "match_1_times_speed";
    public static String matchOnePointFiveTimesSpeed = "match_1.5_times_speed";
    public static String matchTwoTimesSpeed = "match_2_times_speed";
    public static String matchTwoPointFiveTimesSpeed = "match_2.5_times_speed";
    public static String matchLongPressFastForward = "match_long_press_fast_forward";
    public static String matchSlidingSeek = "match_sliding_seek";
    public static String switchingAngle = "switching_angle";
    public static String switchingHalfField = "switching_half_field";
    public static String matchHighlights = "match_highlights";
    public static String switchDate = "switch_date";
    public static String doubleSpeed = "double_speed";
    public static String doubleSpeedPlay = "double_speed_play";
    public static String startPlaying = "start_playing";
    public static String replaceCover = "replace_cover";
    public static String LATEST = "latest";
    public static String NEWS = "news";
    public static String basketballGym = "basketball_gym";
    public static String discoverPage = "discover_page";
    public static String postDetailsPage = "post_details_page";
    public static String videoPublishingPage = "video_publishing_page";
    public static String videoEditingPage = "video_editing_page";
    /**
     * This value mixes a hyphen with underscores and is passed to the SDK verbatim.
     */
    public static String fullDayVideoPage = "full-day_video_page";
    public static String myConcern = "my_concern";
    public static String postSource = "post_source";
    public static String sorting = "sorting";
    public static String compliment = "compliment";
    public static String share = "share";
    public static String postalAvatar = "postal_avatar";
    public static String myCollection = "my_collection";
    public static String myFans = "my_fans";
    public static String myRecord = "my_record";
    public static String myCompetition = "my_competition";
    public static String concern = "concern";
    public static String cityScreening = "city_screening";
    public static String publishSuccess = "publish_success";
    public static String personalData = "personal_data";
    public static String publishShare = "publish-share";
    public static String addLabels = "add_labels";
    public static String myCompetitionLookBack = "my_competition_look_back";
    /**
     * From here most values begin with a capital letter, unlike the ids above; the value goes to
     * the SDK unchanged, case included.
     */
    public static String leaveGuideSkip = "Leave_Guide_skip";
    public static String leaveGuideOldUsers = "Leave_Guide_old_users";
    public static String leaveGuidanceRecommendedCourse = "Leave_guidance_recommended_course";
    public static String newCommunity = "New_community";
    /**
     * The field name is shorter than its value; only the value,
     * About_ball_list_page_number_of_visits, is reported.
     */
    public static String aboutBallListPageVisits = "About_ball_list_page_number_of_visits";
    public static String clickOnTheBall= "Click_on_the_ball";
    public static String successfulAppointment = "Successful_appointment";
    /**
     * The field name reorders the words of its value; only Number_of_community_withdrawals is
     * reported.
     */
    public static String communityWithdrawalCount = "Number_of_community_withdrawals";
    public static String collectionToAlbum= "collection_to_album";
    public static String feedback = "feedback";

}
