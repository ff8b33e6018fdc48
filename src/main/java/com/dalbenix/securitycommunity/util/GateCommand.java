/*
 * Builds text commands for a gate machine and sends them over a short-lived TCP connection to the
 * API server's host on port 8266. sendOpenCommand handles only gate type "1" and puts the gate
 * number and an id of up to eight characters into the frame; sendStatusCommand sends a fixed frame
 * with just the gate number. sendOverSocket opens the connection, writes the command once
 * connected, and maps the first reply to the callback before closing.
 */
package com.dalbenix.securitycommunity.util;

import com.logex.utils.LogUtil;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.callback.GateCommandCallback;

public class GateCommand {

    /**
     * 发送开门命令至门机
     */
    public static void sendOpenCommand(GateMachineByBuildingIdAndUserId gateMachine, final GateCommandCallback callback) {
        if ("1".equals(gateMachine.getType())) {
            String userId = UserDataHelper.getUserId();
            // Keeps only the first eight characters of the user id, e.g. "1234567890" becomes
            // "12345678"; a null or shorter id is used as is.
            userId = (userId != null && userId.length() > 8) ? userId.substring(0, 8) : userId;
            sendOverSocket(":23S" + gateMachine.getGateMachineNo() + "Bb" + userId + "\r", callback);
        } else {
            // Any other gate type never reaches the socket; the callback is only told the type is
            // unsupported.
            callback.showUnsupportedType();
        }
    }

    //发送数据
    private static void sendOverSocket(final String data, final GateCommandCallback callback) {
        try {
            SocketClient client = new SocketClient() {
                @Override
                public void onConnectFailed() {
                    LogUtil.e("连接失败............");
                    if (callback != null) {
                        callback.onFailed();
                    }
                }

                @Override
                public void onConnected(SocketListenerThread thread) {
                    LogUtil.i("连接成功.............");
                    boolean success = thread.sendMessage(data);
                    if (success) {
                        LogUtil.i("发送成功!");
                    } else {
                        LogUtil.i("发送失败.........");
                    }
                }

                @Override
                public void onDisconnected(SocketListenerThread thread) {
                    LogUtil.i("连接已断开............");
                }

                @Override
                public void onMessage(SocketListenerThread thread, String message) {
                    LogUtil.i("接收数据>>>>>>" + message);
                    if (message == null) {
                        message = "";
                    }
                    // A reply of "BBsucces" or any reply containing "bB" counts as opened;
                    // otherwise a six-character reply is passed on as a dynamic password and
                    // anything else is a failure. The connection is closed after the first reply
                    // in every case.
                    if ("BBsucces".equals(message) || message.contains("bB")) {//成功
                        if (callback != null) {
                            callback.onOpened();
                        }
                    } else if (message.length() == 6) {
                        if (callback != null) {
                            callback.onDynamicPassword(message);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                    thread.close();
                }
            };
            String host = UrlConstants.baseUrl.replace("http://", "").replace("/", "");
            if (host.contains(":")) {
                host = host.substring(0, host.indexOf(":"));
            }
            client.connect(host, 8266);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * 发送命令至门机
     */
    public static void sendStatusCommand(GateMachineByBuildingIdAndUserId gateMachine, final GateCommandCallback callback) {
        sendOverSocket(":15S" + gateMachine.getGateMachineNo() + "Mm\r", callback);
    }
}
