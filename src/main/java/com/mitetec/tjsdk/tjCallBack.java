package com.mitetec.tjsdk;

/**
 * Events of the tjsdk core, handed on by tjInterface's Fn methods. The game implements it and
 * registers it with InitSdk.
 */
public interface tjCallBack {
    // 游戏服务器客户端
    boolean ClientConnected();
    boolean ClientRecved(byte[] arr);
    boolean ClientRecvEncrypted(byte[] arr);
    boolean ClientRecvDecrypted(byte[] arr);
    boolean ClientDisconnect();
    boolean ClientConnectFaild();
    boolean ClientRefused();

    // 账号中心
    boolean CenterConnectFaild();
    boolean CenterConnected();
    boolean CenterRefused();
    boolean CenterDisconnect();
    boolean CenterLoginInfo(long iPlayerID, long iHashCode);
    boolean CenterLoginSucceed(long iPlayerID, long iHashCode);
    boolean CenterLoginErr();
    boolean CenterRegistSucceed();
    boolean CenterRegistErr();
    boolean CenterLoginInited();
    boolean CenterRegistInited();
    boolean CenterLoginNotExist();
    boolean CenterLoginPasswordWrong();
}
