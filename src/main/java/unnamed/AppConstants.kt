/*
 * Central store of fixed values for the app: a request path prefix, header and map key strings, UI
 * labels, separators, named integers and delays, badge texts, client type and HTTP code strings,
 * gender texts, boolean flags, page sizes, numeric codes and two web page addresses. Nothing here
 * holds state or runs logic, and callers read the constants directly.
 */
package unnamed

/**
 * Every member is a const val, so its value is copied into each use site at compile time; a change
 * here reaches only code that is recompiled.
 */
object AppConstants {
    /**
     * Starts with a slash and ends without one.
     */
    const val API_PATH_PREFIX = "/clinicapp"

    // ------------------------------------------------------------------
    //  Keys
    // ------------------------------------------------------------------

    const val AUTHORIZATION_HEADER = "Authorization"

    /**
     * Key strings are matched exactly and case-sensitively, so UserName with its capital U is not
     * interchangeable with a lower-case spelling.
     */
    const val USER_NAME_KEY = "UserName"
    const val NEW_USER_KEY = "newUser"
    const val DOCTOR_TOKEN_KEY = "doctorToken"
    const val PROTOCOL_TYPE_KEY = "protocolTypeInt"
    const val CLIENT_TYPE_KEY = "clientType"
    const val MESSAGE_KEY = "message"
    const val EQUIPMENT_TYPE_KEY = "equipmentType"
    const val PAGE_NUM_KEY = "pageNum"
    const val PAGE_SIZE_KEY = "pageSize"
    const val TOKEN_KEY = "token"
    const val HOSPITAL_NAME_KEY = "hospitalName"
    const val DEPARTMENT_NAME_KEY = "departmentName"
    const val DRUG_NAME_KEY = "drugName"
    const val COMMON_URL_KEY = "commonUrl"
    const val COMMON_TITLE_KEY = "commonTitle"

    // ------------------------------------------------------------------
    //  Labels
    // ------------------------------------------------------------------

    const val TAKE_PHOTO_LABEL = "拍照"
    const val PICK_PHOTO_LABEL = "选取照片"

    // ------------------------------------------------------------------
    //  Keys
    // ------------------------------------------------------------------

    const val PICTURE_RESOURCE_KEY = "pictureResource"
    const val POSITION_KEY = "position"

    // ------------------------------------------------------------------
    //  Misc strings / separators
    // ------------------------------------------------------------------

    const val COMMA = ","
    /**
     * DOT is a String, not a Char, so it fits string-based separator parameters such as those of
     * split or joinToString.
     */
    const val DOT = "."

    // ------------------------------------------------------------------
    //  Numeric constants
    // ------------------------------------------------------------------

    const val MINUS_ONE = -1
    /**
     * Each name states its literal value, for example FOURTEEN is 14; values not listed, such as
     * 12 or 13, have no constant.
     */
    const val ZERO = 0
    const val ONE = 1
    const val TWO = 2
    const val THREE = 3
    const val FOUR = 4
    const val FIVE = 5
    const val SIX = 6
    const val SEVEN = 7
    const val EIGHT = 8
    const val NINE = 9
    const val TEN = 10
    const val ELEVEN = 11
    const val FOURTEEN = 14
    const val FIFTEEN = 15
    const val SIXTEEN = 16
    const val SEVENTEEN = 17
    const val TWENTY = 20
    const val THIRTY = 30
    const val FIFTY = 50
    const val SIXTY = 60
    const val NINETY = 90
    const val HUNDRED = 100
    const val THREE_HUNDRED = 300
    /**
     * The L suffix makes these Long, so SHORT_DELAY_MILLIS equals THREE_HUNDRED in value but
     * cannot go where an Int is required without a conversion.
     */
    const val SHORT_DELAY_MILLIS = 300L
    const val LONG_DELAY_MILLIS = 500L
    const val THOUSAND = 1_000
    const val ZERO_FLOAT = 0f

    // ------------------------------------------------------------------
    //  Badge text
    // ------------------------------------------------------------------

    const val BADGE_OVERFLOW_TEXT = "99+"
    /**
     * Badge texts are Strings, so an Int count must be converted before comparing, for example
     * 3.toString() equals BADGE_THREE_TEXT.
     */
    const val BADGE_ZERO_TEXT = "0"
    const val BADGE_ONE_TEXT = "1"
    const val BADGE_TWO_TEXT = "2"
    const val BADGE_THREE_TEXT = "3"
    const val BADGE_FOUR_TEXT = "4"
    const val BADGE_FIVE_TEXT = "5"

    // ------------------------------------------------------------------
    //  Client type / HTTP code
    // ------------------------------------------------------------------

    const val CLIENT_ANDROID = "ANDROID"
    /**
     * Kept as a String, so it matches the text "200" but not the Int 200.
     */
    const val HTTP_OK_CODE = "200"

    // ------------------------------------------------------------------
    //  Gender
    // ------------------------------------------------------------------

    const val GENDER_MALE = "男"
    const val GENDER_FEMALE = "女"

    // ------------------------------------------------------------------
    //  Boolean flags
    // ------------------------------------------------------------------

    const val ENABLED_FLAG = true
    const val DISABLED_FLAG = false
    /**
     * Equals DISABLED_FLAG.toString(), the text form of false.
     */
    const val FALSE_TEXT = "false"

    // ------------------------------------------------------------------
    //  Paging
    // ------------------------------------------------------------------

    const val DEFAULT_PAGE_SIZE = 20
    /**
     * These hold the same numbers as TWENTY and THIRTY but are separate constants, so changing one
     * leaves the other as it is.
     */
    const val LARGE_PAGE_SIZE = 30

    // ------------------------------------------------------------------
    //  Codes
    // ------------------------------------------------------------------

    const val CODE_110 = 110
    const val CODE_111 = 111
    const val CODE_112 = 112
    const val CODE_1110 = 1110

    // ------------------------------------------------------------------
    //  Keys
    // ------------------------------------------------------------------

    const val DATA_KEY = "data"

    // ------------------------------------------------------------------
    //  URLs
    // ------------------------------------------------------------------

    const val PRIVACY_POLICY_URL = "https://clinicapp-portal.example/yinsi.html"
    const val REGISTER_URL = "https://clinicapp-portal.example/register.html"
}
