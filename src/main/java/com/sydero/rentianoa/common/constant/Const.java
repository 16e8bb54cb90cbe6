/*
 * Holds the app's shared constants: string codes for message types and read states, and, in RTOA,
 * server addresses, a download folder and the endpoint URLs the client calls. RTOA first reads its
 * base addresses and the CIM host and port from JVM system properties, falling back to built-in
 * defaults when a property is unset. It then builds each endpoint by appending a relative path to
 * one of two bases, URL_BASE or URL_BASE_TEAM. All of this runs once, when RTOA is first loaded,
 * so the properties must be set before any code touches the class.
 */
package com.sydero.rentianoa.common.constant;

import android.os.Environment;

public interface Const {

    /**
     * Fields of a nested interface are implicitly public static final, so these codes are
     * compile-time constants usable as switch labels. They are strings, so compare them with
     * equals: a code parsed from incoming data is a different String object from these literals,
     * and == would fail on it.
     */
    interface MessageType {

        /**
         * Only the codes 0, 2, 3, 4 and 999 are named here; any other code, such as 1, has no
         * constant and must be handled by the caller's default branch.
         */
        String TYPE_0 = "0";

        String TYPE_2 = "2";

        String TYPE_3 = "3";

        String TYPE_4 = "4";

        String TYPE_999 = "999";
    }

    /**
     * Read state is kept as a string code like the message types, so the same equals rule applies
     * when checking it.
     */
    interface MessageStatus { // 消息状态

        /** 未读 */
        String STATUS_0 = "0";

        /** 已读 */
        String STATUS_1 = "1";
    }

    /**
     * Unlike the interface constants above, fields of this nested class are not implicitly final,
     * so each can be reassigned at run time. Because the String fields are not final they are not
     * compile-time constants, and every reader sees the field's current value. The class itself is
     * implicitly public and static as a member of an interface.
     */
    class RTOA {

        /**
         * Every path built from this base starts without a slash, so an override must end in one.
         * A value ending in app instead of app/ would turn the login address into
         * appclient/oauth/validate.htm.
         */
        public static String URL_BASE = System.getProperty("URL_BASE", "https://oa.example/");
        /**
         * Second base, which also needs a trailing slash for the same reason. Overriding its
         * property moves only the fields built from it, leaving the URL_BASE endpoints where they
         * were.
         */
        public static String URL_BASE_TEAM = System.getProperty("URL_BASE_TEAM", "https://new.example/");
        /**
         * Read from its own property; no field in this class is derived from it or from
         * URL_TEST_BASE2, so overriding either leaves every endpoint below unchanged.
         */
        public static String URL_TEST_BASE = System.getProperty("URL_TEST_BASE", "http://192.168.1.121:9092/qiyehe_hbrt/");

        public static String URL_TEST_BASE2 = System.getProperty("URL_TEST_BASE2", "http://192.168.1.121:9093/worklist-assess/");

        /**
         * Host is kept as a plain string; the default applies only when the property is absent.
         */
        public static String CIM_SERVER_HOST = System.getProperty("CIM_SERVER_HOST", "203.0.113.10");
        /**
         * Integer.getInteger parses the property with Integer.decode, so a value with a 0x prefix
         * is read as hex. A missing or unparsable value falls back to the default instead of
         * throwing.
         */
        public static int CIM_SERVER_PORT = Integer.getInteger("CIM_SERVER_PORT", 23456);

        // app路径信息
        public final static String PATH_DOWNLOAD = Environment.getExternalStorageDirectory() + "/hbrt/download";

        /**
         * Each endpoint is concatenated during class initialization, capturing whatever URL_BASE
         * holds after its property lookup. Reassigning URL_BASE afterwards changes none of these
         * fields. Declaration order matters: every derived field must stay below the base it
         * reads.
         */
        public static String URL_TEST_OFFLINE = URL_BASE + "client/member/list.htm";
        public static String URL_LOGIN = URL_BASE + "client/oauth/validate.htm";
        /**
         * An absolute address that ignores both bases and every system property. It ends in city=,
         * so callers append the city name, percent-encoding any characters not allowed in a query
         * string.
         */
        public static String URL_WEATHER = "http://wthrcdn.etouch.cn/weather_mini?city=";
        /**
         * The inform endpoints here and in the next two lines use URL_BASE_TEAM, not URL_BASE.
         */
        public static String URL_INFORMATION = URL_BASE_TEAM + "inform/manage/typelist.htm";
        public static String URL_INFORMATION_LIST = URL_BASE_TEAM + "inform/manage/pagejsData.htm";
        /**
         * Ends in app=1&, so callers append one more name=value pair. Appending id=7 gives
         * detailinform.htm?app=1&id=7.
         */
        public static String URL_INFORMATION_DETAIL = URL_BASE_TEAM + "inform/manage/detailinform.htm?app=1&";
        public static String URL_CREAT_KAOHE = URL_BASE_TEAM + "assess/create/view.htm";
        /**
         * Already carries app=1 with no trailing separator, so any further parameter must be
         * appended starting with &.
         */
        public static String URL_CREAT_HUIBAO = URL_BASE_TEAM + "report/form/reportfs.htm?app=1";
        public static String URL_SHENPI_DETAIL = URL_BASE_TEAM + "assess/task/detail.htm";
        public static String URL_HUIBAO_DETAIL = URL_BASE_TEAM + "report/form/detailreport.htm";
        public static String URL_KAOHE_DETAIL = URL_BASE_TEAM + "assess/event/detail.htm";
        public static String URL_RULES = URL_BASE + "client/rule/list.htm";
        public static String URL_RULES_DETAIL = URL_BASE + "client/rule/detail.htm";
        /**
         * Ends in formid=, so the form id is appended directly: formid=12 for a form with id 12.
         */
        public static String URL_APPLY_SEND = URL_BASE_TEAM + "bpm/event/send/view.htm?formid=";
        /**
         * The event id is appended right after eventid=, behind the fixed app=1 parameter.
         */
        public static String URL_APPLY_DETAIL = URL_BASE_TEAM + "bpm/event/detail.htm?app=1&eventid=";
        /**
         * Same pattern as the line above, with the applyid value appended last.
         */
        public static String URL_APPLY_SHENPI_DETAIL = URL_BASE_TEAM + "bpm/apply/detail.htm?app=1&applyid=";
        public static String URL_MYPROJECTS = URL_BASE + "client/myproject/index.htm";
        public static String URL_OFFICE_EXPENSES = URL_BASE + "client/fee/createOffice.htm";
        public static String URL_MATERAILS_AND_FUNDS = URL_BASE + "client/fee/createWZJF.htm";
        public static String URL_SEND_DAILY = URL_BASE + "client/report/createDaily.htm";
        public static String URL_SAVE_DAILY = URL_BASE + "client/report/getDaily.htm";
        public static String URL_SEND_WEEKLY = URL_BASE + "client/report/createWeekly.htm";
        public static String URL_WORK_TASK = URL_BASE + "client/task/listMyReceive.htm";
        public static String URL_WORK_TASK_SEND = URL_BASE + "client/task/listMySend.htm";
        public static String URL_CONCRETE_WORK_TASK_YANSHOU = URL_BASE + "client/task/changeWorkTaskStatus.htm";
        public static String URL_CONCRETE_WORK_TASK = URL_BASE + "client/task/myReceive.htm";
        public static String URL_CONTACTS = URL_BASE + "client/address/list.htm";
        public static String URL_DEPT_INFO = URL_BASE + "client/report/daily/acl.htm";
        public static String URL_DEPT_PREVIOUS_DAILYS = URL_BASE + "client/report/listNoticeDaily.htm";
        public static String URL_CHECK_UPDATE = URL_BASE + "client/android/update.htm";
        public static String URL_CHECK_TIP = URL_BASE + "client/msg.htm";
        public static String URL_SEND_APPLY = URL_BASE + "client/apply/create.htm";
        public static String URL_ACCEPT_ASSIGNMENTS = URL_BASE + "client/task/confirmWorkTask.htm";
        public static String URL_APPLY_COMPLETE_TASK = URL_BASE + "client/task/applyCompleteWorkTask.htm";
        public static String URL_DOWNLOAD_ATTACHMENTS = URL_BASE + "client/download.htm";
        public static String URL_SUBMIT_EXAMINE = URL_BASE + "client/report/noticeDaily.htm";
        public static String URL_SUBMIT_WEEKLY_EXAMINE = URL_BASE + "client/report/noticeWeekly.htm";
        public static String URL_APPLY_LIST = URL_BASE + "client/apply/myExamine.htm";
        public static String URL_EXECUTE_EXAMINE = URL_BASE + "client/apply/detail.htm";
        public static String URL_SEND_EXAMINE = URL_BASE + "client/apply/apply.htm";
        public static String URL_FUNDS_EXAMINE = URL_BASE + "client/fee/myExam.htm";
        public static String URL_MESSAGE_LIST = URL_BASE + "client/message/list.htm";
        public static String URL_CONCRETE_MESSAGE = URL_BASE + "client/message/detail.htm";
        public static String URL_EXECUTE_OFE_FUNDS_EXAMINE = URL_BASE + "client/fee/detailOffice.htm";
        public static String URL_AGREE_OFE_FUNDS_APPLY = URL_BASE + "client/fee/applyOffice.htm";
        public static String URL_DISAGREE_OFE_FUNDS_APPLY = URL_BASE + "client/fee/backOffice.htm";
        public static String URL_EXECUTE_MF_FUNDS_EXAMINE = URL_BASE + "client/fee/detailWZJF.htm";
        public static String URL_AGREE_MF_APPLY = URL_BASE + "client/fee/applyWZJF.htm";
        public static String URL_DISAGREE_MF_APPLY = URL_BASE + "client/fee/backWZJF.htm";
        public static String URL_EXECUTE_WYXT_FUNDS_EXAMINE = URL_BASE + "client/fee/detailXieTiao.htm";
        public static String URL_AGREE_WYXTF_APPLY = URL_BASE + "client/fee/applyXieTiao.htm";
        public static String URL_DISAGREE_WYXTF_APPLY = URL_BASE + "/client/fee/backXieTiao.htm";
        public static String URL_MY_PROJECT_LIST = URL_BASE + "client/project/my.htm";
        public static String URL_CONCRETE_PROJECT = URL_BASE + "client/project/detail.htm";
        public static String URL_FEED_BACK = URL_BASE + "client/fee/addAdvice.htm";
        /**
         * The report entries below mix the two bases, so each one moves only with the property of
         * the base it was built from.
         */
        public static String URL_ALL_REPORT_INFO = URL_BASE_TEAM + "report/form/pagereport.htm"; // 全局汇报点击进入界面
        public static String URL_REPORT_FENLEI = URL_BASE_TEAM + "report/manage/pdhbpf.htm";// 汇报分类列表----新汇报模块
        public static String URL_DAFEN_REPORT_INFO = URL_BASE + "manager/workapply/daily/listDailyReportView2.htm"; // 汇报 打分 界面---旧汇报模块
        public static String URL_DAFEN_REPORT_INFO2 = URL_BASE_TEAM + "report/manage/pflist.htm"; // 汇报 打分 界面---新汇报模块
        public static String URL_ALL_REPORT_DETAILS = URL_BASE + "client/report/detail.htm"; // 所有汇报
        public static String URL_DEPT_REPORT_DETAILS = URL_BASE + "client/report/user/date/get.htm"; // 某个部门的汇报详情
        public static String URL_DEPTS = URL_BASE_TEAM + "report/form/bumenreport.htm";
        public static String URL_TEST_CONTACTS = URL_BASE + "client/book/list.htm";
        public static String URL_DEPART_REPORT_INFO = URL_BASE + "client/report/dept/date/list.htm";

        public static String URL_TEST_INFORM = URL_BASE + "client/index.htm";

        public static String URL_SUBMIT_EXAMINE2 = URL_BASE + "client/report/noticeDaily.htm";

        /**
         * The location, image and file upload endpoints in this group are all built from URL_BASE.
         */
        public static String URL_FIELD_SEND_LOCATION = URL_BASE + "client/location/recordLocation.htm";
        public static String URL_FIELD_SEND_IMAGE = URL_BASE + "client/oauth/putimg.htm";
        public static String URL_SUBMIT_FILE= URL_BASE + "client/upload.htm";

        public static String URL_APPLY_LIST_TEST = URL_BASE + "client/bpm/business/list.htm";
        public static String URL_APPLY_FORM_TEST = URL_BASE + "client/bpm/business/createView.htm";
        public static String URL_SUBMIT_APPLY_FORM = URL_BASE + "client/bpm/business/create.htm";
        public static String URL_EXAMINATION_LIST = URL_BASE + "client/bpm/task/list.htm";
        public static String URL_EXAMINATIONHISTORY_LIST = URL_BASE + "client/bpm/task/history.htm";
        public static String URL_MYAPPLY_LIST = URL_BASE + "client/bpm/apply/list.htm";
        public static String URL_MYAPPLYHISTORY_LIST = URL_BASE + "client/bpm/event/history.htm";
        public static String URL_EXAMINATION_DETAIL = URL_BASE + "client/bpm/task/detail2.htm";
        public static String URL_CHECK_APPLY_DETAIL = URL_BASE + "client/bpm/task/detail3.htm";
        public static String URL_EXAMINATION_DETAIL2 = URL_BASE + "client/bpm/task/detail.htm";
        public static String URL_APPLY_DETAIL2 = URL_BASE + "client/bpm/task/detail4.htm";
        public static String URL_EXAMINATION_AGREE = URL_BASE + "client/bpm/task/ok.htm";
        public static String URL_EXAMINATION_BACK = URL_BASE + "client/bpm/task/back.htm";
        public static String URL_MEETING_ROOM_ON = URL_BASE + "client/chat/room/on.htm";
        public static String URL_MEETING_SEND_MESSAGE = URL_BASE + "client/chat/im/send.htm";
        public static String URL_MEETING_CHECK_MESSAGE = URL_BASE + "client/chat/message/send.htm";
        public static String URL_MEETING_ROOM_ADD = URL_BASE + "client/chat/room/add.htm";
        public static String URL_MEETING_ROOM_DEL = URL_BASE + "client/chat/room/del.htm";
        public static String URL_MEETING_ON = URL_BASE + "client/chat/on.htm";
        public static String URL_MEETING_LAUNCH_QD = URL_BASE + "client/chat/im/addQDView.htm";
        public static String URL_MEETING_QD = URL_BASE + "client/chat/im/addUserQD.htm";
        public static String URL_MEETING_LIST_SPEAKER = URL_BASE + "client/chat/im/speaker.htm";
        public static String URL_MEETING_ADD = URL_BASE + "client/chat/add.htm";
        public static String URL_MEETING_SPEAKER_ADD = URL_BASE + "client/chat/im/goMic.htm";
        public static String URL_MEETING_SPEAKER_DEL = URL_BASE + "client/chat/im/downMic.htm";
        public static String URL_TRAFFIC_LIST = URL_BASE + "client/traffic/record/card.htm";
        public static String URL_TRAFFIC_SUBMIT = URL_BASE + "client/traffic/record/create.htm";
        public static String URL_STOCK_LIST = URL_BASE + "client/inventory/wh/list.htm";
        public static String URL_STOCK_DETAIL = URL_BASE + "client/inventory/wh/detailWh.htm";
        public static String URL_MONTH_PLAN = URL_BASE + "client/workplan/month/my.htm";
        public static String URL_MONTH_PLAN_DETAILS = URL_BASE + "client/workplan/month/my/detail.htm";
        public static String URL_WEEK_PLAN = URL_BASE + "client/workplan/week/my.htm";
        public static String URL_WEEK_PLAN_DETAILS = URL_BASE + "client/workplan/week/my/detail.htm";
        public static String URL_MONTH_PLAN_APPLY = URL_BASE + "client/workplan/month/apply/list.htm";
        public static String URL_MONTH_PLAN_AGREE = URL_BASE + "client/workplan/month/apply.htm";
        public static String URL_WEEK_PLAN_APPLY = URL_BASE + "client/workplan/week/apply/list.htm";
        public static String URL_WEEK_PLAN_AGREE = URL_BASE + "client/workplan/week/apply.htm";
        public static String URL_PROJECT_FEAT = URL_BASE + "client/project/feat/list.htm";
        public static String URL_ZC_PROJECT = URL_BASE + "client/zc/project/list.htm";
        public static String URL_ZC_PROJECT_DETAIL = URL_BASE + "client/zc/project/detail.htm";
        public static String URL_ZC_MAIN = URL_BASE + "client/zc/project/index.htm";
        public static String URL_ZC_BILL = URL_BASE + "client/zc/project/apply/list.htm";
        public static String URL_ZC_INCOME = URL_BASE + "client/zc/user/sy/list.htm";
        public static String URL_ZC_NEWS = URL_BASE + "client/zc/news/list.htm"; // 众筹的新闻资讯
        public static String URL_DK_DETAILS = URL_BASE + "client/check/index.htm";
        public static String URL_DK_ADD = URL_BASE + "client/check/add.htm";
        public static String URL_DK_HISTORY_LIST = URL_BASE + "client/check/history.htm";
        public static String URL_CAR_LOCATION_LIST = URL_BASE + "client/car/online.htm";
        public static String URL_CAR_GUIJI = URL_BASE + "client/car/history.htm";
        public static String URL_SAVE_REPORT = URL_BASE + "client/report/daily/sendDailyReportAuto.htm";
        public static String URL_CHANGE_PASSWORD = URL_BASE + "client/av/avd.htm";
        public static String URL_CAR_PERSONAL_START = URL_BASE + "client/car/personal/start.htm";
        public static String URL_CAR_PERSONAL_UPLOAD = URL_BASE + "client/car/personal/record.htm";
        /**
         * The two literals join into history.htm?uid=, so the user id goes directly after it. A
         * uid of 42 yields history.htm?uid=42.
         */
        public static String URL_CAR_PERSONAL_HISTORY_LIST = URL_BASE + "client/car/personal/history.htm?" + "uid=";
        public static String URL_CAR_PERSONAL_HISTORY = URL_BASE + "client/car/personal/gps.htm";
        public static String URL_OFFLINE_MESSAGE_LIST = URL_BASE + "client/chat/im/offline/message.htm";

        public static String URL_WORKTAST_DISARGEE = URL_BASE + "client/task/backApply.htm";

        public static String URL_ZHONGCHOU_LIST = URL_BASE + "client/yj/fgsyj.htm";
        public static String URL_MEETTING_TIP = URL_BASE + "client/apphello.htm";
        public static String URL_MEETTING_LIST_QD = URL_BASE + "client/chat/im/listUserQD.htm";
        public static String URL_MEETTING_LIST_QDUSERS = URL_BASE + "client/chat/im/listUserQDHH.htm";

        /**
         * Like every URL_BASE field above it, this value is fixed at class load and does not
         * follow later edits to URL_BASE.
         */
        public static String URL_CAR_GETLICHENG = URL_BASE + "client/car/getLastKM.htm";

        // 待办事宜：---start
        public static String URL_TODOLIST_DATA = URL_BASE_TEAM + "client/team/index.htm"; // 待办事宜中所有app任务的统一入口
        public static String URL_TODOLIST_DATING = URL_BASE_TEAM + "client/team/mall/index.htm"; // 待办事宜中的大厅任务

        public static String URL_TODOLIST_TASK_ADD = URL_BASE_TEAM + "client/team/todo/add.htm"; // 待办中新建任务接口
        public static String URL_TODOLIST_MYSEND = URL_BASE_TEAM + "client/team/todo/mySend.htm"; // 待办中我发布的任务接口
        public static String URL_TODOLIST_TUODONG = URL_BASE_TEAM + "client/team/todo/sort/update.htm"; // 待办中拖动接口
        public static String URL_TODO_TASKDETAIL = URL_BASE_TEAM + "client/team/todo/detail.htm"; // 待办中任务详情接口

        public static String URL_UPDATE_ZIRENWU = URL_BASE_TEAM + "client/team/todo/sub/update.htm"; // 主任务中子任务更改接口
        public static String URL_UPDATE_TITLE = URL_BASE_TEAM + "client/team/todo/title/set.htm"; // 主任务更改标题接口
        public static String URL_ADD_ZIRENWU = URL_BASE_TEAM + "client/team/todo/sub/add.htm"; // 主任务中编辑完子任务，点击确定后添加子任务接口
        public static String URL_UPDATE_FEIZIRENWU = URL_BASE_TEAM + "client/team/todo/content/update.htm"; // 非子任务更改内容的接口
        public static String URL_SET_ZIRENWU = URL_BASE_TEAM + "client/team/todo/sub/set.htm"; // 子任务状态更改：

        public static String URL_TASK_PINGLUN = URL_BASE_TEAM + "client/team/todo/comment/add.htm"; // 添加评论接口
        public static String URL_TASK_DIANZAN = URL_BASE_TEAM + "client/team/todo/like/add.htm"; // 点赞
        public static String URL_TASK_SHOUCANG = URL_BASE_TEAM + "client/team/todo/focus/add.htm"; // 加入收藏待办

        public static String URL_TASK_SUBMIT = URL_BASE_TEAM + "client/team/todo/sub/complete.htm"; // 子任务完成/撤消完成
        public static String URL_TASK_YSXXLIST = URL_BASE_TEAM + "client/team/todo/ysxx/list.htm"; // 验收信息
        public static String URL_ZHUTASK_SUBMIT = URL_BASE_TEAM + "client/team/todo/complete.htm"; // 主任务完成/撤消完成
        /**
         * Unlike its neighbours, this path starts with team/ rather than client/team/.
         */
        public static String URL_DATINGTASK_SUBMIT = URL_BASE_TEAM + "team/todo/mall/fetch.htm"; // 大厅待办提交接口
        public static String URL_DEL_PINGLUN = URL_BASE_TEAM + "client/team/todo/comment/remove.htm"; // 删除评论
        public static String URL_UPLOAD_TASKFILE = URL_BASE_TEAM + "client/team/todo/file/add.htm"; // 待办上传单个文件

        /**
         * The disk upload and download paths sit directly under URL_BASE_TEAM rather than under
         * its client/ prefix.
         */
        public static String URL_UPLOAD_FILE = URL_BASE_TEAM + "disk/fileUpload.htm"; // 待办上传多个文件
        public static String URL_DOWNLOAD_FILE = URL_BASE_TEAM + "disk/download.htm"; // 待办多个文件下载

        public static String URL_TODO_SORT_LIST = URL_BASE_TEAM + "team/todo/add/sort/list.htm"; // 待办中选择类型
        // 待办事宜：---end

        // 计划：---start
        public static String URL_PLAN_MY = URL_BASE_TEAM + "client/assess/event/my.htm"; // 我的计划
        // 计划：---end

        // 审批：----start
        public static String URL_SHENPI_MY = URL_BASE_TEAM + "client/assess/task/my.htm";
        /**
         * The approval endpoints in this block all use URL_BASE_TEAM.
         */
        public static String URL_SHENQING_MY = URL_BASE_TEAM + "client/bpm/event/my.htm";
        public static String URL_SHENPI2_MY = URL_BASE_TEAM + "client/bpm/apply/my.htm";
        public static String URL_SHENPI_SEND = URL_BASE_TEAM + "client/bpm/form/list.htm"; // 我的发送审批、
        // 审批：----end

        // 用车：---start
        public static String URL_CAR_LIST = URL_BASE_TEAM + "client/traffic/file/list.htm";
        /**
         * Already holds app=1, and ends in fid=, so the record id is appended directly: fid=3 for
         * record 3.
         */
        public static String URL_CAR_DETAIL = URL_BASE_TEAM + "traffic/file/detail.htm?app=1&fid=";
        // 用车：---end

        // 考勤：---start
        public static String URL_KAOQIN_LIST = URL_BASE_TEAM + "client/check/my.htm";
        /**
         * Ends in id=, so the attendance record id is appended, giving detail.htm?id=5 for id 5.
         */
        public static String URL_KAOQIN_DETAIL = URL_BASE_TEAM + "check/user/detail.htm?id=";
        // 考勤：---end
    }

}
