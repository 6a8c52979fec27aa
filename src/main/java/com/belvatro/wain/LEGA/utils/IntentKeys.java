/*
 * Holds shared constants as public static fields: string keys, absolute URLs, relative request
 * paths, an integer app ID, several runs of small integer codes, image sizes and a map from
 * category numbers to short labels. Nothing here sends a request. Callers put a host in front of
 * the relative paths themselves, while authCodeImageUrl already carries RequestHelper.gameHost.
 * The only behavior is getCategoryLabel, which reads the map that the static block fills when the
 * class initializes.
 */
package com.belvatro.wain.LEGA.utils;

import java.util.HashMap;

public class IntentKeys {

    /**
     * Plain string keys rather than URL fragments; code that stores and later reads a value under
     * one of them must use the same constant so the strings match exactly.
     */
    public static final String activeCodeKey = "active_code";
    public static final String drawScoreKey = "draw_score";
    public static final String buyScoreKey = "buy_score";

    /**
     * Absolute URLs include their own scheme and host, unlike the values that begin with "/",
     * which are relative and need a host in front to form a full URL.
     */
    public static final String ssoLoginUrl = "http://portal.example/ssologin.aspx?gameid=YOUR_APP_ID&pageid=news";
    public static final String aboutUsUrl = "http://portal.example/ds/about/aboutus.aspx";
    public static final String registerUrl = "http://accounts.example/register/index?appId=YOUR_APP_ID&pageType=mini";
    /**
     * Relative paths are used verbatim, including their letter case, so a path's spelling must
     * match the server route exactly.
     */
    public static final String signPath = "/UserCenter/Sign.aspx";
    public static final String loginPath = "/Login.aspx";
    public static final String checkActivationCodePath = "/ds/act/checkactivationcode.aspx";
    public static final String buyActivationCodePath = "/DS/Act/buyActivationCode.aspx";
    public static final String drawActivationCodePath = "/DS/Act/drawActivationCode.aspx";
    public static final String giftBoxListPath = "/Act/GetGiftBoxList.aspx";
    public static final String ticketPath = "/getticket.aspx";
    public static final String newsListPath = "/news/GetList.aspx";
    public static final String cqyhScoreRulePath = "/web/CQYH/ScoreRule";

    /**
     * Ends with "newsIds=", so the ID list is appended directly to this string with no extra
     * separator.
     */
    public static final String deleteFavoriteNewsPath = "/api/news/DeleteFavoriteByNewsIds?newsIds=";
    public static final String userMobilePath = "/api/Mafa/GetUserMobile";

    /**
     * Ends with "?", so query parameters are concatenated right after it; adding another "?" would
     * put it inside the first parameter name.
     */
    public static final String bindMobilePath = "/api/Mafa/BindMobile?";
    public static final String sendMobileCodePath = "/api/Mafa/SendMobileCode?";
    /**
     * Concatenated when IntentKeys initializes. If gameHost is not a compile-time constant, the
     * value is fixed at that moment, and later changes to gameHost are not reflected here.
     */
    public static final String authCodeImageUrl = com.quararex.dna.net.RequestHelper.gameHost + "/api/ValidateCode/GetAuthorCodeImage";

    /**
     * The "/api/..." paths sit beside the ".aspx" paths and use the same convention: relative,
     * starting with "/", with any query added by the caller.
     */
    public static final String canSignTaskPath = "/api/Mafa/CanSignTask";
    public static final String signCountsPath = "/api/Mafa/GetSignCounts";

    public static final String cqyhAboutUsPath = "/web/CQYH/AboutUs";

    public static final String communityReplyListPath = "/Community/replylist.aspx";
    public static final String summaryQuestionListPath = "/Community/SummaryQuestionList.aspx";
    public static final String newsCategoryPath = "/news/category.aspx";
    public static final String newsGetPath = "/news/get.aspx";
    public static final String actListPath = "/act/getactlist.aspx";
    public static final String drawCodePath = "/act/drawcode.aspx";
    public static final String buyCodePath = "/act/buyCode.aspx";
    public static final String missionPath = "/mission/getlist.aspx";
    public static final String missionGetPath = "/mission/get.aspx";
    public static final String signStatusPath = "/UserCenter/SignStatus.aspx";

    public static final String renewCharacterPath = "/UserCenter/RenewCharacter.aspx";
    public static final String personRankingPath = "/DS/Ranking/PersonRanking.aspx";

    public static final String gameFriendsPath = "/GameInfo/GetFriends.aspx";
    public static final String communityCategoriesPath = "/Community/GetCategories.aspx";
    public static final String communityFeedsPath = "/Community/GetFeeds.aspx";
    public static final String askPath = "/Community/ask.aspx";
    public static final String articlePath = "/Community/Article.aspx";
    public static final String userInfoPath = "/UserCenter/UserInfo.aspx";
    public static final String myFavoritePath = "/Community/MyFavorite.aspx";
    public static final String myReplyPath = "/Community/MyReply.aspx";
    public static final String profilePath = "/UserCenter/GetProfile.aspx";
    public static final String rankingTopPath = "/DS/Ranking/Top.aspx";
    public static final String updateHeadImagePath = "/usercenter/updateHeadImage.aspx";
    public static final String provincePath = "/Resource/Province.aspx";
    public static final String cityPath = "/Resource/City.aspx";
    public static final String updateUserInfoPath = "/UserCenter/UpdateUserInfo.aspx";
    public static final String deleteArticleLogPath = "/Community/DeleteArticleLog.aspx";
    public static final String addScorePath = "/UserCenter/AddScore.aspx";
    public static final String updateUserPrivacyPath = "/UserCenter/UpdateUserPrivacy.aspx";
    public static final String gameInfoPath = "/GameInfo/GetGameInfo.aspx";
    public static final String homeAdImagesPath = "/news/GetHomeAdImages.aspx";
    public static final String charactersPath = "/UserCenter/GetCharacters.aspx";

    /**
     * Another absolute URL among the relative paths; go by whether the value starts with a scheme,
     * not by its position or name, before prefixing a host.
     */
    public static final String scoreRulesUrl = "http://portal.example/ds/about/scorerules.aspx";
    public static final String searchPath = "/Community/Search.aspx";
    public static final String myTopScorePath = "/Games/MyTopScore.aspx";
    public static final String missionRewardPath = "/Mission/GetReward.aspx";
    public static final String game2048RulesUrl = "http://portal.example/Games/2048Rules.aspx";
    public static final String myAppFriendsPath = "/sns/MyAppFriends.aspx";
    public static final String acceptFriendPath = "/sns/Accept.aspx";
    public static final String ignoreFriendPath = "/sns/Ignore.aspx";
    public static final String inviteListPath = "/sns/GetInviteList.aspx";
    /**
     * Absolute, like the other values that start with a scheme; it ends in "/", so a relative path
     * appended to it should not begin with another "/".
     */
    public final static String shareUrl = "http://home.example/";
    public static final String friendCountPath = "/MessageBox/FriendCount.aspx";
    public static final String addFriendPath = "/sns/AddFriend.aspx";
    public static final String gameFriendListPath = "/sns/GetGameFriends.aspx";
    public static final String guildMembersPath = "/sns/GetGuildMembers.aspx";
    public static final String sendPath = "/sns/send.aspx";
    public static final String rankingListPath = "/DS/Ranking/GetList.aspx";
    public static final String rankingCategoryPath = "/DS/Ranking/GetRankingCategory.aspx";
    public static final String rankingDetailPath = "/DS/Ranking/GetDetailInfo.aspx";
    public static final String characterInfoPath = "/GameInfo/CharacterInfo.aspx";

    public static final String guildInfoPath = "/GameInfo/GuildInfo.aspx";
    public static final String gpsFriendsPath = "/sns/GetGPSFriends.aspx";
    public static final String messageBoxListPath = "/MessageBox/MessageBoxList.aspx";
    public static final String messageCountPath = "/MessageBox/MessageCount.aspx";
    public static final String deleteMessagePath = "/MessageBox/DeleteMessage.aspx";
    /**
     * Already carries a query string, so more parameters must be joined with "&", not "?".
     */
    public final static String appLinkUrl = "http://links.example/?f=dsapp";

    public static final String uploadImagePath = "/Community/UploadImage.aspx";
    public static final String kickOutPath = "/Mission/KickOut.aspx";
    public static final String dismissPath = "/Mission/Dismiss.aspx";
    public static final String startMissionPath = "/Mission/StartMission.aspx";
    public static final String myArticlePath = "/Community/MyArticle.aspx";
    public static final String addReplyPath = "/Community/addreply.aspx";
    public static final String moduleMessageCountPath = "/MessageBox/ModuleMessageCount.aspx";
    public static final String storeUpPath = "/Community/storeup.aspx";
    public static final String deleteArticlePath = "/Community/DeleteArticle.aspx";
    public static final String deleteReplyPath = "/Community/DeleteReply.aspx";
    public static final String delFriendPath = "/sns/DelFriend.aspx";
    public static final String missionRulesUrl = "http://portal.example/Mission/Rules.aspx";
    public static final String reportPath = "/Community/Report.aspx";
    public static final String delPositionPath = "/sns/delposition.aspx";
    public static final String chatPath = "/chat.aspx";
    public static final String listenPath = "/Listen";
    public static final String friendSearchPath = "/sns/Search.aspx";
    public static final String forwardPath = "/Community/Forward.aspx";
    public static final String guideImagesPath = "/GuideImgs.aspx";
    public static final String myFeedsPath = "/Community/MyFeeds.aspx";
    public static final String hotTopicsPath = "/Community/GetHotTopics.aspx";

    /**
     * Stored as an int, not a String; concatenating it into a URL turns it into its decimal text,
     * "5582".
     */
    public final static int appId = 5582;

    public static final String deleteLikePath = "/api/news/DeleteLike";
    public static final String newsLikePath = "/api/news/NewsLike";
    public static final String npcListPath = "/api/Baike/GetNpcList";

    public static final String mapListPath = "/api/Baike/GetMapList";

    public static final String newsInfoUrlPath = "/api/home/GetNewsInfoUrl";

    public static final String monsterListByMapPath = "/api/Baike/GetMonsterListByMap";

    public static final String bossListPath = "/api/Baike/GetBossList";

    public static final String systemIntroListPath = "/api/Baike/GetSystemIntroList";

    public static final String updateDevicePath = "/api/User/UpdateDevice";

    public static final String userPointsPath = "/api/Mafa/GetUserPoints";

    /**
     * Ends with "?", so the caller's parameters follow directly, for example "type=2" giving
     * ".../GetEquipListByType?type=2".
     */
    public static final String equipListPath = "/api/Baike/GetEquipListByType?";

    /**
     * Already contains one query parameter, so any further parameters must start with "&".
     */
    public static final String selfPushMessagesPath = "/api/Message/GetSelfPushMessages?deviceType=1";

    public static final String allNewsCategoriesPath = "/api/news/GetAllNewsCategories";

    public static final String newsListApiPath = "/api/news/GetNewsList";

    public static final String newsInfoPath = "/api/news/GetNewsInfo";

    public static final String newsFavoritePath = "/api/news/NewsFavorite";

    public static final String newsCommentsPath = "/api/news/GetComments";

    public static final String newbieListPath = "/api/Baike/GetNewbieList";

    public static final String publicTimelinePath = "/api/Statuses/Public_TimeLine";
    public static final String officialTimelinePath = "/api/Statuses/Official_TimeLine";
    public static final String hotTimelinePath = "/api/Statuses/Hot_TimeLine";

    public static final String newsCommentPath = "/api/news/Comment";

    public static final String newsReplyPath = "/api/news/Reply";

    public static final String friendsTimelinePath = "/api/Statuses/Friends_TimeLine";

    public static final String newsAdImagesPath = "/api/news/GetNewsAdImages";

    public static final String newsSharePath = "/api/news/Share";
    public static final String userFavoriteNewsPath = "/api/news/UserFavoriteNews";

    public static final String activationSettingPath = "/api/discovery/GetActivationSetting";

    public static final String drawPath = "/api/discovery/Draw";

    /**
     * The values follow the names, but the run skips some numbers: there is no constant for 2 or
     * 10.
     */
    public static final int numberZero = 0;
    public static final int numberOne = 1;
    public static final int numberThree = 3;
    public static final int numberFour = 4;
    public static final int numberFive = 5;
    public static final int numberSix = 6;
    public static final int numberSeven = 7;
    public static final int numberEight = 8;
    public static final int numberNine = 9;
    public static final int numberEleven = 11;
    /**
     * Width and height together give an aspect ratio of 640:442, about 1.45 to 1.
     */
    public static final int imageWidth = 640;
    public static final int imageHeight = 442;
    public static final int SAVE_IMG_QUALITY = 80;
    public static final int imageSizeLarge = 130;
    public static final int imageSizeSmall = 50;
    public static final int modeNone = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int modeFour = 4;
    public static final int stateOne = 1;
    /**
     * Unlike modeNone through modeFour, these two are 64 and 80, not 5 and 6, so the names do not
     * give the values.
     */
    public static final int modeFive = 64;
    public static final int modeSix = 80;

    /**
     * Fixed count of 20, shared by every caller that reads it.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Names spell out the decimal digits of the values.
     */
    public static final int valueElevenOneOne = 111;
    public static final int valueTwoTwoTwo = 222;

    /**
     * Several groups below repeat the same small values as the number and mode constants. Because
     * they are compile-time constants, two equal constants from different groups cannot label
     * cases in the same switch, and a comparison cannot tell which group a value came from.
     */
    public static final int optionOne = 1;
    public static final int optionTwo = 2;
    public static final int optionThree = 3;
    public static final int optionFour = 4;
    public static final int optionFive = 5;
    public static final int optionSix = 6;
    public static final int optionSeven = 7;
    public static final int optionEight = 8;
    public static final int optionNine = 9;

    public static final int itemZero = 0;
    public static final int itemOne = 1;
    public static final int itemTwo = 2;
    public static final int itemThree = 3;
    public static final int itemFour = 4;

    /**
     * choiceZero through choiceNine cover 0 to 9 without gaps, unlike the option run, which starts
     * at 1.
     */
    public static final int choiceZero = 0;
    public static final int choiceOne = 1;
    public static final int choiceTwo = 2;
    public static final int choiceThree = 3;
    public static final int choiceFour = 4;
    public static final int choiceFive = 5;
    public static final int choiceSix = 6;
    public static final int choiceSeven = 7;
    public static final int choiceEight = 8;
    public static final int choiceNine = 9;

    /**
     * levelZero through levelEight cover 0 to 8 without gaps.
     */
    public static final int levelZero = 0;
    public static final int levelOne = 1;
    public static final int levelTwo = 2;
    public static final int levelThree = 3;
    public static final int levelFour = 4;
    public static final int levelFive = 5;
    public static final int levelSix = 6;
    public static final int levelSeven = 7;
    public static final int levelEight = 8;

    /**
     * categoryOne and categoryTwo are separate from the integer keys of categoryLabels, even where
     * the values overlap.
     */
    public static final int categoryOne = 1;
    public static final int categoryTwo = 2;
    public static final int indexZero = 0;
    public static final int indexOne = 1;

    /**
     * Relative mission paths, prefixed with a host like the others; "/mission/accept.aspx" differs
     * in letter case from "/Mission/Room.aspx" and is sent exactly as written.
     */
    public static final String missionRoomPath = "/Mission/Room.aspx";

    public static final String missionMemberPath = "/Mission/Member.aspx";

    public static final String missionAcceptPath = "/mission/accept.aspx";

    /**
     * A relative path despite the different naming pattern; it is joined to a host like the
     * "...Path" constants.
     */
    public static final String supportApi = "/Community/Support.aspx";

    public static final String game2048Path = "/games/2048.aspx";

    /**
     * Not final, so these are not compile-time constants: any class can reassign them, and readers
     * always see the current value.
     */
    public static String detail = "detail";
    public static String map = "map";
    public static String monster = "monster";

    // Short labels for the category types
    public static final HashMap<Integer, String> categoryLabels = new HashMap<>(8);

    static {
        // The static block runs after the map's field initializer because of their order in the
        // class, so the map exists before the puts. Nine entries exceed the default resize
        // threshold for a capacity of 8 (8 × 0.75 = 6), so the map grows once while it is filled.
        // Insertion order does not matter for lookups.
        categoryLabels.put(1, "\u52a8");
        categoryLabels.put(2, "\u8d44");
        categoryLabels.put(3, "\u56fe");
        categoryLabels.put(4, "\u89c6");
        categoryLabels.put(6, "\u7565");
        categoryLabels.put(8, "\u53cb");
        categoryLabels.put(5, "\u65b0");
        categoryLabels.put(7, "\u95ee");
        categoryLabels.put(9, "\u4fe1");
    }

    /**
     * The int is boxed to an Integer key. Types 1 through 9 have labels, while 0, negatives and
     * values of 10 or more return null, so callers must handle a missing label.
     */
    public static String getCategoryLabel(int type) {
        return categoryLabels.get(type);
    }
}
