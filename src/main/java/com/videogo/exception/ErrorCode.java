/*
 * Defines integer error codes as public static final int constants, grouped by name prefix:
 * ANALYZE_DATA, CAS, DEVICE_UPGRADE, DVR, EXTRA, INNER, MP, NET_SDK, PB, PPV, RTSP, STREAM, TTS
 * and WEB. There are no methods and no instance state, so callers compare a returned int against
 * these names. Most families occupy their own numeric band, and a *_NO_ERROR constant usually
 * marks the band's base, for example 380000 for CAS and 330000 for DVR. Every value is a
 * compile-time constant, so Java copies it into each class that uses it, and a changed value only
 * reaches callers after they are recompiled.
 */
package com.videogo.exception;

/**
 * Works only as a namespace. Every member is static, so code reads values as ErrorCode.NAME and
 * never needs an instance. Constants are listed alphabetically by name, not by value, so
 * neighbouring lines often hold distant numbers. To find the name that owns a given code, search
 * for the value instead of scanning nearby lines.
 */
public class ErrorCode {
    /**
     * Sits one below ANALYZE_DATA_NO_ERROR (370000). A range test such as code >= 370000 && code
     * <= 370099, meant to catch the ANALYZE_DATA family, misses this constant.
     */
    public static final int ERROR_ANALYZE_DATA_NOOBJECT = 369999;
    /**
     * Base of the ANALYZE_DATA band. The other members are this base plus a small offset, e.g.
     * OVERBUF is 370000 + 1, MEMORY is 370000 + 11 and UNKNOWN is 370000 + 99, the top of the
     * hundred.
     */
    public static final int ERROR_ANALYZE_DATA_NO_ERROR = 370000;
    public static final int ERROR_ANALYZE_DATA_OVERBUF = 370001;
    public static final int ERROR_ANALYZE_DATA_PARAMETER = 370002;
    public static final int ERROR_ANALYZE_DATA_CALL_ORDER = 370003;
    public static final int ERROR_ANALYZE_DATA_ALLOC_MEMORY = 370004;
    public static final int ERROR_ANALYZE_DATA_OPEN_FILE = 370005;
    public static final int ERROR_ANALYZE_DATA_MEMORY = 370011;
    public static final int ERROR_ANALYZE_DATA_SUPPORT = 370012;
    public static final int ERROR_ANALYZE_DATA_UNKNOWN = 370099;
    /**
     * These five names use a double underscore after CAS and must be referenced exactly as
     * spelled. Their values run consecutively from 380260 to 380264, just above the CAS_BASE run
     * that ends at 380229.
     */
    public static final int ERROR_CAS__ASSOCIATE_ADD_IPC_NOT_IN_LAN_FAILED = 380260;
    public static final int ERROR_CAS__ASSOCIATE_ADD_IPC_ASSOCIATED_OR_TIMEOUT_FAILED = 380261;
    public static final int ERROR_CAS__ASSOCIATE_ADD_IPC_KEY_FAILED = 380262;
    public static final int ERROR_CAS__ASSOCIATE_DEL_IPC_FAILED = 380263;
    public static final int ERROR_CAS__ASSOCIATE_ADD_IPC_OVER_MAXNUM = 380264;
    /**
     * DECRYPT (380222) is listed before ENCRYPT (380221) only because of alphabetical order. Both
     * belong to the run counted from CAS_BASE: 380221 = 380200 + 21.
     */
    public static final int ERROR_CAS_AES_DECRYPT_FAILED = 380222;
    public static final int ERROR_CAS_AES_ENCRYPT_FAILED = 380221;
    public static final int ERROR_CAS_ALLOC_RESOURCE = 380202;
    public static final int ERROR_CAS_AUDIO_RECV_ERROR = 382102;
    public static final int ERROR_CAS_AUDIO_SEND_ERROR = 382103;
    public static final int ERROR_CAS_AUDIO_SOCKET_ERROR = 382101;
    /**
     * Codes 380201 through 380229 equal CAS_BASE plus an offset, e.g. PARAMETER 380201 = 380200 +
     * 1 and CONNECT_SSL 380229 = 380200 + 29. Each of these is written as its own literal, not
     * computed from CAS_BASE, so changing this value would leave all of them unchanged.
     */
    public static final int ERROR_CAS_BASE = 380200;
    public static final int ERROR_CAS_BASE64_DECODE = 380219;
    public static final int ERROR_CAS_BASE64_ENCODE = 380218;
    public static final int ERROR_CAS_BUF_OVER = 380227;
    /**
     * CAPTURE_PIC codes fill 380186 to 380194. In numeric order they are LOCAL 186, APPLY_CACHE
     * 187, PARSE_PMS_DOMAIN 188, CONNECT_PMS 189, CREATE_PMS_PACKET 190, SEND_PMS 191, RECV_PMS
     * 192, PARSE_PMS_RESPONSE 193 and GET_URL 194, which differs from the alphabetical listing
     * here.
     */
    public static final int ERROR_CAS_CAPTURE_PIC_APPLY_CACHE_FAILED = 380187;
    public static final int ERROR_CAS_CAPTURE_PIC_CONNECT_PMS_FAILED = 380189;
    public static final int ERROR_CAS_CAPTURE_PIC_CREATE_PMS_PACKET_FAILED = 380190;
    public static final int ERROR_CAS_CAPTURE_PIC_GET_URL_FAILED = 380194;
    public static final int ERROR_CAS_CAPTURE_PIC_LOCAL_FAILED = 380186;
    public static final int ERROR_CAS_CAPTURE_PIC_PARSE_PMS_DOMAIN_FAILED = 380188;
    public static final int ERROR_CAS_CAPTURE_PIC_PARSE_PMS_RESPONSE_FAILED = 380193;
    public static final int ERROR_CAS_CAPTURE_PIC_RECV_PMS_FAILED = 380192;
    public static final int ERROR_CAS_CAPTURE_PIC_SEND_PMS_FAILED = 380191;
    /**
     * CAS codes at the top of the band count down from 389999: UNKNOW 389999, CLIENT_NOINT 389998,
     * NO_DATA 389997, CLOUD_SERVER_IS_NULL 389996 and TIMEOUT 389995. Among the constants in this
     * class, a test code >= 389995 && code <= 389999 matches exactly these five.
     */
    public static final int ERROR_CAS_CLIENT_NOINT = 389998;
    /**
     * The CLOUD_ prefix spans two separate runs, 380141 to 380152 and 380413 to 380421, plus
     * CLOUD_SERVER_IS_NULL at 389996. A single numeric range therefore cannot pick out every CLOUD
     * code, and a check has to name them or cover all three places.
     */
    public static final int ERROR_CAS_CLOUD_DBA_IS_DEAD = 380413;
    public static final int ERROR_CAS_CLOUD_DOWNLOAD_FAIL = 380420;
    public static final int ERROR_CAS_CLOUD_FILE_IS_FULL = 380152;
    public static final int ERROR_CAS_CLOUD_FILE_TAIL_REACHED = 380145;
    public static final int ERROR_CAS_CLOUD_GET_SEGMENT_FAIL = 380418;
    public static final int ERROR_CAS_CLOUD_INVALID_FILE = 380150;
    public static final int ERROR_CAS_CLOUD_INVALID_HANDLE = 380147;
    public static final int ERROR_CAS_CLOUD_INVALID_SESSION = 380146;
    public static final int ERROR_CAS_CLOUD_LMFILE_FILE_NAME_ERROR = 380416;
    public static final int ERROR_CAS_CLOUD_LMFILE_IS_EXIST = 380415;
    public static final int ERROR_CAS_CLOUD_LMFILE_IS_FULL = 380414;
    public static final int ERROR_CAS_CLOUD_LMFILE_NO_PERM = 380417;
    public static final int ERROR_CAS_CLOUD_NOT_FOUND = 380141;
    public static final int ERROR_CAS_CLOUD_NO_RESPONSE = 380421;
    public static final int ERROR_CAS_CLOUD_NO_USER = 380142;
    public static final int ERROR_CAS_CLOUD_QUOTA_IS_FULL = 380151;
    public static final int ERROR_CAS_CLOUD_SEGMENT_NO_EXIST = 380419;
    public static final int ERROR_CAS_CLOUD_SERVER_IS_NULL = 389996;
    public static final int ERROR_CAS_CLOUD_UNKNOWN_CLOUD = 380148;
    public static final int ERROR_CAS_CLOUD_UNSUPPORT_FILETYPE = 380149;
    public static final int ERROR_CAS_CONNECT_FAILED = 380209;
    public static final int ERROR_CAS_CONNECT_SSL = 380229;
    public static final int ERROR_CAS_CREATE_PACKET = 380214;
    public static final int ERROR_CAS_CREATE_SOCKET = 380208;
    public static final int ERROR_CAS_CREATE_XML = 380205;
    /**
     * DEFENCE_TYPE codes run consecutively from 380131 (UNSUPPORTED) to 380134 (NEED_FORCE).
     * Listed alphabetically, the order is FAILED 132, FORCE_FAILED 133, NEED_FORCE 134,
     * UNSUPPORTED 131.
     */
    public static final int ERROR_CAS_DEFENCE_TYPE_FAILED = 380132;
    public static final int ERROR_CAS_DEFENCE_TYPE_FORCE_FAILED = 380133;
    public static final int ERROR_CAS_DEFENCE_TYPE_NEED_FORCE = 380134;
    public static final int ERROR_CAS_DEFENCE_TYPE_UNSUPPORTED = 380131;
    /**
     * Stands alone at 380271, above the CAS__ASSOCIATE run (380260 to 380264), with no other
     * constant in this class between them.
     */
    public static final int ERROR_CAS_DETECTOR_TYPE_NOT_SUPPORT = 380271;
    public static final int ERROR_CAS_FORCE_STOP = 380216;
    /**
     * FORMAT codes run from NO_LOCAL_STORAGE 380086 through FORMATING 380087 to FAILED 380088, in
     * reverse of their alphabetical listing.
     */
    public static final int ERROR_CAS_FORMAT_FAILED = 380088;
    public static final int ERROR_CAS_FORMAT_FORMATING = 380087;
    public static final int ERROR_CAS_FORMAT_NO_LOCAL_STORAGE = 380086;
    public static final int ERROR_CAS_GETPORT_FAILED = 380217;
    public static final int ERROR_CAS_INIT_SOCKET = 380207;
    public static final int ERROR_CAS_INIT_SSL = 380228;
    /**
     * MSG codes lie between 380001 and 380049 and share that stretch with the PU_NO_CRYPTO_FOUND,
     * REG_ and SYSTEM_COMMAND_ constants. Within it, the value and not the MSG prefix decides
     * which name a code belongs to.
     */
    public static final int ERROR_CAS_MSG_CHECKSUM_ERROR = 380011;
    public static final int ERROR_CAS_MSG_COMMAND_NOT_SUITABLE = 380008;
    public static final int ERROR_CAS_MSG_COMMAND_NO_LONGER_SUPPORTED = 380007;
    public static final int ERROR_CAS_MSG_COMMAND_UNKNOW = 380006;
    public static final int ERROR_CAS_MSG_DEV_TYPE_INVAILED = 380036;
    public static final int ERROR_CAS_MSG_DEV_TYPE_NO_LONGGER_SUPPORTED = 380037;
    public static final int ERROR_CAS_MSG_LOCAL_SERVER_BUSY = 380031;
    public static final int ERROR_CAS_MSG_LOCAL_SERVER_REFUSED = 380032;
    /**
     * 380000 is also the base of the whole CAS band. Every other CAS constant here is larger, up
     * to 389999.
     */
    public static final int ERROR_CAS_MSG_NO_ERROR = 380000;
    public static final int ERROR_CAS_MSG_NO_SESSION_FOUND = 380049;
    public static final int ERROR_CAS_MSG_OPERATION_FAILED = 380042;
    public static final int ERROR_CAS_MSG_PARAMS_ERROR = 380002;
    public static final int ERROR_CAS_MSG_PARSE_FAILED = 380003;
    public static final int ERROR_CAS_MSG_PU_BUSY = 380041;
    public static final int ERROR_CAS_MSG_PU_CHANNEL_ERROR = 380046;
    public static final int ERROR_CAS_MSG_PU_NO_RESOURCE = 380045;
    public static final int ERROR_CAS_MSG_PU_REFUSED = 380044;
    /**
     * SERIAL codes run 380021 to 380025 in the numeric order NOT_FOR_CIVIL, FORBIDDEN, DUPLICATE,
     * FLUSHED_IN_A_SECOND, NO_LONGER_SUPPORTED. VERSION codes sit just below them at 380016 to
     * 380018.
     */
    public static final int ERROR_CAS_MSG_SERIAL_DUPLICATE = 380023;
    public static final int ERROR_CAS_MSG_SERIAL_FLUSHED_IN_A_SECOND = 380024;
    public static final int ERROR_CAS_MSG_SERIAL_FORBIDDEN = 380022;
    public static final int ERROR_CAS_MSG_SERIAL_NOT_FOR_CIVIL = 380021;
    public static final int ERROR_CAS_MSG_SERIAL_NO_LONGER_SUPPORTED = 380025;
    public static final int ERROR_CAS_MSG_UNKNOW_ERROR = 380001;
    public static final int ERROR_CAS_MSG_VERSION_FORBIDDEN = 380018;
    public static final int ERROR_CAS_MSG_VERSION_NO_LONGER_SUPPORTED = 380017;
    public static final int ERROR_CAS_MSG_VERSION_UNKNOW = 380016;
    public static final int ERROR_CAS_NO_DATA = 389997;
    public static final int ERROR_CAS_NO_INIT = 380210;
    public static final int ERROR_CAS_OPERATION_UNSUPPORTED = 380223;
    public static final int ERROR_CAS_OVER_MAX_SESSION = 380211;
    public static final int ERROR_CAS_P2P_FAILED = 380224;
    public static final int ERROR_CAS_PARAMETER = 380201;
    public static final int ERROR_CAS_PARSE_PACKET = 380215;
    public static final int ERROR_CAS_PARSE_XML = 380205;
    /**
     * PLATFORM_CLIENT codes use 380121 to 380124 and 380126 to 380128. The 380125 between them
     * belongs to PU_REFUSE_CLIENT_CONNECTION, which has a different prefix, so a range 380121 to
     * 380128 also catches that constant.
     */
    public static final int ERROR_CAS_PLATFORM_CLIENT_NO_SIGN_RELEATED = 380128;
    public static final int ERROR_CAS_PLATFORM_CLIENT_REQUEST_NO_PU_FOUNDED = 380121;
    public static final int ERROR_CAS_PLATFORM_CLIENT_REQUEST_PU_LIMIT_REACHED = 380123;
    public static final int ERROR_CAS_PLATFORM_CLIENT_REQUEST_PU_OPEN_PRIVACY = 380127;
    public static final int ERROR_CAS_PLATFORM_CLIENT_REQUEST_REFUSED_TO_PROTECT_PU = 380122;
    public static final int ERROR_CAS_PLATFORM_CLIENT_TEARDOWN_PU_CONNECTION = 380124;
    public static final int ERROR_CAS_PLATFORM_CLIENT_VERIFY_AUTH_ERROR = 380126;
    /**
     * PLAYBACK error codes occupy 380066 to 380071. PLAYBACK_OVER and PLAYBACK_REALOVER sit far
     * away at 383100 and 383200, so a range test built on the first run does not see them.
     */
    public static final int ERROR_CAS_PLAYBACK_CONNECT_SERVER_FAIL = 380071;
    public static final int ERROR_CAS_PLAYBACK_NO_FILE_FOUND = 380070;
    public static final int ERROR_CAS_PLAYBACK_NO_FILE_MATCHED = 380067;
    /**
     * 383100 and 383200 are the only CAS constants in the 383xxx range. They differ by exactly
     * 100.
     */
    public static final int ERROR_CAS_PLAYBACK_OVER = 383100;
    public static final int ERROR_CAS_PLAYBACK_REALOVER = 383200;
    public static final int ERROR_CAS_PLAYBACK_START_TIME_ERROR = 380068;
    public static final int ERROR_CAS_PLAYBACK_STOP_TIME_ERROR = 380069;
    public static final int ERROR_CAS_PLAYBACK_TYPE_UNSUPPORTED = 380066;
    /**
     * PREVIEW codes run consecutively from CHANNEL_BUSY 380051 to UNKNOW_ERROR 380057, directly
     * after MSG_NO_SESSION_FOUND at 380049.
     */
    public static final int ERROR_CAS_PREVIEW_CHANNEL_BUSY = 380051;
    public static final int ERROR_CAS_PREVIEW_CLIENT_BUSY = 380052;
    public static final int ERROR_CAS_PREVIEW_CONNECT_SERVER_FAIL = 380055;
    public static final int ERROR_CAS_PREVIEW_QUERY_WLAN_INFO_FAIL = 380056;
    public static final int ERROR_CAS_PREVIEW_STREAM_UNSUPPORTED = 380053;
    public static final int ERROR_CAS_PREVIEW_TRANSPORT_UNSUPPORTED = 380054;
    public static final int ERROR_CAS_PREVIEW_UNKNOW_ERROR = 380057;
    /**
     * PTZ codes fill 380500 to 380518 with no gaps. The four rotation limits are UP 380515, DOWN
     * 380516, LEFT 380517 and RIGHT 380518 in numeric order, unlike the alphabetical listing.
     */
    public static final int ERROR_CAS_PTZ_CLOSING_PRIVACY_FAILED = 380508;
    public static final int ERROR_CAS_PTZ_CONTROLING_FAILED = 380513;
    public static final int ERROR_CAS_PTZ_CONTROL_CALLING_PRESET_FAILED = 380500;
    public static final int ERROR_CAS_PTZ_CONTROL_TIMEOUT_CRUISE_TRACK_FAILED = 380502;
    public static final int ERROR_CAS_PTZ_CONTROL_TIMEOUT_SOUND_LACALIZATION_FAILED = 380501;
    public static final int ERROR_CAS_PTZ_FAILED = 380509;
    public static final int ERROR_CAS_PTZ_MIRRORING_FAILED = 380512;
    public static final int ERROR_CAS_PTZ_OPENING_PRIVACY_FAILED = 380507;
    public static final int ERROR_CAS_PTZ_PRESET_CURRENT_POSITION_FAILED = 380504;
    public static final int ERROR_CAS_PTZ_PRESET_EXCEED_MAXNUM_FAILED = 380510;
    public static final int ERROR_CAS_PTZ_PRESET_INVALID_POSITION_FAILED = 380503;
    public static final int ERROR_CAS_PTZ_PRESET_PRESETING_FAILE = 380506;
    public static final int ERROR_CAS_PTZ_PRESET_SOUND_LOCALIZATION_FAILED = 380505;
    public static final int ERROR_CAS_PTZ_PRIVACYING_FAILED = 380511;
    public static final int ERROR_CAS_PTZ_ROTATION_DOWN_LIMIT_FAILED = 380516;
    public static final int ERROR_CAS_PTZ_ROTATION_LEFT_LIMIT_FAILED = 380517;
    public static final int ERROR_CAS_PTZ_ROTATION_RIGHT_LIMIT_FAILED = 380518;
    public static final int ERROR_CAS_PTZ_ROTATION_UP_LIMIT_FAILED = 380515;
    public static final int ERROR_CAS_PTZ_TTSING_FAILED = 380514;
    /**
     * This value lies inside the MSG run: 380043 falls between MSG_PU_BUSY 380041 and
     * MSG_PU_REFUSED 380044, despite the different prefix.
     */
    public static final int ERROR_CAS_PU_NO_CRYPTO_FOUND = 380043;
    /**
     * PU_PASSWORD codes use 380106 to 380111, and VERIFY_PASSWORD_FAILED stands apart at 380116.
     */
    public static final int ERROR_CAS_PU_PASSWORD_UPDATE_NEW_PASSWORD_CHECK_FAILED = 380109;
    public static final int ERROR_CAS_PU_PASSWORD_UPDATE_NEW_PASSWORD_DECRYPTE_FAILED = 380108;
    public static final int ERROR_CAS_PU_PASSWORD_UPDATE_NO_USER_MATHCED = 380106;
    public static final int ERROR_CAS_PU_PASSWORD_UPDATE_ORIGINAL_PASSWORD_ERROR = 380107;
    public static final int ERROR_CAS_PU_PASSWORD_UPDATE_OTHER_FALIURE = 380111;
    public static final int ERROR_CAS_PU_PASSWORD_UPDATE_WRITE_FLASH_FAILED = 380110;
    public static final int ERROR_CAS_PU_PASSWORD_VERIFY_PASSWORD_FAILED = 380116;
    public static final int ERROR_CAS_PU_REFUSE_CLIENT_CONNECTION = 380125;
    /**
     * RECORD_SEARCH codes run 380061 to 380063, placed between the PREVIEW run ending at 380057
     * and the PLAYBACK run starting at 380066.
     */
    public static final int ERROR_CAS_RECORD_SEARCH_FAIL = 380063;
    public static final int ERROR_CAS_RECORD_SEARCH_START_TIME_ERROR = 380061;
    public static final int ERROR_CAS_RECORD_SEARCH_STOP_TIME_ERROR = 380062;
    public static final int ERROR_CAS_RECV_DATAERROR = 380220;
    public static final int ERROR_CAS_RECV_FAILED = 380204;
    public static final int ERROR_CAS_RECV_TIMEOUT = 380213;
    public static final int ERROR_CAS_REG_CANNOT_AFFORD_PU = 380033;
    public static final int ERROR_CAS_REG_CRYPTO_UNMATCHED = 380034;
    public static final int ERROR_CAS_SENDTIMEOUT = 380212;
    public static final int ERROR_CAS_SEND_FAILED = 380203;
    public static final int ERROR_CAS_SEND_KEEPLIVE_FAILED = 380225;
    /**
     * STREAM socket codes (3811xx) and AUDIO codes (3821xx, lines above) share their last digit by
     * role: 1 for SOCKET, 2 for RECV, 3 for SEND. For example, AUDIO_SEND_ERROR 382103 = 382100 +
     * 3 mirrors STREAM_SEND_ERROR 381103 = 381100 + 3.
     */
    public static final int ERROR_CAS_STREAM_RECV_ERROR = 381102;
    public static final int ERROR_CAS_STREAM_SEND_ERROR = 381103;
    public static final int ERROR_CAS_STREAM_SOCKET_ERROR = 381101;
    public static final int ERROR_CAS_SYSTEM_COMMAND_PU_COMMAND_UNSUPPORTED = 380047;
    public static final int ERROR_CAS_SYSTEM_COMMAND_PU_NO_RIGHTS_TO_DO_COMMAND = 380048;
    /**
     * TALK codes run 380076 to 380083. Numerically they go ENCODE_TYPE_UNSUPPORTED, CHANNEL_BUSY,
     * CLIENT_BUSY, UNSUPPORTED, CHANNO_ERROR, CONNECT_SERVER_FAILED, CONNECT_REFUSED,
     * CONNECT_CAPACITY_LIMITED.
     */
    public static final int ERROR_CAS_TALK_CHANNEL_BUSY = 380077;
    public static final int ERROR_CAS_TALK_CHANNO_ERROR = 380080;
    public static final int ERROR_CAS_TALK_CLIENT_BUSY = 380078;
    public static final int ERROR_CAS_TALK_CONNECT_CAPACITY_LIMITED = 380083;
    public static final int ERROR_CAS_TALK_CONNECT_REFUSED = 380082;
    public static final int ERROR_CAS_TALK_CONNECT_SERVER_FAILED = 380081;
    public static final int ERROR_CAS_TALK_ENCODE_TYPE_UNSUPPORTED = 380076;
    public static final int ERROR_CAS_TALK_UNSUPPORTED = 380079;
    public static final int ERROR_CAS_TIMEOUT = 389995;
    public static final int ERROR_CAS_UNKNOW = 389999;
    /**
     * CAS_UPGRADE_PU codes form four consecutive runs: 380091 to 380095, 380101 to 380104, 380155
     * to 380169 and 380170 to 380184. The DEVICE_UPGRADE_PU constants below hold the same names in
     * the same order within each run.
     */
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FAILED = 380170;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FILE_CHECK_ERR = 380181;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_BUFF_ERR = 380180;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_CMD_FAILED = 380174;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_CONNINIT_FAILED = 380175;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_CONN_ERR = 380182;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_ESTCMD_ERR = 380173;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_GET_DATA_SOCK_ERR = 380178;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_GET_FILEINFO_FAILED = 380184;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_LOGIN_FAILED = 380183;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_RECV_ERR = 380179;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_SELECT_ERR = 380177;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_FTP_TRANS_ABORT = 380176;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_PARAM_ERR = 380172;
    public static final int ERROR_CAS_UPGRADE_PU_DOWNLOAD_PATH_ERR = 380171;
    public static final int ERROR_CAS_UPGRADE_PU_HEAD_DATA_ERR = 380169;
    public static final int ERROR_CAS_UPGRADE_PU_NO_MEMORY = 380167;
    public static final int ERROR_CAS_UPGRADE_PU_NO_RESOURCE = 380164;
    public static final int ERROR_CAS_UPGRADE_PU_OPER_NOPERMIT = 380165;
    public static final int ERROR_CAS_UPGRADE_PU_PARAM_ERR = 380168;
    public static final int ERROR_CAS_UPGRADE_PU_REBOOTING = 380166;
    public static final int ERROR_CAS_UPGRADE_PU_REQUEST_ALL_SERVER_BUSY = 380095;
    public static final int ERROR_CAS_UPGRADE_PU_REQUEST_NO_SERVER_ONLINE = 380094;
    public static final int ERROR_CAS_UPGRADE_PU_REQUEST_REFUSED = 380091;
    public static final int ERROR_CAS_UPGRADE_PU_REQUEST_UNNEEDED = 380093;
    public static final int ERROR_CAS_UPGRADE_PU_REQUEST_VERSION_NOT_FOUND = 380092;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRADE_FRONT_FAIL = 380163;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRADING = 380101;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_CHECKSUM_ERR = 380162;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_FAILED = 380102;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_FILE_NUMS_INVALID = 380160;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_LANGUAGE_DISMATCH = 380104;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_MAJORTYPE_DISMATCH = 380158;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_MEM_DISMATCH = 380157;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_MINORTYPE_DISMATCH = 380159;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_PACK_LEN_INVALID = 380161;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_PLATFORM_DISMATCH = 380155;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_SPACE_DISMATCH = 380156;
    public static final int ERROR_CAS_UPGRADE_PU_UPGRAD_WRITE_FLASH_FAILED = 380103;
    /**
     * Shares the CAS_BASE run with FORCE_STOP 380216. These are two distinct values, so a check
     * for a stopped operation that tests only one of them does not match the other.
     */
    public static final int ERROR_CAS_USER_FORCED_ABORT = 380226;
    /**
     * VERIFY codes fill 380249 to 380255, numerically OTHER, DB, PARAMS, EXEC, SESSION, CACHE,
     * AUTH_NONE.
     */
    public static final int ERROR_CAS_VERIFY_AUTH_NONE = 380255;
    public static final int ERROR_CAS_VERIFY_CACHE_ERROR = 380254;
    public static final int ERROR_CAS_VERIFY_DB_ERROR = 380250;
    public static final int ERROR_CAS_VERIFY_EXEC_ERROR = 380252;
    public static final int ERROR_CAS_VERIFY_OTHER_ERROR = 380249;
    public static final int ERROR_CAS_VERIFY_PARAMS_ERROR = 380251;
    public static final int ERROR_CAS_VERIFY_SESSION_ERROR = 380253;
    /**
     * 1048576 equals 2 to the 20th power and lies far outside the 2000xx range that holds the
     * other DEVICE_UPGRADE constants. No constant in this class is computed from it.
     */
    public static final int ERROR_DEVICE_UPGRADE_BASE_CODE = 1048576;
    /**
     * Base value for DEVICE_UPGRADE results. The other members fall in three runs: 201361 to
     * 201365, 201377 to 201395 and 201536 to 201550.
     */
    public static final int ERROR_DEVICE_UPGRADE_NO_ERROR = 200000;
    /**
     * Each DEVICE_UPGRADE_PU run matches a CAS_UPGRADE_PU run name for name, but the offset
     * changes from run to run. For example, 380091 maps to 201361 (+ 821270), 380155 maps to
     * 201381 (+ 821226) and 380170 maps to 201536 (+ 821366). No single subtraction converts
     * between the two sets, so mapping one to the other needs an explicit table.
     */
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FAILED = 201536;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FILE_CHECK_ERR = 201547;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_BUFF_ERR = 201546;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_CMD_FAILED = 201540;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_CONNINIT_FAILED = 201541;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_CONN_ERR = 201548;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_ESTCMD_ERR = 201539;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_GET_DATA_SOCK_ERR = 201544;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_GET_FILEINFO_FAILED = 201550;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_LOGIN_FAILED = 201549;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_RECV_ERR = 201545;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_SELECT_ERR = 201543;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_FTP_TRANS_ABORT = 201542;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_PARAM_ERR = 201538;
    public static final int ERROR_DEVICE_UPGRADE_PU_DOWNLOAD_PATH_ERR = 201537;
    public static final int ERROR_DEVICE_UPGRADE_PU_HEAD_DATA_ERR = 201395;
    public static final int ERROR_DEVICE_UPGRADE_PU_NO_MEMORY = 201393;
    public static final int ERROR_DEVICE_UPGRADE_PU_NO_RESOURCE = 201390;
    public static final int ERROR_DEVICE_UPGRADE_PU_OPER_NOPERMIT = 201391;
    public static final int ERROR_DEVICE_UPGRADE_PU_PARAM_ERR = 201394;
    public static final int ERROR_DEVICE_UPGRADE_PU_REBOOTING = 201392;
    public static final int ERROR_DEVICE_UPGRADE_PU_REQUEST_ALL_SERVER_BUSY = 201365;
    public static final int ERROR_DEVICE_UPGRADE_PU_REQUEST_NO_SERVER_ONLINE = 201364;
    public static final int ERROR_DEVICE_UPGRADE_PU_REQUEST_REFUSED = 201361;
    public static final int ERROR_DEVICE_UPGRADE_PU_REQUEST_UNNEEDED = 201363;
    public static final int ERROR_DEVICE_UPGRADE_PU_REQUEST_VERSION_NOT_FOUND = 201362;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRADE_FRONT_FAIL = 201389;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRADING = 201377;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_CHECKSUM_ERR = 201388;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_FAILED = 201378;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_FILE_NUMS_INVALID = 201386;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_LANGUAGE_DISMATCH = 201380;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_MAJORTYPE_DISMATCH = 201384;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_MEM_DISMATCH = 201383;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_MINORTYPE_DISMATCH = 201385;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_PACK_LEN_INVALID = 201387;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_PLATFORM_DISMATCH = 201381;
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_SPACE_DISMATCH = 201382;
    /**
     * Named WRITEFLASH without the underscore that its CAS counterpart
     * ERROR_CAS_UPGRADE_PU_UPGRAD_WRITE_FLASH_FAILED has, so pairing the two sets by a name
     * pattern has to allow for this spelling.
     */
    public static final int ERROR_DEVICE_UPGRADE_PU_UPGRAD_WRITEFLASH_FAILED = 201379;
    /**
     * The DVR band covers 330000 to 330099 plus 330102, the 3304xx RTSP group, the 3305xx PLAYM4
     * group, 331001 and 331100, so a DVR check cannot be written as one contiguous range.
     */
    public static final int ERROR_DVR_ALIAS_DUPLICATE = 330150;
    public static final int ERROR_DVR_ALLOC_RESOURCE_ERROR = 330041;
    public static final int ERROR_DVR_AUDIO_MODE_ERROR = 330042;
    public static final int ERROR_DVR_BACKUP_COPYING = 330090;
    public static final int ERROR_DVR_BINDSOCKET_ERROR = 330072;
    public static final int ERROR_DVR_BUSY = 330024;
    public static final int ERROR_DVR_CALCANCELCONFLICT = 330093;
    public static final int ERROR_DVR_CALLINEINVALID = 330092;
    public static final int ERROR_DVR_CALPOINTOUTRANGE = 330094;
    public static final int ERROR_DVR_CARDHAVEINIT = 330050;
    public static final int ERROR_DVR_CHANNEL_ERROR = 330004;
    public static final int ERROR_DVR_CHAN_EXCEPTION = 330018;
    public static final int ERROR_DVR_CHAN_NOTSUPPORT = 330091;
    public static final int ERROR_DVR_CODESPITTER_OFFLINE = 330089;
    public static final int ERROR_DVR_COMMANDTIMEOUT = 330014;
    public static final int ERROR_DVR_CONVERT_SDK_ERROR = 330085;
    public static final int ERROR_DVR_CREATEDIR_ERROR = 330071;
    public static final int ERROR_DVR_CREATEFILE_ERROR = 330034;
    public static final int ERROR_DVR_CREATESOCKET_ERROR = 330044;
    public static final int ERROR_DVR_DDNS_DEVOFFLINE = 330096;
    public static final int ERROR_DVR_DDNS_INTER_ERROR = 330097;
    public static final int ERROR_DVR_DEC_CHAN_REBIND = 330099;
    public static final int ERROR_DVR_DEVICETYPE_ERROR = 330080;
    public static final int ERROR_DVR_DIR_ERROR = 330040;
    public static final int ERROR_DVR_DISK_ERROR = 330022;
    public static final int ERROR_DVR_DISK_FORMATING = 330027;
    public static final int ERROR_DVR_DISK_FULL = 330021;
    public static final int ERROR_DVR_DSSDK_ERROR = 330068;
    public static final int ERROR_DVR_DVRNORESOURCE = 330028;
    public static final int ERROR_DVR_DVROPRATEFAILED = 330029;
    public static final int ERROR_DVR_DVRVOICEOPENED = 330031;
    public static final int ERROR_DVR_ERRORALARMPORT = 330016;
    public static final int ERROR_DVR_ERRORDISKNUM = 330020;
    public static final int ERROR_DVR_ERRORSERIALPORT = 330015;
    public static final int ERROR_DVR_FILEFORMAT_ERROR = 330039;
    public static final int ERROR_DVR_FILEOPENFAIL = 330035;
    public static final int ERROR_DVR_FILTERRECTINVALID = 330095;
    public static final int ERROR_DVR_FORMAT_READONLY = 330078;
    public static final int ERROR_DVR_FUNCTION_NOT_SUPPORT_OS = 330098;
    public static final int ERROR_DVR_GETLOCALIPANDMACFAIL = 330053;
    public static final int ERROR_DVR_GETPLAYTIMEFAIL = 330037;
    /**
     * INPUTPARAM_ERROR 331001 and LOGIN_USERID_ERROR 331100 are the only DVR constants at or above
     * 331000.
     */
    public static final int ERROR_DVR_INPUTPARAM_ERROR = 331001;
    public static final int ERROR_DVR_IPCHAN_NOTALIVE = 330083;
    public static final int ERROR_DVR_IPC_COUNT_OVERFLOW = 330086;
    public static final int ERROR_DVR_IPMISMATCH = 330055;
    public static final int ERROR_DVR_JOINMULTICASTFAILED = 330070;
    public static final int ERROR_DVR_LANGUAGE_ERROR = 330081;
    public static final int ERROR_DVR_LOADDSSDKFAILED = 330066;
    public static final int ERROR_DVR_LOADDSSDKPROC_ERROR = 330067;
    public static final int ERROR_DVR_LOADPLAYERSDKFAILED = 330064;
    public static final int ERROR_DVR_LOADPLAYERSDKPROC_ERROR = 330065;
    public static final int ERROR_DVR_LOGIN_USERID_ERROR = 331100;
    public static final int ERROR_DVR_MACMISMATCH = 330056;
    public static final int ERROR_DVR_MAX_ADD_NUM = 330087;
    public static final int ERROR_DVR_MAX_NUM = 330046;
    public static final int ERROR_DVR_MAX_PLAYERPORT = 330058;
    public static final int ERROR_DVR_MAX_USERNUM = 330052;
    public static final int ERROR_DVR_MODIFY_FAIL = 330025;
    public static final int ERROR_DVR_NETWORK_ERRORDATA = 330011;
    public static final int ERROR_DVR_NETWORK_FAIL_CONNECT = 330007;
    public static final int ERROR_DVR_NETWORK_RECV_ERROR = 330009;
    public static final int ERROR_DVR_NETWORK_RECV_TIMEOUT = 330010;
    public static final int ERROR_DVR_NETWORK_SEND_ERROR = 330008;
    public static final int ERROR_DVR_NODEVICEBACKUP = 330060;
    public static final int ERROR_DVR_NODISK = 330019;
    public static final int ERROR_DVR_NOENCODEING = 330054;
    public static final int ERROR_DVR_NOENOUGHPRI = 330002;
    public static final int ERROR_DVR_NOENOUGH_BUF = 330043;
    public static final int ERROR_DVR_NOINIT = 330003;
    public static final int ERROR_DVR_NOSPACEBACKUP = 330059;
    public static final int ERROR_DVR_NOSPECFILE = 330033;
    public static final int ERROR_DVR_NOSUPPORT = 330023;
    /**
     * Base of the DVR band. PASSWORD_ERROR 330001 and NOENOUGHPRI 330002 are the first codes above
     * it.
     */
    public static final int ERROR_DVR_NO_ERROR = 330000;
    public static final int ERROR_DVR_OPENHOSTSOUND_FAIL = 330030;
    public static final int ERROR_DVR_OPERNOPERMIT = 330013;
    public static final int ERROR_DVR_OPERNOTFINISH = 330036;
    public static final int ERROR_DVR_ORDER_ERROR = 330012;
    public static final int ERROR_DVR_OVER_MAXLINK = 330005;
    public static final int ERROR_DVR_PARAMETER_ERROR = 330017;
    public static final int ERROR_DVR_PARAMMODE_ERROR = 330088;
    public static final int ERROR_DVR_PARAVERSION_ERROR = 330082;
    public static final int ERROR_DVR_PASSWORD_ERROR = 330001;
    public static final int ERROR_DVR_PASSWORD_FORMAT_ERROR = 330026;
    public static final int ERROR_DVR_PICTURE_BITS_ERROR = 330061;
    public static final int ERROR_DVR_PICTURE_DIMENSION_ERROR = 330062;
    public static final int ERROR_DVR_PICTURE_SIZ_ERROR = 330063;
    public static final int ERROR_DVR_PLAYERFAILED = 330051;
    public static final int ERROR_DVR_PLAYFAIL = 330038;
    /**
     * For each name that the PLAYM4 group shares with the MP group, the PLAYM4 value is the MP
     * value plus 10500. For example, MP_ALLOC_MEMORY_ERROR 320006 + 10500 gives 330506, and
     * MP_JPEG_COMPRESS_ERROR 320026 gives 330526. Names found in only one group, such as
     * CREATE_DDRAW_ERROR 330509 or MP_DECODE_KEYFRAME_ERROR 320030, have no counterpart.
     */
    public static final int ERROR_DVR_PLAYM4_ALLOC_MEMORY_ERROR = 330506;
    public static final int ERROR_DVR_PLAYM4_BLT_ERROR = 330522;
    public static final int ERROR_DVR_PLAYM4_BUF_OVER = 330511;
    public static final int ERROR_DVR_PLAYM4_CHECK_FILE_ERROR = 330520;
    public static final int ERROR_DVR_PLAYM4_CREATE_DDRAW_ERROR = 330509;
    public static final int ERROR_DVR_PLAYM4_CREATE_OBJ_ERROR = 330508;
    public static final int ERROR_DVR_PLAYM4_CREATE_OFFSCREEN_ERROR = 330510;
    public static final int ERROR_DVR_PLAYM4_CREATE_SOUND_ERROR = 330512;
    public static final int ERROR_DVR_PLAYM4_DEC_AUDIO_ERROR = 330505;
    public static final int ERROR_DVR_PLAYM4_DEC_VIDEO_ERROR = 330504;
    public static final int ERROR_DVR_PLAYM4_EXTRACT_DATA_ERROR = 330528;
    public static final int ERROR_DVR_PLAYM4_EXTRACT_NOT_SUPPORT = 330527;
    public static final int ERROR_DVR_PLAYM4_FILEHEADER_UNKNOWN = 330517;
    public static final int ERROR_DVR_PLAYM4_INIT_DECODER_ERROR = 330519;
    public static final int ERROR_DVR_PLAYM4_INIT_TIMER_ERROR = 330521;
    public static final int ERROR_DVR_PLAYM4_JPEG_COMPRESS_ERROR = 330526;
    /**
     * NOERROR, with no underscore, is the base of the PLAYM4 group at 330500, mirroring
     * ERROR_MP_NO_ERROR 320000.
     */
    public static final int ERROR_DVR_PLAYM4_NOERROR = 330500;
    public static final int ERROR_DVR_PLAYM4_OPEN_FILE_ERROR = 330507;
    public static final int ERROR_DVR_PLAYM4_OPEN_FILE_ERROR_MULTI = 330524;
    public static final int ERROR_DVR_PLAYM4_OPEN_FILE_ERROR_VIDEO = 330525;
    public static final int ERROR_DVR_PLAYM4_ORDER_ERROR = 330502;
    public static final int ERROR_DVR_PLAYM4_PARA_OVER = 330501;
    public static final int ERROR_DVR_PLAYM4_SET_VOLUME_ERROR = 330513;
    public static final int ERROR_DVR_PLAYM4_SUPPORT_FILE_ONLY = 330514;
    public static final int ERROR_DVR_PLAYM4_SUPPORT_STREAM_ONLY = 330515;
    public static final int ERROR_DVR_PLAYM4_SYS_NOT_SUPPORT = 330516;
    public static final int ERROR_DVR_PLAYM4_TIMER_ERROR = 330503;
    public static final int ERROR_DVR_PLAYM4_UPDATE_ERROR = 330523;
    public static final int ERROR_DVR_PLAYM4_VERSION_INCORRECT = 330518;
    public static final int ERROR_DVR_PROGRAM_EXCEPTION = 330076;
    /**
     * DVR_RTSP codes use one group of ten per step: DESCRIBE 41x, SETUP 42x, PLAY 43x, TEARDOWN
     * 44x. Within a group the last digit is 0 for the step error, 1 for send timeout, 2 for send
     * error, 3 for receive timeout, 4 for receive data lost, 5 for receive error and 6 for server
     * error. For example, PLAYRECVTIMEOUT is 330430 + 3. The SETUP group has no 6 and uses 330426
     * for OVER_MAX_CHAN instead.
     */
    public static final int ERROR_DVR_RTSP_DESCRIBERECVDATALOST = 330414;
    public static final int ERROR_DVR_RTSP_DESCRIBERECVERROR = 330415;
    public static final int ERROR_DVR_RTSP_DESCRIBERECVTIMEOUT = 330413;
    public static final int ERROR_DVR_RTSP_DESCRIBERROR = 330410;
    public static final int ERROR_DVR_RTSP_DESCRIBESENDERROR = 330412;
    public static final int ERROR_DVR_RTSP_DESCRIBESENDTIMEOUT = 330411;
    public static final int ERROR_DVR_RTSP_DESCRIBESERVERERR = 330416;
    /**
     * The RTSP_ERROR codes occupy 330401 to 330407, and PRIVACY_STATUS follows at 330409.
     * RTSP_SDK_ERROR sits at 330084 in the main DVR run despite its RTSP name.
     */
    public static final int ERROR_DVR_RTSP_ERROR_ALLOC_RESOURCE = 330402;
    public static final int ERROR_DVR_RTSP_ERROR_FORCE_STOP = 330406;
    public static final int ERROR_DVR_RTSP_ERROR_NOENOUGHPRI = 330401;
    public static final int ERROR_DVR_RTSP_ERROR_NO_URL = 330404;
    public static final int ERROR_DVR_RTSP_ERROR_PARAMETER = 330403;
    public static final int ERROR_DVR_RTSP_GETPORTFAILED = 330407;
    public static final int ERROR_DVR_RTSP_OVER_MAX_CHAN = 330426;
    public static final int ERROR_DVR_RTSP_PLAYERROR = 330430;
    public static final int ERROR_DVR_RTSP_PLAYRECVDATALOST = 330434;
    public static final int ERROR_DVR_RTSP_PLAYRECVERROR = 330435;
    public static final int ERROR_DVR_RTSP_PLAYRECVTIMEOUT = 330433;
    public static final int ERROR_DVR_RTSP_PLAYSENDERROR = 330432;
    public static final int ERROR_DVR_RTSP_PLAYSENDTIMEOUT = 330431;
    public static final int ERROR_DVR_RTSP_PLAYSERVERERR = 330436;
    /**
     * Has the same last three digits as ERROR_RTSP_PRIVACY_STATUS 340409, but the two values
     * differ, so a check for one does not match the other.
     */
    public static final int ERROR_DVR_RTSP_PRIVACY_STATUS = 330409;
    public static final int ERROR_DVR_RTSP_SDK_ERROR = 330084;
    public static final int ERROR_DVR_RTSP_SETUPERROR = 330420;
    public static final int ERROR_DVR_RTSP_SETUPRECVDATALOST = 330424;
    public static final int ERROR_DVR_RTSP_SETUPRECVERROR = 330425;
    public static final int ERROR_DVR_RTSP_SETUPRECVTIMEOUT = 330423;
    public static final int ERROR_DVR_RTSP_SETUPSENDERROR = 330422;
    public static final int ERROR_DVR_RTSP_SETUPSENDTIMEOUT = 330421;
    public static final int ERROR_DVR_RTSP_TEARDOWNERROR = 330440;
    public static final int ERROR_DVR_RTSP_TEARDOWNRECVDATALOST = 330444;
    public static final int ERROR_DVR_RTSP_TEARDOWNRECVERROR = 330445;
    public static final int ERROR_DVR_RTSP_TEARDOWNRECVTIMEOUT = 330443;
    public static final int ERROR_DVR_RTSP_TEARDOWNSENDERROR = 330442;
    public static final int ERROR_DVR_RTSP_TEARDOWNSENDTIMEOUT = 330441;
    public static final int ERROR_DVR_RTSP_TEARDOWNSERVERERR = 330446;
    /**
     * The only DVR constant between 330100 and 330399.
     */
    public static final int ERROR_DVR_SEND_ERROR = 330102;
    public static final int ERROR_DVR_SETSOCKET_ERROR = 330045;
    public static final int ERROR_DVR_SOCKETCLOSE_ERROR = 330073;
    public static final int ERROR_DVR_SOCKETLISTEN_ERROR = 330075;
    public static final int ERROR_DVR_TIMEINPUTERROR = 330032;
    public static final int ERROR_DVR_UPGRADEFAIL = 330049;
    public static final int ERROR_DVR_UPGRADELANGMISMATCH = 330057;
    public static final int ERROR_DVR_USERID_ISUSING = 330074;
    public static final int ERROR_DVR_USERNOTEXIST = 330047;
    public static final int ERROR_DVR_VERSIONNOMATCH = 330006;
    public static final int ERROR_DVR_VOICEMONOPOLIZE = 330069;
    public static final int ERROR_DVR_WITHSAMEUSERNAME = 330079;
    public static final int ERROR_DVR_WRITEFILE_FAILED = 330077;
    public static final int ERROR_DVR_WRITEFLASHERROR = 330048;
    /**
     * EXTRA codes fill 410001 to 410038 with no gaps above EXTRA_NO_ERROR 410000, so code > 410000
     * && code <= 410038 covers every EXTRA constant here.
     */
    public static final int ERROR_EXTRA_CAMERA_IS_NULL = 410027;
    public static final int ERROR_EXTRA_CAMERA_NAME_IS_ILLEGAL = 410025;
    public static final int ERROR_EXTRA_CAMERA_NAME_IS_NULL = 410024;
    public static final int ERROR_EXTRA_CAMERA_PASSWORD_IS_NULL = 410029;
    /**
     * COMFIRM is the name as declared and must be referenced with this spelling.
     */
    public static final int ERROR_EXTRA_COMFIRM_PASSWORD_IS_NULL = 410017;
    public static final int ERROR_EXTRA_COMPANY_ADDR_IS_NULL = 410031;
    public static final int ERROR_EXTRA_COMPANY_CONTACT_IS_NULL = 410032;
    public static final int ERROR_EXTRA_COMPANY_CONTACT_IS_VALIDATE = 410033;
    public static final int ERROR_EXTRA_COMPANY_CONTACT_TOO_SHORT = 410034;
    public static final int ERROR_EXTRA_DEVICE_IS_NULL = 410037;
    public static final int ERROR_EXTRA_DEVICE_SN_IS_NULL = 410028;
    public static final int ERROR_EXTRA_MOBILE_EMAIL_IS_ILLEGAL = 410035;
    public static final int ERROR_EXTRA_MOBILE_EMAIL_IS_NULL = 410036;
    public static final int ERROR_EXTRA_MOBILE_PHONE_NUMBER_IS_ILLEGAL = 410022;
    public static final int ERROR_EXTRA_MOBILE_PHONE_NUMBER_IS_NULL = 410021;
    /**
     * NEW_PASSWORD codes repeat the PASSWORD sequence shifted by 5: IS_NULL, TOO_SHORT, TOO_LONG,
     * SAME_CHARACTER, IS_ILLEGAL go 410007 to 410011 for PASSWORD and 410012 to 410016 for
     * NEW_PASSWORD. For example, PASSWORD_TOO_LONG 410009 + 5 gives NEW_PASSWORD_TOO_LONG 410014.
     */
    public static final int ERROR_EXTRA_NEW_PASSWORD_IS_ILLEGAL = 410016;
    public static final int ERROR_EXTRA_NEW_PASSWORD_IS_NULL = 410012;
    public static final int ERROR_EXTRA_NEW_PASSWORD_SAME_CHARACTER = 410015;
    public static final int ERROR_EXTRA_NEW_PASSWORD_TOO_LONG = 410014;
    public static final int ERROR_EXTRA_NEW_PASSWORD_TOO_SHORT = 410013;
    public static final int ERROR_EXTRA_NO_ERROR = 410000;
    public static final int ERROR_EXTRA_PASSWORDS_NOT_EQUALS = 410018;
    public static final int ERROR_EXTRA_PASSWORD_IS_ILLEGAL = 410011;
    public static final int ERROR_EXTRA_PASSWORD_IS_NULL = 410007;
    public static final int ERROR_EXTRA_PASSWORD_SAME_CHARACTER = 410010;
    public static final int ERROR_EXTRA_PASSWORD_TOO_LONG = 410009;
    public static final int ERROR_EXTRA_PASSWORD_TOO_SHORT = 410008;
    public static final int ERROR_EXTRA_PHONE_NUMBER_IS_ILLEGAL = 410020;
    public static final int ERROR_EXTRA_PHONE_NUMBER_IS_NULL = 410019;
    public static final int ERROR_EXTRA_SERIALNO_IS_ILLEGAL = 410030;
    public static final int ERROR_EXTRA_SERIALNO_IS_NULL = 410026;
    public static final int ERROR_EXTRA_SQUARE_NO_SHARING = 410038;
    /**
     * USER_NAME codes run 410001 to 410006, numerically IS_NULL, TOO_SHORT, ALL_UNDER_LINE,
     * TOO_LOOG, IS_ILLEGAL, ALL_DIGIT. TOO_LOOG is the declared spelling.
     */
    public static final int ERROR_EXTRA_USER_NAME_ALL_DIGIT = 410006;
    public static final int ERROR_EXTRA_USER_NAME_ALL_UNDER_LINE = 410003;
    public static final int ERROR_EXTRA_USER_NAME_IS_ILLEGAL = 410005;
    public static final int ERROR_EXTRA_USER_NAME_IS_NULL = 410001;
    public static final int ERROR_EXTRA_USER_NAME_TOO_LOOG = 410004;
    public static final int ERROR_EXTRA_USER_NAME_TOO_SHORT = 410002;
    public static final int ERROR_EXTRA_VERIFY_CODE_IS_NULL = 410023;
    /**
     * INNER codes fill 400001 to 400030 with no gaps above INNER_NO_ERROR 400000.
     */
    public static final int ERROR_INNER_CAMERA_IS_NULL = 400019;
    public static final int ERROR_INNER_CREATE_FILE_ERROR = 400007;
    public static final int ERROR_INNER_DEVICE_ENCRYPT_PASSWORD_IS_NULL = 400011;
    public static final int ERROR_INNER_DEVICE_LOGIN_PWD_ERROR = 400021;
    public static final int ERROR_INNER_DEVICE_NOT_EXIST = 400003;
    public static final int ERROR_INNER_DEVICE_NOT_IN_SUBNET = 400010;
    public static final int ERROR_INNER_DEVICE_NOT_ONLINE = 400020;
    public static final int ERROR_INNER_DEVICE_PASSWORD_IS_NULL = 400028;
    public static final int ERROR_INNER_FILE_READ_ERROR = 400018;
    public static final int ERROR_INNER_FTP_BREAK_ERROR = 400009;
    public static final int ERROR_INNER_FTP_CONNECT_FAIL = 400013;
    public static final int ERROR_INNER_FTP_IO_ERROR = 400005;
    public static final int ERROR_INNER_FTP_SERVER_ERROR = 400006;
    public static final int ERROR_INNER_FTP_TIMEOUT_ERROR = 400008;
    public static final int ERROR_INNER_GET_UPGRADE_INFO_FAIL = 400023;
    public static final int ERROR_INNER_NETWORK_CONNECT_FAIL = 400022;
    public static final int ERROR_INNER_NOT_WIFI_NETWORK = 400014;
    public static final int ERROR_INNER_NO_ERROR = 400000;
    public static final int ERROR_INNER_NO_NETWORK = 400012;
    public static final int ERROR_INNER_OPEN_FILE_ERROR = 400017;
    public static final int ERROR_INNER_PARAM_ERROR = 400002;
    public static final int ERROR_INNER_PARAM_NULL = 400001;
    public static final int ERROR_INNER_SDCARD_UNMOUNTED = 400024;
    /**
     * TALK codes sit at 400025 to 400027, 400029 and 400030, with TALK_PLAY_ERROR apart at 400016.
     * The 400028 among them belongs to DEVICE_PASSWORD_IS_NULL.
     */
    public static final int ERROR_INNER_TALK_INIT_ERROR = 400029;
    public static final int ERROR_INNER_TALK_OPEN_ERROR = 400027;
    public static final int ERROR_INNER_TALK_PLAY_ERROR = 400016;
    public static final int ERROR_INNER_TALK_RECORD_ERROR = 400026;
    public static final int ERROR_INNER_TALK_STATUS_ERROR = 400025;
    public static final int ERROR_INNER_TALK_TIME_OUT = 400030;
    public static final int ERROR_INNER_UPGRADE_FIIE_CHECK_FAIL = 400004;
    /**
     * MP codes use 320001 to 320032, then 320099 and 320100 to 320102. 320009 and 320010 are
     * unused here, and the PLAYM4 group fills those places with its DDRAW and OFFSCREEN codes.
     */
    public static final int ERROR_MP_ALLOC_MEMORY_ERROR = 320006;
    public static final int ERROR_MP_BLT_ERROR = 320022;
    public static final int ERROR_MP_BUF_OVER = 320011;
    public static final int ERROR_MP_CHECK_FILE_ERROR = 320020;
    public static final int ERROR_MP_CREATE_OBJ_ERROR = 320008;
    public static final int ERROR_MP_CREATE_SOUND_ERROR = 320012;
    public static final int ERROR_MP_DECODE_KEYFRAME_ERROR = 320030;
    public static final int ERROR_MP_DEC_AUDIO_ERROR = 320005;
    public static final int ERROR_MP_DEC_VIDEO_ERROR = 320004;
    public static final int ERROR_MP_EXTRACT_DATA_ERROR = 320028;
    public static final int ERROR_MP_EXTRACT_NOT_SUPPORT = 320027;
    /**
     * FAIL_UNKNOWN 320099 ends the main MP run. NOINIT, GET_PORT_FAIL and SET_FILEENDCB_FAIL
     * continue above it at 320100 to 320102.
     */
    public static final int ERROR_MP_FAIL_UNKNOWN = 320099;
    public static final int ERROR_MP_FILEHEADER_UNKNOWN = 320017;
    public static final int ERROR_MP_GET_PORT_FAIL = 320101;
    public static final int ERROR_MP_INIT_DECODER_ERROR = 320019;
    public static final int ERROR_MP_INIT_TIMER_ERROR = 320021;
    public static final int ERROR_MP_INVALID_PORT = 320032;
    public static final int ERROR_MP_JPEG_COMPRESS_ERROR = 320026;
    public static final int ERROR_MP_NEED_MORE_DATA = 320031;
    public static final int ERROR_MP_NOINIT = 320100;
    public static final int ERROR_MP_NO_ERROR = 320000;
    public static final int ERROR_MP_OPEN_FILE_ERROR = 320007;
    public static final int ERROR_MP_OPEN_FILE_ERROR_MULTI = 320024;
    public static final int ERROR_MP_OPEN_FILE_ERROR_VIDEO = 320025;
    public static final int ERROR_MP_ORDER_ERROR = 320002;
    public static final int ERROR_MP_PARA_OVER = 320001;
    public static final int ERROR_MP_SECRET_KEY_ERROR = 320029;
    public static final int ERROR_MP_SET_FILEENDCB_FAIL = 320102;
    public static final int ERROR_MP_SET_VOLUME_ERROR = 320013;
    public static final int ERROR_MP_SUPPORT_FILE_ONLY = 320014;
    public static final int ERROR_MP_SUPPORT_STREAM_ONLY = 320015;
    public static final int ERROR_MP_SYS_NOT_SUPPORT = 320016;
    public static final int ERROR_MP_TIMER_ERROR = 320003;
    public static final int ERROR_MP_VERSION_INCORRECT = 320018;
    /**
     * NET_SDK codes run 332000 to 332004. Numerically they go NO_ERROR, USER_OR_PASSWORD_ERROR,
     * NO_ROUTER, UNKNOW_ERROR, TIME_OUT.
     */
    public static final int ERROR_NET_SDK_CONNECT_STATUS_NO_ERROR = 332000;
    public static final int ERROR_NET_SDK_CONNECT_STATUS_NO_ROUTER = 332002;
    public static final int ERROR_NET_SDK_CONNECT_STATUS_TIME_OUT = 332004;
    public static final int ERROR_NET_SDK_CONNECT_STATUS_UNKNOW_ERROR = 332003;
    public static final int ERROR_NET_SDK_CONNECT_STATUS_USER_OR_PASSWORD_ERROR = 332001;
    /**
     * PB codes fill 310001 to 310012. This class declares no PB_NO_ERROR, so 310000 is not bound
     * to any name here.
     */
    public static final int ERROR_PB_FILE_HANDLE_NULL = 310010;
    public static final int ERROR_PB_FILE_PATH_NULL = 310005;
    public static final int ERROR_PB_FINISHED_PLAY = 310004;
    public static final int ERROR_PB_MALLOC_BUFFER_FAILE = 310007;
    public static final int ERROR_PB_NOT_PLAYING = 310009;
    public static final int ERROR_PB_NO_RECORD_FILE = 310001;
    public static final int ERROR_PB_OPEN_FILE_FAILE = 310006;
    public static final int ERROR_PB_PLAYER_HANDLE_NULL = 310003;
    public static final int ERROR_PB_PPVS_ERROR = 310002;
    public static final int ERROR_PB_SYSTRANSFORM_ERROR = 310012;
    public static final int ERROR_PB_WRITE_FILE_ERROR = 310011;
    public static final int ERROR_PB_WRITE_FILE_FAILE = 310008;
    /**
     * PPV codes run consecutively from PPV_NO_ERROR 350000 to VALIDATE_PWD 350008.
     */
    public static final int ERROR_PPV_CONNECT_DEVICE_BYACS_FAIL = 350003;
    public static final int ERROR_PPV_GET_DISK_STATUS_FAIL = 350007;
    public static final int ERROR_PPV_INIT_FAIL = 350001;
    public static final int ERROR_PPV_NOINIT = 350002;
    public static final int ERROR_PPV_NO_ERROR = 350000;
    public static final int ERROR_PPV_NO_FILE_ERROR = 350004;
    public static final int ERROR_PPV_REALPLAY_START_FAIL = 350006;
    public static final int ERROR_PPV_SEARCH_FILE_FAIL = 350005;
    public static final int ERROR_PPV_VALIDATE_PWD = 350008;
    /**
     * The RTSP band covers 340000 to 340029, then 340258, 340302, 340401 to 340551, and TIMEOUT at
     * 349999.
     */
    public static final int ERROR_RTSP_AGGREGATE_OPERATION_NOT_ALLOWED = 340459;
    public static final int ERROR_RTSP_BAD_GATEWAY = 340502;
    public static final int ERROR_RTSP_BIT_STREAM_NOT_SUPPORT = 340451;
    public static final int ERROR_RTSP_CALLBACK_PARAM_ERROR = 340025;
    public static final int ERROR_RTSP_CHANAGERATE_FAIL = 340029;
    public static final int ERROR_RTSP_CODE = 340403;
    public static final int ERROR_RTSP_CONNECTION_EXCEPTION = 340258;
    public static final int ERROR_RTSP_CONNECTSERV_FAIL = 340015;
    public static final int ERROR_RTSP_DESCRIBE_FAIL = 340016;
    public static final int ERROR_RTSP_DESTINATION_UNREACHABLE = 340462;
    public static final int ERROR_RTSP_DEVICE_CAS_ADDR_ERROR = 340453;
    public static final int ERROR_RTSP_DEVICE_CHANNAL_ERROR = 340415;
    public static final int ERROR_RTSP_DEVICE_CONNECTION_LIMIT = 340410;
    public static final int ERROR_RTSP_ENGINEER_NOINIT = 340011;
    public static final int ERROR_RTSP_ENGINEER_NOPLAYING = 340012;
    public static final int ERROR_RTSP_GATEWAY_TIMEOUT = 340504;
    public static final int ERROR_RTSP_HPRINIT_FAIL = 340001;
    /**
     * Shares 340500 with ERROR_RTSP_INTERNAL_SERVER_ERROR, so a code of 340500 matches both names.
     * Only one of the two can appear as a case label in a single switch, because Java rejects
     * duplicate case values.
     */
    public static final int ERROR_RTSP_INTERNAL_ERROR = 340500;
    public static final int ERROR_RTSP_INTERNAL_SERVER_ERROR = 340500;
    public static final int ERROR_RTSP_INVALID_RANGE = 340457;
    public static final int ERROR_RTSP_MALLOC_FAIL = 340003;
    public static final int ERROR_RTSP_METHOD_NOT_ALLOWED = 340405;
    public static final int ERROR_RTSP_NOINIT = 340002;
    public static final int ERROR_RTSP_NOT_FOUND = 340404;
    public static final int ERROR_RTSP_NOT_IMPLEMENTED = 340501;
    /**
     * Base of the RTSP band. The codes from HPRINIT_FAIL 340001 to CHANAGERATE_FAIL 340029 follow
     * it with no reply-related names among them.
     */
    public static final int ERROR_RTSP_NO_ERROR = 340000;
    public static final int ERROR_RTSP_NO_RECORD = 340402;
    public static final int ERROR_RTSP_NO_VIDEO_SOURCE = 340544;
    public static final int ERROR_RTSP_OBJECTINVLID_ERROR = 340004;
    public static final int ERROR_RTSP_ONLY_AGGREGATE_OPERATION_ALLOWED = 340460;
    public static final int ERROR_RTSP_OPTION_NOT_SUPPORTED = 340551;
    public static final int ERROR_RTSP_OVER_MAXLINK = 340005;
    public static final int ERROR_RTSP_PARAMETER_ERROR = 340006;
    public static final int ERROR_RTSP_PARAMETER_IS_READ_ONLY = 340458;
    public static final int ERROR_RTSP_PARSERTSPURL_ERROR = 340026;
    public static final int ERROR_RTSP_PARSEURL_FAIL = 340014;
    public static final int ERROR_RTSP_PLAYBACK_FAIL = 340023;
    public static final int ERROR_RTSP_PLAYING_ERROR = 340024;
    public static final int ERROR_RTSP_PLAY_FAIL = 340018;
    public static final int ERROR_RTSP_PRIVACY_STATUS = 340409;
    public static final int ERROR_RTSP_PROTOCOL_NOTSUPPORT = 340010;
    public static final int ERROR_RTSP_PROXY_AUTHENTICATION_REQUIRED = 340407;
    public static final int ERROR_RTSP_RECEIVE_HEADER_TIME_OVER = 340455;
    public static final int ERROR_RTSP_REDIRECT_FAIL = 340027;
    public static final int ERROR_RTSP_REJECT_SOME_REQUEST = 340491;
    public static final int ERROR_RTSP_REQUEST_TIMEOUT = 340408;
    public static final int ERROR_RTSP_REQUEST_URI_TOO_LARGE = 340414;
    public static final int ERROR_RTSP_RTSPURL_ERROR = 340013;
    public static final int ERROR_RTSP_RTSP_VERSION_NOT_SUPPORTED = 340505;
    public static final int ERROR_RTSP_SERVER_CONNECTION_LIMIT = 340452;
    public static final int ERROR_RTSP_SERVER_EXCEPTION = 340401;
    public static final int ERROR_RTSP_SERVICE_UNAVAILABLE = 340503;
    public static final int ERROR_RTSP_SESSION_NOT_EXIST = 340412;
    public static final int ERROR_RTSP_SETUP_FAIL = 340017;
    public static final int ERROR_RTSP_SET_DESCRIBEPARAM_FAIL = 340021;
    public static final int ERROR_RTSP_SET_PLAYBACKPARAM_FAIL = 340022;
    public static final int ERROR_RTSP_SET_PLAYPARAM_FAIL = 340019;
    public static final int ERROR_RTSP_SET_SETUPPARAM_FAIL = 340020;
    public static final int ERROR_RTSP_SHARE_TIME_OVER = 340454;
    public static final int ERROR_RTSP_STARRTRTPDATATRANS_FAIL = 340028;
    /**
     * The top value of the RTSP band, far above every other RTSP constant, whose highest is
     * OPTION_NOT_SUPPORTED 340551.
     */
    public static final int ERROR_RTSP_TIMEOUT = 349999;
    public static final int ERROR_RTSP_TOKEN_INVALIDATION = 340406;
    public static final int ERROR_RTSP_TOKEN_NO_PERMISSION = 340411;
    public static final int ERROR_RTSP_TOKEN_VERIFY_ERROR = 340413;
    public static final int ERROR_RTSP_UNSUPPORTED_TRANSPORT = 340461;
    public static final int ERROR_RTSP_URL_MOVED_TEMPORARILY = 340302;
    /**
     * STREAM constants use 240000 to 240026, the 245xxx VTDU_STATUS group and three values
     * counting down from 249999. Most sit below 250000.
     */
    public static final int ERROR_STREAM_ALLOCATE_SOCKET_FAIL = 240020;
    public static final int ERROR_STREAM_BAD_MSG = 240004;
    public static final int ERROR_STREAM_CONNECT_SRV_FAIL = 240022;
    public static final int ERROR_STREAM_CREATE_ERROR = 249998;
    public static final int ERROR_STREAM_DATAOUT_CALLBACK_UNREG = 240011;
    public static final int ERROR_STREAM_DISCONNECTED_LINK = 240024;
    public static final int ERROR_STREAM_ERR = 240001;
    public static final int ERROR_STREAM_INVALID_MSGHEAD = 240006;
    public static final int ERROR_STREAM_INVALID_PARAS = 240003;
    public static final int ERROR_STREAM_INVALID_SERIAL = 240000;
    public static final int ERROR_STREAM_INVALID_SSN_STREAMKEY = 240008;
    public static final int ERROR_STREAM_INVALID_STREAM_HEAD = 240009;
    public static final int ERROR_STREAM_INVALID_STREAM_SSN = 240010;
    public static final int ERROR_STREAM_INVALID_STREAM_SSN_ID = 240021;
    public static final int ERROR_STREAM_INVALID_VTDU_HOST = 240007;
    public static final int ERROR_STREAM_MEMALLOC_FAIL = 240017;
    public static final int ERROR_STREAM_NOT_SUPPORTED = 240019;
    public static final int ERROR_STREAM_NO_ENOUGH_ROOM = 240005;
    public static final int ERROR_STREAM_NO_ERROR = 240000;
    /**
     * NO_INIT 249999, CREATE_ERROR 249998 and TIMEOUT 249997 count down from the top of the STREAM
     * band, as the 3899xx CAS codes do in theirs.
     */
    public static final int ERROR_STREAM_NO_INIT = 249999;
    public static final int ERROR_STREAM_NO_STREAM = 240014;
    public static final int ERROR_STREAM_NO_STREAM_HEAD = 240013;
    public static final int ERROR_STREAM_NO_STREAM_SSN = 240012;
    public static final int ERROR_STREAM_NULL_PTR = 240002;
    public static final int ERROR_STREAM_PB_ENCAPSULATE_FAILURE = 240016;
    public static final int ERROR_STREAM_PB_PARSE_FAILURE = 240015;
    public static final int ERROR_STREAM_REQUEST_TIMEOUT = 240023;
    public static final int ERROR_STREAM_STREAM_DATAKEY_CHECK_FAIL = 240026;
    public static final int ERROR_STREAM_STREAM_END_SUCC = 240025;
    public static final int ERROR_STREAM_TIMEOUT = 249997;
    public static final int ERROR_STREAM_VTDUSRV_NOT_SET = 240018;
    /**
     * Each VTDU_STATUS_n equals ERROR_STREAM_VTDU_STATUS_BASE plus n, and n matches the name's
     * suffix: 245000 + 404 = 245404. The values are still written as literals rather than computed
     * from the base.
     */
    public static final int ERROR_STREAM_VTDU_STATUS_402 = 245402;
    public static final int ERROR_STREAM_VTDU_STATUS_403 = 245403;
    public static final int ERROR_STREAM_VTDU_STATUS_404 = 245404;
    public static final int ERROR_STREAM_VTDU_STATUS_405 = 245405;
    public static final int ERROR_STREAM_VTDU_STATUS_406 = 245406;
    public static final int ERROR_STREAM_VTDU_STATUS_407 = 245407;
    public static final int ERROR_STREAM_VTDU_STATUS_409 = 245409;
    public static final int ERROR_STREAM_VTDU_STATUS_410 = 245410;
    public static final int ERROR_STREAM_VTDU_STATUS_411 = 245411;
    public static final int ERROR_STREAM_VTDU_STATUS_412 = 245412;
    public static final int ERROR_STREAM_VTDU_STATUS_413 = 245413;
    public static final int ERROR_STREAM_VTDU_STATUS_415 = 245415;
    public static final int ERROR_STREAM_VTDU_STATUS_451 = 245451;
    public static final int ERROR_STREAM_VTDU_STATUS_452 = 245452;
    public static final int ERROR_STREAM_VTDU_STATUS_454 = 245454;
    public static final int ERROR_STREAM_VTDU_STATUS_491 = 245491;
    public static final int ERROR_STREAM_VTDU_STATUS_500 = 245500;
    public static final int ERROR_STREAM_VTDU_STATUS_503 = 245503;
    public static final int ERROR_STREAM_VTDU_STATUS_544 = 245544;
    public static final int ERROR_STREAM_VTDU_STATUS_545 = 245545;
    /**
     * Subtracting this base from a code between 245000 and 245999 gives the suffix used in the
     * matching name. For example, 245503 - 245000 = 503 selects ERROR_STREAM_VTDU_STATUS_503. A
     * result with no matching name, such as 408, has no constant here.
     */
    public static final int ERROR_STREAM_VTDU_STATUS_BASE = 245000;
    /**
     * TTS codes fall into four runs: MSG_ at 360000 to 360013, CREATE and INIT at 360101, a 361001
     * to 361019 run, and CLN_ and RSP_ at 361100 to 361106.
     */
    public static final int ERROR_TTS_CHAECK_TOKEN_FAIL = 361008;
    public static final int ERROR_TTS_CLN_CREATE_THD_FAIL = 361014;
    public static final int ERROR_TTS_CLN_PARAM_ERROR = 361100;
    public static final int ERROR_TTS_CLN_SOCK_CLOSE = 361104;
    public static final int ERROR_TTS_CLN_SOCK_CREATE_ERROR = 361101;
    public static final int ERROR_TTS_CLN_SOCK_RECV_ERROR = 361102;
    public static final int ERROR_TTS_CLN_SOCK_SEND_ERROR = 361103;
    public static final int ERROR_TTS_CLN_URL_WRONG = 361015;
    /**
     * Shares 360101 with ERROR_TTS_INIT_ERROR, so a code of 360101 matches both names, and only
     * one of them can be a case label in a single switch.
     */
    public static final int ERROR_TTS_CREATE_ERROR = 360101;
    public static final int ERROR_TTS_DEVICE_TAKLING_NOW = 361010;
    /**
     * Several 3610xx codes reuse the last digits of a 3600xx MSG code with a similar name.
     * DEV_CONN_ERR 361003 pairs with MSG_DEV_CONN_ERROR 360003, HNADLE_TIMEOUT 361002 with
     * MSG_SVR_HANDLE_TIMEOUT 360002, and DEV_PRIVACY_ON 361013 with MSG_DEV_PRIVACY_ON 360013.
     * They are still distinct values.
     */
    public static final int ERROR_TTS_DEV_CONN_ERR = 361003;
    public static final int ERROR_TTS_DEV_MSG_TIMEOUT = 361011;
    public static final int ERROR_TTS_DEV_NO_ONLINE = 361012;
    public static final int ERROR_TTS_DEV_PRIVACY_ON = 361013;
    public static final int ERROR_TTS_HNADLE_TIMEOUT = 361002;
    public static final int ERROR_TTS_INIT_ERROR = 360101;
    public static final int ERROR_TTS_MSG_CLN_MSG_ERROR = 360005;
    public static final int ERROR_TTS_MSG_CLN_RECV_ERROR = 360006;
    public static final int ERROR_TTS_MSG_DEV_CONN_ERROR = 360003;
    public static final int ERROR_TTS_MSG_DEV_PRIVACY_ON = 360013;
    public static final int ERROR_TTS_MSG_NO_ERROR = 360000;
    public static final int ERROR_TTS_MSG_REQ_TIMEOUT = 360001;
    public static final int ERROR_TTS_MSG_SVR_CLOSE_CONN = 360007;
    public static final int ERROR_TTS_MSG_SVR_HANDLE_TIMEOUT = 360002;
    public static final int ERROR_TTS_MSG_SVR_INTER_ERROR = 360004;
    public static final int ERROR_TTS_MSG_TYPE_ERR = 361005;
    public static final int ERROR_TTS_NEED_REDIRECT = 361006;
    public static final int ERROR_TTS_OPR_OR_CRT_NO_MATCH = 361009;
    public static final int ERROR_TTS_REDIRECT_URL_WRONG = 361016;
    public static final int ERROR_TTS_REQ_URL_WRONG = 361007;
    public static final int ERROR_TTS_RSP_RST_ERROR = 361106;
    public static final int ERROR_TTS_RSP_TYPE_ERROR = 361105;
    /**
     * TOEKN is the declared spelling. These three codes run 361017 to 361019 in the order NO_AUTH,
     * SESSION_INVALID, OTHER_ERROR.
     */
    public static final int ERROR_TTS_TOEKN_NO_AUTH = 361017;
    public static final int ERROR_TTS_TOEKN_OTHER_ERROR = 361019;
    public static final int ERROR_TTS_TOEKN_SESSION_INVALID = 361018;
    public static final int ERROR_TTS_TTS_INTERNAL_ERR = 361004;
    public static final int ERROR_TTS_WAIT_TIMEOUT = 361001;
    /**
     * Every WEB value is below 200000, and every other constant in this class is at least 200000,
     * so among these names a code below 200000 is always a WEB code. The WEB values themselves
     * scatter from -1 up to 105001 rather than forming one band.
     */
    public static final int ERROR_WEB_APPKEY_ERROR = 10005;
    public static final int ERROR_WEB_CAMERA_NAME_EMPTY = 2005;
    public static final int ERROR_WEB_CAMERA_NAME_ILLEGAL = 2006;
    public static final int ERROR_WEB_CAMERA_NOTEXIT = 2001;
    /**
     * Differs from ERROR_WEB_CAMERA_NOTEXIT (2001) by only an underscore in the name, but its
     * value is 20001. Pick by the value actually returned, not by the near-identical name.
     */
    public static final int ERROR_WEB_CAMERA_NOT_EXIT = 20001;
    public static final int ERROR_WEB_CAMERA_NO_PERMISSION = 2012;
    public static final int ERROR_WEB_CAMERA_SHARED = 2050;
    public static final int ERROR_WEB_CODE_ERROR = 10011;
    public static final int ERROR_WEB_DATA_ERROR = 49999;
    public static final int ERROR_WEB_DEVICE_ADD_OWN_AGAIN = 105000;
    /**
     * Not the same code as ERROR_WEB_DEVICE_NOTEXIT: this one is 20002, that one is 2000.
     */
    public static final int ERROR_WEB_DEVICE_NOTEXIT = 2000;
    public static final int ERROR_WEB_DEVICE_NOT_EXIT = 20002;
    public static final int ERROR_WEB_DEVICE_SERIAL_WRONG = 2007;
    public static final int ERROR_WEB_DEVICE_UNSUPPORT_CLOUD = 20019;
    public static final int ERROR_WEB_DEVICE_UPNP_EXCEPTION = 2008;
    public static final int ERROR_WEB_DIVICE_ADDED = 2002;
    public static final int ERROR_WEB_DIVICE_ADDED_BT_OTHER = 5001;
    public static final int ERROR_WEB_DIVICE_ADD_BY_SUB = 2010;
    public static final int ERROR_WEB_DIVICE_ADD_LIMIT = 2013;
    public static final int ERROR_WEB_DIVICE_ADD_LIMIT_SERIAL = 2012;
    public static final int ERROR_WEB_DIVICE_EXCEPTION = 2004;
    public static final int ERROR_WEB_DIVICE_NOT_ADD = 20020;
    public static final int ERROR_WEB_DIVICE_NOT_HAVE = 20018;
    public static final int ERROR_WEB_DIVICE_NOT_ONLINE = 2003;
    public static final int ERROR_WEB_DIVICE_OFFLINE = 20007;
    public static final int ERROR_WEB_DIVICE_OFFLINE_ADDED = 20024;
    public static final int ERROR_WEB_DIVICE_OFFLINE_NOT_ADD = 20023;
    public static final int ERROR_WEB_DIVICE_ONLINE_ADDED = 20022;
    public static final int ERROR_WEB_DIVICE_ONLINE_NOT_ADD = 20021;
    public static final int ERROR_WEB_DIVICE_RELATED_BY_NR = 2011;
    public static final int ERROR_WEB_DIVICE_RESP_TIMEOUT = 20008;
    public static final int ERROR_WEB_DIVICE_SO_TIMEOUT = 2009;
    public static final int ERROR_WEB_DIVICE_UNSUPPORT = 2030;
    public static final int ERROR_WEB_DIVICE_VERIFY_CODE_ERROR = 5002;
    public static final int ERROR_WEB_DIVICE_VERISION_UNSUPPORT = 2020;
    /**
     * Equals 100000 + 2020, the value of ERROR_WEB_DIVICE_VERISION_UNSUPPORT. The two
     * near-identical names hold different codes.
     */
    public static final int ERROR_WEB_DIVICE_VERSION_UNSUPPORT = 102020;
    public static final int ERROR_WEB_GET_CODE_LIMIT = 10041;
    public static final int ERROR_WEB_GET_VEIFY_CODE_ERROR = 1010;
    public static final int ERROR_WEB_HARDWARE_SIGNATURE_ERROR = 20004;
    public static final int ERROR_WEB_HARDWARE_SIGNATURE_IS_NULL = 20003;
    public static final int ERROR_WEB_HARDWARE_SIGNATURE_OP_ERROR = 20005;
    /**
     * The 10xxxx WEB codes are INPUTPARAM_ERROR 100001, SERVADDR_EEROR 100002, PASSWORD_ERROR
     * 101014, DIVICE_VERSION_UNSUPPORT 102020, DEVICE_ADD_OWN_AGAIN 105000 and
     * QUERY_CAMERA_REPEAT_ERROR 105001.
     */
    public static final int ERROR_WEB_INPUTPARAM_ERROR = 100001;
    public static final int ERROR_WEB_INVOKE_LIMIT = 10007;
    public static final int ERROR_WEB_IP_LIMIT = 10006;
    public static final int ERROR_WEB_NETWORK_EXCEPTION = 10000;
    public static final int ERROR_WEB_NET_EXCEPTION = 20006;
    public static final int ERROR_WEB_PARAM_ERROR = 10001;
    public static final int ERROR_WEB_PASSWORD_ERROR = 101014;
    public static final int ERROR_WEB_PHONE_NUMBER_REGISTERED = 1006;
    public static final int ERROR_WEB_PHONE_NUMBER_UNBOUND = 1060;
    public static final int ERROR_WEB_QUERY_CAMERA_REPEAT_ERROR = 105001;
    public static final int ERROR_WEB_SERVADDR_EEROR = 100002;
    /**
     * The only negative value in the class. Among these names, a test code < 0 matches only this
     * one, and numeric sorting places it before every other constant.
     */
    public static final int ERROR_WEB_SERVER_ERROR = -1;
    /**
     * 50000 sits directly above ERROR_WEB_DATA_ERROR 49999, so a test code >= 50000 excludes that
     * neighbour.
     */
    public static final int ERROR_WEB_SERVER_EXCEPTION = 50000;
    /**
     * SESSION_ERROR 10002 and SESSION_EXPIRE 10003 are adjacent. The SIGN codes follow at 10008 to
     * 10010 in the order SIGN_ERROR, SIGN_PARAM_ERROR, SIGN_EXPIRE.
     */
    public static final int ERROR_WEB_SESSION_ERROR = 10002;
    public static final int ERROR_WEB_SESSION_EXPIRE = 10003;
    public static final int ERROR_WEB_SIGN_ERROR = 10008;
    public static final int ERROR_WEB_SIGN_EXPIRE = 10010;
    public static final int ERROR_WEB_SIGN_PARAM_ERROR = 10009;
    public static final int ERROR_WEB_SMS_VERIFY_BIND_ERROR = 10012;
    public static final int ERROR_WEB_USER_IS_SUB = 1027;
    /**
     * USER and PHONE codes share the 1001 to 1060 range with ERROR_WEB_GET_VEIFY_CODE_ERROR 1010,
     * so the name prefix does not mark a separate range.
     */
    public static final int ERROR_WEB_USER_NAME_NOT_LEGAL = 1001;
    public static final int ERROR_WEB_USER_NAME_OCCUPIED = 1002;
    public static final int ERROR_WEB_USER_NAME_REGISTERED_MORE = 1019;
    public static final int ERROR_WEB_USER_NOT_EXIST = 1013;
    public static final int ERROR_WEB_USER_NOT_MATCH_PHONE_NUMBER = 1009;
    public static final int ERROR_WEB_USER_PASSWORD_ERROR = 10004;
}
