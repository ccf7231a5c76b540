/*
 * Prints a short ticket for a new order on a bonded Bluetooth printer. startPrint runs on the
 * caller's thread: it picks the first bonded device whose major class is imaging, or shows a toast
 * and stops. The blocking connect and write then run in print on a new thread. print sends the
 * init command, the GBK-encoded text and the feed-and-cut command over an RFCOMM socket, then
 * closes the socket. Failures on that thread are only logged.
 */
package com.pelmevia.seller.utils.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.pelmevia.seller.entitys.PrintBean;
import com.pelmevia.seller.utils.ToastUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 用已配对的蓝牙小票打印机（ESC/POS）打印新订单的小票。
 */
public class PrintOrder {

    private static final String TAG = "PrintOrder";
    /** 蓝牙串口服务 */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** ESC @：初始化打印机 */
    private static final byte[] INIT = {0x1B, 0x40};
    /** 走纸三行后切纸 */
    private static final byte[] FEED_CUT = {0x1B, 0x64, 0x03, 0x1D, 0x56, 0x01};

    /**
     * 找到第一台已配对的打印机，在子线程里连上并打印；没有打印机时提示。
     */
    public void startPrint(PrintBean bean, Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = null;
        // With Bluetooth missing or switched off no device is checked, so printer stays null and
        // the toast is shown.
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                BluetoothClass bluetoothClass = device.getBluetoothClass();
                if (bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    printer = device;
                    break;
                }
            }
        }
        if (printer == null) {
            // The toast is shown on the calling thread, so startPrint must be called on a thread
            // with a Looper, such as the main thread.
            ToastUtil.showShortToast(activity, "未连接打印机，订单" + bean.getId() + "没有打印");
            return;
        }
        final BluetoothDevice device = printer;
        // The text is built here so the thread sees only final values. For id 42 the ticket has
        // two lines, 新订单 and 订单号：42.
        final String text = "新订单\n订单号：" + bean.getId() + "\n";
        new Thread(new Runnable() {
            @Override
            public void run() {
                print(device, text);
            }
        }).start();
    }

    private void print(BluetoothDevice device, String text) {
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            OutputStream os = socket.getOutputStream();
            os.write(INIT);
            // GBK encodes each Chinese character in two bytes. An unsupported encoding throws a
            // subclass of IOException, so it is caught below.
            os.write(text.getBytes("GBK"));
            os.write(FEED_CUT);
            os.flush();
        } catch (IOException e) {
            Log.e(TAG, "print failed", e);
        } finally {
            // The socket is closed whether writing succeeded or not; it is null only if creating
            // it failed.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Log.e(TAG, "close failed", e);
                }
            }
        }
    }
}
