/*
 * Bridges the YZXSDK platform layer to the channel's HuosdkManager. init registers this singleton
 * as the YZXSDK init callback plus an activity proxy. Once YZXSDK calls initSuc, the manager is
 * created, initialised and given login and logout listeners. Login, logout, account switching,
 * role submission and payment then go to the manager. Every channel outcome is reported back
 * through YZXSDK.onResult codes, onLoginResult or onLogout. huosdkManager is null until initSuc
 * has run, so the forwarding methods depend on that order.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.text.TextUtils;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.verify.NTToken;

public class SDKUtils implements YZXSDKInitCallback {
    public static SDKUtils instance;
    private  HuosdkManager huosdkManager;

    /**
     * Lazily creates the shared instance, re-checking inside the class lock so that two racing
     * first calls still produce one object.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    public Activity getActivity(){
        return YZXSDK.getInstance().getActivity();
    }

    /**
     * Only wires up callbacks; the channel manager itself is built later, in initSuc, once YZXSDK
     * confirms initialisation.
     */
    public void init() {
        YZXSDK.setinitCallback(this);
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onCreate() {


            }

        // Releases the manager's resources when the host activity is destroyed; the null check
        // covers a destroy that happens before initSuc ever ran.
        @Override
        public void onDestroy() {
            //huosdkManager 回收资源
            if (huosdkManager != null) {
                huosdkManager.recycle();
            }
        }


        });
    }

    public void login(){
        // Passes true to showLogin when YZXSDK holds no NTToken yet, and false when a token is
        // already stored.
        if(  YZXSDK.getInstance().getNTToken() == null)
            huosdkManager.showLogin(true);
        else
            huosdkManager.showLogin(false);


    }


    public void logout(){
        huosdkManager.logout();
    }

    public void switchAccount(){
        huosdkManager.switchAccount();
    }


    public void submit(YZXAnalyticsParams params){
        // The analytics data always goes to YZXSDK. The channel only receives role info when a
        // role id or a role name is present.
        YZXSDK.getInstance().submitInfo(params);
        if( !TextUtils.isEmpty( params.getRoleid() ) ||  !TextUtils.isEmpty( params.getRolename() ) ){
             RoleInfo  customRole = initTestRoleInfo( params  ,  false );
            // Reports result code 37 when the channel accepts the role info and 38 when it rejects
            // it.
            huosdkManager.setRoleInfo( customRole, new SubmitRoleInfoCallBack() {
                @Override
                public void submitSuccess() {
                    //提交成功回调
                    YZXSDK.getInstance().onResult( 37 , "");
                }
                @Override
                public void submitFail(String err) {
                    //提交失败回调
                    YZXSDK.getInstance().onResult( 38 , "");
                }
            });
        }
    }

    //需要与后台提前约定支付回调
    public void pay(YZXPayParams payparams){
        // YZXSDK first produces the order, and its callback hands back the params used to build
        // the channel payment request.
        YZXSDK.getInstance().onPayOrder(payparams, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams params) {
                CustomPayParam  customPayParam  = new CustomPayParam();
                initTestParam( customPayParam ,params);
                //此处创建需要让YZX游戏给的 RoleInfo 数据
                customPayParam.setRoleinfo( initTestRoleInfo( YZXSDK.getInstance().getYZXAnalyticsParams(), true ) );

                // Channel payment success is reported as code 10; failure as code 11, carrying the
                // channel's error message.
                huosdkManager.showPay(customPayParam, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo PayInfo) {
                        //支付结果成功是否需要发货视具体产品而定
                        YZXSDK.getInstance().onResult(  10, "" );
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        //支付失败回调失败消息
                        YZXSDK.getInstance().onResult(  11, paymentErrorMsg.msg );
                    }
                });
            }
        });
    }


    private void initTestParam( CustomPayParam customPayParam , YZXPayParams params ){
        //即 YZX游戏给我们的 订单号
        customPayParam.setCp_order_id( params.onPayOrderID()  );
        // Divides the YZXSDK price by 100 as a float, so a price of 600 becomes 6.0 in the channel
        // request.
        customPayParam.setProduct_price(  params.getPrice() / 100f );
        customPayParam.setProduct_count( params.getBuyNum() );
        //不知道这个参数干嘛的 能填就填
        customPayParam.setProduct_id("1");
        // The product name is reused for the name, the description and the currency name; exchange
        // rate is fixed at 0.
        customPayParam.setProduct_name( params.getProductName() );
        customPayParam.setProduct_desc( params.getProductName() );
        customPayParam.setExchange_rate( 0 );
        customPayParam.setCurrency_name( params.getProductName() );
        customPayParam.setExt( params.onPayOrderID() );
    }



    //----------------------------------------
    //YZXAnalyticsParams 数据有多选一情况 不能正确创建 RoleInfo (火吧需要下列全部数据 all in One)
    //yzx和火吧对于此处 再结合 具体业务约定部分参数
    private RoleInfo initTestRoleInfo( YZXAnalyticsParams params , boolean isPay ){
        RoleInfo info = new RoleInfo();
        //角色类型 1创角 2升级 3其他
        //业务约定 如1的话为创角
        if( !isPay ){
            // Maps the YZXSDK type to the channel role type: "2" gives 2, "4" gives 3, and "3" or
            // any other value gives 1.
            int result = 1;
            String type  = params.getType();
            if ( type.equalsIgnoreCase( "3" ) ){
                result = 1;
            }else if ( type.equalsIgnoreCase( "2" )){
                result = 2;
            }else if ( type.equalsIgnoreCase( "4" )){
                result = 3;
            }
            info.setRole_type(result);
        }
        //--------------约定-------------------
        //角色升级时间(非创建时间)(默认0 应该和 游戏约定)
        info.setRolelevel_ctime("0");
        //角色升级时间（默认 0 分充值 升级最好分开）
        info.setRolelevel_mtime("0");
        //帮派名称
        info.setParty_name("");
        //--------------约定-------------------
        //请确认是否第一为实际充值金额
        info.setRole_balence( Float.valueOf( TextUtils.isEmpty( params.getMoneyNum() ) ? "0" : params.getMoneyNum()) );
        info.setRole_id( params.getRoleid() );
        // Empty strings fall back to level 1, VIP 0 and balance 0. Non-numeric text makes
        // Integer.valueOf or Float.valueOf throw NumberFormatException.
        info.setRole_level( Integer.valueOf( TextUtils.isEmpty( params.getRolelevel() ) ? "1" : params.getRolelevel())  );
        info.setRole_name( params.getRolename() );
        info.setRole_vip(  Integer.valueOf( TextUtils.isEmpty( params.getVip() ) ? "0" : params.getVip())  );
        info.setServer_id( params.getServerid() );
        info.setServer_name( params.getServername() );
        return  info;
    }

    public void exit(){
        // Exit goes through the YZXSDK exit UI, not through the channel manager.
        YZXSDK.getInstance().toExitWithUI();
    }

    @Override
    public void initSuc() {
        //认证成功
        huosdkManager = HuosdkManager.getInstance();
        //  true字段用于直接进行登录操作
        huosdkManager.setDirectLogin(false);
        //手动设置游戏内浮标默认位置(initSdk调用前调用)
        huosdkManager.setFloatInitXY(500, 200);
        //初始化火吧SDK
        huosdkManager.initSdk(getActivity(), new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                //初始化成功
                YZXSDK.getInstance().onResult(1 , msg );

            }

            @Override
            public void initError(String code, String msg) {
                //初始化失败
                YZXSDK.getInstance().onResult(2 , msg );
            }
        });

        // Listeners are registered right after initSdk is started, so later showLogin or logout
        // results always find them in place.
        huosdkManager.addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack loginInfo) {
                huosdkManager.showFloatView();
                // The channel mem_id becomes the SDK user id, and the whole login info is
                // serialised to JSON as the token extension for later server checks.
                NTToken ntToken = new NTToken();
                ntToken.setSdkUserID( loginInfo.mem_id  );
                ntToken.setExtension( GsonUtil.GsonString(loginInfo)  );
                YZXSDK.getInstance().onLoginResult( ntToken );
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                //登录失败
                YZXSDK.getInstance().onResult( 5 , loginErrorMsg.msg);
            }
        });

        //退出登录监听
        huosdkManager.addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int code, String msg, String url) {
                // The stored token is cleared before any code is handled, so the next login call
                // passes true to showLogin.
                YZXSDK.getInstance().setNTToken( null );
                //注销回调
                if( code == 1 ){
                    YZXSDK.getInstance().onResult( 8 , "");
                }
                // Logout code 2 triggers the platform's onLogout; codes 1 and 3 are both reported
                // as result 8.
                if( code == 2 ){
                    YZXSDK.getInstance().onLogout();
                }
                if( code == 3 ){
                    //游戏自行模拟点此处即可
                    YZXSDK.getInstance().onResult( 8 , "");
                }
            }

            @Override
            public void logoutError(int code, String msg, String url) {
                // Logout error codes 1 to 3 all map to result 9; any other code is ignored.
                if( code == 1 || code == 2 || code == 3 ){
                    YZXSDK.getInstance().onResult( 9 , "");
                }
            }
        });

    }
}
