/*
 * Shows which paired Bluetooth device would receive printed tickets, and offers a button into the
 * system Bluetooth settings to pair one. onCreate binds the title bar, label and button. onResume
 * calls showPrinter, so the label is worked out again each time the user comes back. showPrinter
 * checks three things in order: whether the phone has a Bluetooth adapter, whether it is switched
 * on, and whether any bonded device reports the imaging major class. Each outcome writes its own
 * message into the same label.
 */
package com.pelmevia.seller.activity.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

/**
 * 打印机设置：显示新订单小票会打到哪台打印机（与 PrintOrder 的选法相同：第一台已配对的打印机），
 * 并可进入系统蓝牙设置去配对打印机。回到本页时重新查看。
 */
public class PrinterSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView activity_printer_setting_name_tv;
    private Button activity_printer_setting_pair_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_setting);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("打印机设置");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_printer_setting_name_tv = (TextView) findViewById(R.id.activity_printer_setting_name_tv);
        activity_printer_setting_pair_btn = (Button) findViewById(R.id.activity_printer_setting_pair_btn);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_printer_setting_pair_btn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up a pairing made in system settings as
        // soon as this screen is back in front.
        showPrinter();
    }

    private void showPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, and returning here keeps
        // getBondedDevices from being called on null.
        if (adapter == null) {
            activity_printer_setting_name_tv.setText("本机不支持蓝牙");
            return;
        }
        if (!adapter.isEnabled()) {
            activity_printer_setting_name_tv.setText("蓝牙未打开");
            return;
        }
        // Only bonded (paired) devices are walked, not nearby unpaired ones, in the set's own
        // order. The first match is shown, so with two paired printers only one is named.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            // getBluetoothClass can return null, so that check comes first. Only the major class
            // is compared, so any imaging-class device, such as a scanner or camera, also matches.
            if (bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                activity_printer_setting_name_tv.setText("已连接打印机：" + device.getName());
                return;
            }
        }
        activity_printer_setting_name_tv.setText("未连接打印机");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_printer_setting_pair_btn:
                // Nothing is awaited from the settings screen; the refresh in onResume handles the
                // return.
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
        }
    }
}
