/*
 * Int action codes that tell receivers which kind of MsgEvent arrived; subscribers compare
 * MsgEvent.action against these. Every value here and in CallCode differs, so a receiver can tell
 * them apart by code alone.
 */
package com.alrovio.hb.tools.xx_tool.event;

public class EventCode {
    public final static int CODE_CART = 1;//购物车刷新
    public final static int CODE_MSG = 2;//消息数刷新
    public final static int CODE_HOME_SECKILL = 3;//刷新首页秒杀
    public final static int CODE_WX_BIND = 4;//微信绑定
    public final static int UP_HOME = 5;//刷新首页
    public static final int POP_START_NO = 111;
    public static final int POP_START_YES = 222;
    public static final int GET_CARTNUM = 332133;//获取购物车数量
    public static final int MAIN_BT_HOME = 333333;//首页底部按钮选中
    public static final int POP_BLIST = 12122;//黑名单
    public static final int POP_BLIST_CLEAR = 12123;//黑名单清空
}
