/*
 * Tests the printer setting screen against Robolectric's shadow Bluetooth adapter. Each test sets
 * the adapter's enabled state and bonded devices, then opens the screen and reads the status line
 * it shows. The device helper builds fake bonded devices whose Bluetooth class decides whether
 * they are named as the printer.
 */
package com.pelmevia.seller.activity.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The printer row of the shop owner's main screen: which printer the order slips go to. */
public class PrinterSettingActivityTest extends JobTest {

    /**
     * Opens the screen with a "shopId" extra of "101", as the main screen does. The second test
     * reopens it after changing the adapter, so the adapter must be set up before this call.
     */
    private PrinterSettingActivity openFromMain() throws Exception {
        return open(PrinterSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrinterSettingActivity.class).putExtra("shopId", "101"));
    }

    private static BluetoothDevice device(String name, int deviceClass) {
        // The address is built from the class value's two low bytes, so devices of different
        // classes get different addresses in the bonded set; for example AUDIO_VIDEO (0x0400)
        // gives "00:11:22:33:04:00".
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(String.format("00:11:22:33:%02X:%02X", deviceClass >> 8 & 0xff, deviceClass & 0xff));
        shadowOf(device).setName(name);
        // BluetoothClass has no public constructor, so it is built by reflection from the raw int
        // class value.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, deviceClass)));
        return device;
    }

    @Test
    public void pairedPrinterIsNamedAndPairingOpensTheSettings() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Only the IMAGING device is expected to be named as the printer; the AUDIO_VIDEO headset
        // shows that devices of other classes are skipped.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(java.util.Arrays.asList(
                device("耳机", BluetoothClass.Device.Major.AUDIO_VIDEO), device("GP-58", BluetoothClass.Device.Major.IMAGING))));
        PrinterSettingActivity screen = openFromMain();
        assertEquals("打印机设置", Screens.text(screen, R.id.title_center_text));
        assertEquals("已连接打印机：GP-58", Screens.text(screen, R.id.activity_printer_setting_name_tv));
        screen.findViewById(R.id.activity_printer_setting_pair_btn).performClick();
        // The app does no pairing itself; the button hands off to the system Bluetooth settings.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAPrinterOrBluetoothItSaysSo() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals("蓝牙未打开", Screens.text(openFromMain(), R.id.activity_printer_setting_name_tv));
        // Bluetooth is switched back on so that the empty bonded set, not the disabled adapter,
        // produces the second message.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        assertEquals("未连接打印机", Screens.text(openFromMain(), R.id.activity_printer_setting_name_tv));
    }
}
