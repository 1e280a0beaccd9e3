/*
 * Drives the launcher through platform SDK setup, login and game start, and sends each state
 * change to an optional listener. startMicroClient asks for phone permissions and issues the first
 * task. After that, each step is a Task passed to startTask. The chain runs from platform init,
 * through config setup, to login and then opening the game. The handler's init and login results
 * come back through the HGameResultCallback methods, and those issue the next task.
 * mCurrentInitState is shared by initPTEnv, the callbacks and startTask, and it controls whether
 * login may begin. Activity lifecycle calls are forwarded to the handler once it exists.
 */
package com.zenvivel.hgame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.zenvivel.hgame.sdk.HGameSDKAndroid;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;
import com.zenvivel.hgame.thirdsdk.HGameResultCallback;
import com.zenvivel.hgame.thirdsdk.HGameThirdSDKImpl;

import rx.Observable;

public class MicroClientManager implements HGameResultCallback {

    /**
     * The activity that owns this flow. It supplies resources and config, loads game URLs, shows
     * the relogin screen, and is finished when the game opens in its own view or the SDK exits.
     */
    private MainActivity mContext;
    /**
     * Changed only through changeCurrentState, so every change also reaches the listener.
     */
    private int mCurrentState = MICRO_CLIENT_STATE_IDLE;
    /**
     * Moves from INIT_IDLE to INIT_PROGRESS in initPTEnv, then to INIT_SUCCESS or INIT_FAIL in the
     * init callbacks.
     */
    private int mCurrentInitState = INIT_IDLE;
    private static final int INIT_IDLE = 0;
    private static final int INIT_PROGRESS = -1;
    private static final int INIT_SUCCESS = 1;
    private static final int INIT_FAIL = 2;
    /**
     * Status codes passed to the listener. The values are not contiguous. This class itself only
     * sets MICRO_CLIENT_STATE_OPEN_GAME and MICRO_CLIENT_STATE_RELOGIN.
     */
    protected static final int MICRO_CLIENT_STATE_IDLE = 0;                 //闲置
    protected static final int MICRO_CLIENT_STATE_INIT = 1;                 //初始化中
    protected static final int MICRO_CLIENT_STATE_REQUEST_UPDATE = 2;       //更新请求
    protected static final int MICRO_CLIENT_STATE_UPDATE_DOWNLOAD = 3;      //更新下载中
    protected static final int MICRO_CLIENT_STATE_INSTALL = 4;              //更新安装
    protected static final int MICRO_CLIENT_STATE_OPEN_GAME = 5;            //运行游戏中

    protected static final int MICRO_CLIENT_STATE_CHECK_LOCAL = 6;          //检查本地判定加速
    protected static final int MICRO_CLIENT_STATE_REQUEST_XWALK_DOWNLOAD = 7;//请求加速包下载
    protected static final int MICRO_CLIENT_STATE_XWALK_DOWNLOAD = 8;       //加速包下载中

    protected static final int MICRO_CLIENT_STATE_LOGIN_CONTENT = 9;        //显示游戏登录内容
    protected static final int MICRO_CLIENT_STATE_WAITING_LOGIN= 16;        //等待登录中
    protected static final int MICRO_CLIENT_STATE_FINISH_LOGIN= 17;        //登录完成
    protected static final int MICRO_CLIENT_STATE_RELOGIN= 18;              //显示重新登录


    public static final int OPEN_GAME_TYPE_X5 = 2;

    /**
     * Action codes that startTask dispatches on. They only need to differ from one another.
     */
    protected static final int MICRO_CLIENT_TASK_INIT = 0;           //初始化小游戏平台
    protected static final int MICRO_CLIENT_TASK_START_GAME_NORMAL = 6;       //启动未判定游戏平台
    protected static final int MICRO_CLIENT_TASK_START_GAME_X5=8;
    protected static final int MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT = 21;     //提供登录的内容
    protected static final int MICRO_CLIENT_TASK_LOGIN_WITH_PT = 20;     //登录过平台
    protected static final int MICRO_CLIENT_TASK_PT_INIT = 22;     //初始化平台


    /**
     * Optional. changeCurrentState skips notifying when no listener is set.
     */
    private MicroClientStatusChangeListener mMicroClientStatusChangeListener;
    /**
     * Stays null until initPTEnv runs, which is why every forwarding method checks it first.
     */
    private ThirdPTBaseHandler mPtHandler;

    public MicroClientManager(MainActivity context){
        mContext = context;
    }

    public void setMicroClientStatusChangeListener(MicroClientStatusChangeListener listener){
        mMicroClientStatusChangeListener = listener;
    }

    public interface MicroClientStatusChangeListener{
        void onMicroClientStatusChange(int statusNum);
    }

    /**
     * The permission request is asynchronous and its listener does nothing, so platform init
     * starts at once without waiting for the user's answer.
     */
    public void startMicroClient(){
        requestReadPhoneStatePermission();
        //初始化微客户端的平台sdk
        startTask(new Task(MICRO_CLIENT_TASK_PT_INIT));
    }

    /**
     * 按任务类型推进微客户端流程：平台初始化、配置初始化、登录和开启游戏。
     */
    public void startTask(Task task) {
        // Normal order is PT_INIT, then (after onInitSuccess) INIT, then SHOW_LOGIN_CONTENT, then
        // LOGIN_WITH_PT, then (after onLoginSuccess) START_GAME_X5.
        if (task.getTaskAction() == MICRO_CLIENT_TASK_PT_INIT) {
            initPTEnv();
        } else if (task.getTaskAction() == MICRO_CLIENT_TASK_INIT) {  //初始化
            initMCConfig();
            // The OPEN_GAME_TYPE_X5 payload is not read by the SHOW_LOGIN_CONTENT branch.
            startTask(new Task(MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT, OPEN_GAME_TYPE_X5));
        }
        else if (task.getTaskAction() == MICRO_CLIENT_TASK_START_GAME_X5){         //开启游戏
            changeCurrentState(MICRO_CLIENT_STATE_OPEN_GAME);
            // A null or empty URL opens the configured index URL in a new game view and finishes
            // this activity. A non-empty URL loads in this activity instead.
            if (TextUtils.isEmpty((String)task.getTaskData())) {
                startGameImmediately();
            } else {
                startGameImmediatelyWithUrl((String)task.getTaskData());
            }
        } else if (task.getTaskAction() == MICRO_CLIENT_TASK_LOGIN_WITH_PT) {
            // Login and pay are set up before login is called, so the handler is ready before any
            // login result arrives.
            mPtHandler.initLogin();
            mPtHandler.initPay();
            mPtHandler.login();
        } else if (task.getTaskAction() == MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT) {
            // Login starts only after platform init has reported success.
            if (mCurrentInitState == INIT_SUCCESS) {
                startTask(new Task(MICRO_CLIENT_TASK_LOGIN_WITH_PT));
            } else if (mCurrentInitState == INIT_IDLE) {
                startTask(new Task(MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT));
            }
        }
    }

    /**
     * Every SDK call happens at once, before anything subscribes. Observable.just only wraps the
     * config instance that is already loaded, and startTask uses this method only for its side
     * effects.
     */
    public Observable<MCConfig> initMCConfig() {
        MCConfig mcConfig = MCConfig.getInstance(mContext);
        MCConfig.MCShareItem wxShareItem = MCConfig.getInstance(mContext).getShareItem("wx");
        // A share key with no config entry is skipped, so that share SDK is never set up.
        if (wxShareItem != null) {
            HGameSDKAndroid.initWX(wxShareItem.getId(), wxShareItem.getKey());
        }

        MCConfig.MCShareItem weiboShareItem = MCConfig.getInstance(mContext).getShareItem("weibo");
        if (weiboShareItem != null) {
            HGameSDKAndroid.initWeibo(weiboShareItem.getId(), weiboShareItem.getCallback(), weiboShareItem.getScope());
        }

        MCConfig.MCShareItem qqShareItem = MCConfig.getInstance(mContext).getShareItem("qq");
        if (qqShareItem != null) {
            HGameSDKAndroid.initQQ(qqShareItem.getId(), qqShareItem.getScope());
        }

        HGameSDKAndroid.setMicroClientInfo(
                MCConfig.getInstance(mContext).getMcName(),
                MCConfig.getInstance(mContext).getMcAppVersion(),
                MCConfig.getInstance(mContext).getMcGameId(),
                MCConfig.getInstance(mContext).getMcAppId(),
                MCConfig.getInstance(mContext).getMcCoreType(),
                MCConfig.getInstance(mContext).getMcOpenGameType()
        );

        // The resource name is iconName followed by iconSuffix. For example, "icon" with "_hd" and
        // type "drawable" looks up drawable/icon_hd in this package.
        HGameSDKAndroid.setIcon(mContext.getResources().getIdentifier(
                MCConfig.getInstance(mContext).getIconName() + MCConfig.getInstance(mContext).getIconSuffix(),
                MCConfig.getInstance(mContext).getIconType(), mContext.getPackageName()
        ));

        return Observable.just(mcConfig);
    }


    /**
     * Stores the state before notifying, so a listener that reads the state sees the new value.
     */
    public void changeCurrentState(int state) {
        mCurrentState = state;
        if (mMicroClientStatusChangeListener != null) {
            mMicroClientStatusChangeListener.onMicroClientStatusChange(mCurrentState);
        }
    }

    public void startGameImmediately() {
        // Opens the game view with the configured index URL, then finishes the launcher activity
        // so that only the game remains.
        HGameSDKAndroid.openGameView(mContext, MCConfig.getInstance(mContext).getMcIndexUrl(), 2, false);
        mContext.finish();
    }

    public void startGameImmediatelyWithUrl(String url) {
        // Loads the URL in the current activity with the X5 core instead of opening a separate
        // game view.
        mContext.loadUrl(url, HGameBaseFactory.HGameCoreType.X5_WEB_VIEW, false);
    }

    private void initPTEnv() {
       //初始化
        if (mCurrentInitState == INIT_IDLE) {
            mPtHandler = new ThirdPTBaseHandler(mContext, this, "{\"GAME_ID\":\"1111\",\"GAME_KEY\":\"12\"}");
            // Set before init() so that a result delivered during that call is not overwritten.
            // onInitSuccess writes INIT_SUCCESS, and setting INIT_PROGRESS afterwards would undo
            // it.
            mCurrentInitState = INIT_PROGRESS;
            mPtHandler.init();
        } else if (mCurrentInitState == INIT_PROGRESS) {

        } else if (mCurrentInitState == INIT_SUCCESS) {

        } else if (mCurrentInitState == INIT_FAIL) {

        }
    }

    @Override
    public void onInitSuccess() {
        // Must be set before the INIT task, because that task leads to SHOW_LOGIN_CONTENT, which
        // checks for INIT_SUCCESS.
        mCurrentInitState = INIT_SUCCESS;
        startTask(new Task(MICRO_CLIENT_TASK_INIT));
    }

    @Override
    public void onInitFail() {
        // initPTEnv acts only when idle, so a failed init is not retried by later PT_INIT tasks.
        mCurrentInitState = INIT_FAIL;
    }

    @Override
    public void onLoginSuccess(HGameThirdSDKImpl.PTLoginData loginData) {
        // The login data is merged into the configured index URL, which becomes the START_GAME_X5
        // payload and is loaded in this activity.
        String url = mPtHandler.createIndexUrl(MCConfig.getInstance(mContext).getMcIndexUrl(), loginData);
        startTask(new Task(MICRO_CLIENT_TASK_START_GAME_X5, url));

    }

    @Override
    public void onLoginCancel() {
        // Cancel and failure both report the relogin status to the listener.
        changeCurrentState(MICRO_CLIENT_STATE_RELOGIN);
    }

    @Override
    public void onLoginFail() {
        changeCurrentState(MICRO_CLIENT_STATE_RELOGIN);
    }

    @Override
    public void onRelogin() {
        // Unlike cancel and failure, this goes straight to the activity's relogin screen and does
        // not change the state.
        mContext.showReloginScreen();
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayFail() {

    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onExit() {
        mContext.finish();
    }

    public void onExecuteExtPlugin(String action, String args, HGamePluginCallbackContext callbackContext) {
        // Forwarded only once initPTEnv has created the handler. Until then this and the lifecycle
        // forwarders below do nothing.
        if (mPtHandler != null) {
            mPtHandler.onExecuteExtPlugin(action, args, callbackContext);
        }
    }

    public void onCreate(Activity activity, Bundle bundle) {
        if (mPtHandler != null) {
            mPtHandler.onCreate(activity, bundle);
        }
    }

    public void onStart() {
        if (mPtHandler != null) {
            mPtHandler.onStart();
        }
    }

    public void onResume() {
        if (mPtHandler != null) {
            mPtHandler.onResume();
        }
    }

    public void onRestart() {
        if (mPtHandler != null) {
            mPtHandler.onRestart();
        }
    }

    public void onPause() {
        if (mPtHandler != null) {
            mPtHandler.onPause();
        }
    }

    public void onStop() {
        if (mPtHandler != null) {
            mPtHandler.onStop();
        }
    }

    public void onDestroy() {
        if (mPtHandler != null) {
            mPtHandler.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (mPtHandler != null) {
            mPtHandler.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mPtHandler != null) {
            mPtHandler.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (mPtHandler != null) {
            mPtHandler.onConfigurationChanged(configuration);
        }
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        if (mPtHandler != null) {
            mPtHandler.onRestoreInstanceState(bundle);
        }
    }

    protected void onSaveInstanceState(Bundle bundle) {
        if (mPtHandler != null) {
            mPtHandler.onSaveInstanceState(bundle);
        }
    }

    public void exitApplication() {
        if (mPtHandler != null) {
            mPtHandler.exitApplication();
        }
    }

    /**
     * One step for startTask: an action code plus an optional payload. startTask reads the action
     * and, for START_GAME_X5, the payload as a String URL.
     */
    public static class Task {
        private int taskAction;
        private Object taskData;
        private String taskStrData;


        public Task(int action) {
            this(action, null);
        }

        public Task(int action, Object data) {
            this(action, data, null);
        }

        public Task(int action, Object data, String strData) {
            taskAction = action;
            taskData = data;
            taskStrData = strData;
        }

        public int getTaskAction() {
            return taskAction;
        }

        public void setTaskAction(int taskAction) {
            this.taskAction = taskAction;
        }

        public Object getTaskData() {
            return taskData;
        }

        public void setTaskData(Object data) {
            taskData = data;
        }

        public String getTaskStrData() {
            return taskStrData;
        }

        public void setTaskStrData(String strData) {
            taskStrData = strData;
        }
    }

    private void requestReadPhoneStatePermission() {
        // Only READ_PHONE_STATE is checked, but the request asks for it together with
        // WRITE_EXTERNAL_STORAGE.
        if (!PermissionsUtil.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {

                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {

                }
            }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
