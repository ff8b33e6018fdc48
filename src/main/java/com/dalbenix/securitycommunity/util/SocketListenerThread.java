/*
 * Listens on a connected socket from a pool thread and hands each received chunk to the subclass
 * through onDataReceived, while sendMessage writes UTF-8 text back on the same connection. start
 * sets running and submits this object to TaskExecutor. run opens both streams and loops until
 * close clears running. close releases the socket and streams, then calls onClose. sendMessage
 * returns false until run has opened the output stream, and again after close.
 */
package com.dalbenix.securitycommunity.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

import com.logex.utils.LogUtil;

/**
 * Socket数据监听线程
 */
public abstract class SocketListenerThread extends Thread {

    private Socket socket;//连接的Socket
    private DataOutputStream output;
    protected DataInputStream input;//数据输入流

    protected InetAddress address;
    private boolean running;//线程是否在运行
    private long lastReceiveTime;//线程创建的时间

    public SocketListenerThread(Socket socket) {
        this.socket = socket;
        this.address = socket.getInetAddress();
        lastReceiveTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        try {
            if (input == null) {
                input = new DataInputStream(socket.getInputStream());
            }
            if (output == null) {
                output = new DataOutputStream(socket.getOutputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The streams were not opened, so clearing running skips the loop and run ends without
            // calling close.
            running = false;
        }

        while (running) {
            LogUtil.d("监听数据在运行>>>>>>>>" + running);
            try {
                byte[] b = new byte[1024];//接收的数据缓存
                int size;//接收数据的大小
                // Blocks in read, and each chunk of up to 1024 bytes is decoded on its own with
                // the platform default charset.
                while (null != input && (size = input.read(b)) != -1) {
                    //有数据可以读
                    String data = new String(b, 0, size);
                    LogUtil.d("监听到的数据>>>>>>>>" + data);
                    onDataReceived(address, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                close();
                break;
            }
            // Reached only after read hits end of stream. lastReceiveTime is set only in the
            // constructor, so this closes the connection once 10000 ms have passed since
            // construction.
            if (System.currentTimeMillis() - lastReceiveTime >= 10000) {
                //超时关闭
                close();
            }
        }
    }

    /**
     * run executes on a TaskExecutor pool thread rather than a new thread. running is set before
     * submitting so the loop in run doesn't exit at once.
     */
    @Override
    public void start() {
        running = true;
        TaskExecutor.getInstance().execute(this);
    }

    public void close() {
        running = false;
        try {
            if (socket != null) {
                socket.shutdownInput();
                socket.close();
                socket = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            // Every close call that doesn't throw reaches onClose, even when the socket and
            // streams were already released.
            onClose(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onClose(InetAddress address);

    public abstract void onDataReceived(InetAddress address, String data);

    public boolean sendMessage(String data) {
        try {
            Thread.sleep(200);
            if (output != null) {
                output.write(data.getBytes("UTF-8"));
                output.flush();
                LogUtil.d("发送消息完成>>>>>>>>" + data);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
