/*
 * Finds and connects a Bluetooth card terminal, then hands control back to a VendorVerifyActivity
 * step chosen by mode. The constructor casts the context to that activity for the recognised
 * modes, logs bonded devices, starts discovery and registers a receiver for found devices. The
 * receiver acts on the first found device whose address starts with 04:23. It stops discovery,
 * connects, and on success stores the serial number and version in PosSession and runs the step
 * for mode. After that device the receiver is unregistered, whether or not the connection
 * succeeded.
 */
package garteto;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.fingpay.microatmsdk.VendorVerifyActivity;
import com.fingpay.microatmsdk.data.KekVerificationRequestModel;
import com.fingpay.microatmsdk.utils.Utils;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.ConnectPosResult;
import com.mf.mpos.pub.result.LoadKekResult;
import com.mf.mpos.pub.result.ReadPosInfoResult;
import com.mf.mpos.util.Misc;

import java.util.Set;

public final class PosConnector {
    Context context;
    VendorVerifyActivity activity;
    /**
     * On hardware without Bluetooth this is null. The resulting exception in startDiscovery is
     * caught by the constructor, so no receiver is registered.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    PosDiscoveryReceiver receiver;
    /**
     * Chooses the activity step that runs after connecting. Modes 1 to 9, 11, 12, 13 and 15 are
     * handled; any other value still connects but runs no step.
     */
    int mode;

    public PosConnector(Context context, int mode) {
        this.context = context;
        this.mode = mode;

        try {
            Utils.logD("ConnectPos called " + context);

            // Each recognised mode performs the same cast, and for any other mode activity stays
            // null. A context that is not a VendorVerifyActivity throws here, and the catch then
            // skips both discovery and receiver registration.
            if (mode == 1) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 2) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 3) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 4) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 5) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 6) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 7) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 8) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 9) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 11) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 12) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 13) {
                activity = (VendorVerifyActivity) context;
            } else if (mode == 15) {
                activity = (VendorVerifyActivity) context;
            }

            startDiscovery();


            Utils.logD("registerReceiver method called in getkeys");
            receiver = new PosDiscoveryReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            Utils.logD("before registerReceiver(br, filter)");
            // Only ACTION_FOUND broadcasts reach this receiver. It stays registered until a device
            // with the prefix has been tried.
            context.registerReceiver(receiver, filter);
            Utils.logD("After registerReceiver(br, filter)");
        } catch (Exception e) {
            Utils.logE(String.valueOf(e));
        }
    }

    /**
     * Without the BLUETOOTH_CONNECT grant it returns before discovery starts, so no device is
     * reported even though the receiver is still registered afterwards.
     */
    private void startDiscovery() {
        Utils.logD("startDiscovery in ConnectPos");
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        int countDevice = 0;
        // Bonded devices are only counted and logged here; the connection itself uses a device
        // reported by discovery.
        for (BluetoothDevice device : devices) {
            if (device.getAddress().startsWith("04:23")) {
                // It is one of the Morefun POS.
                countDevice++;
                Utils.logD("Morefun Device - device.getName() : " + device.getName() + ", device.getAddress() : " + device.getAddress());
            } else {
                // It is not Morefun POS;
                Utils.logD("NOT Morefun Device - device.getName() : " + device.getName() + ", device.getAddress() : " + device.getAddress());
            }
        }
        Utils.logD("Count of Morefun devices found in search is " + countDevice);
        // Results arrive later as ACTION_FOUND broadcasts, which PosDiscoveryReceiver handles.
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Handles each found-device broadcast on the main thread and ignores any device whose address
     * lacks the 04:23 prefix.
     */
    final class PosDiscoveryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Utils.logD("Scanning Devices... ");
                Utils.logD("in BluetoothReceiver");
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    Utils.logD("BluetoothDevice.ACTION_FOUND.equals(intent.getAction()) :" + BluetoothDevice.ACTION_FOUND.equals(intent.getAction()));
                    // Found a new device
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // Reading the name and address is guarded by the same BLUETOOTH_CONNECT
                        // check that startDiscovery uses.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        String deviceAddress = device.getAddress();
                        String deviceName = device.getName();
                        Utils.logD(deviceAddress + " - " + deviceName);
                        if (device.getAddress().startsWith("04:23")) {
                            Utils.logD("Morefun device found");

                            // Discovery is cancelled before connecting, so scanning stops at the
                            // first prefixed device.
                            bluetoothAdapter.cancelDiscovery();
                            ConnectPosResult ret = Controler.connectPos(device.getAddress());

                            Utils.logD("ret.bConnected = " + ret.bConnected);
                            Utils.logD("ret.errmsg = " + ret.errmsg);

                            if (ret.bConnected) {

                                Utils.logD("Device Connected");

                                // The serial number and version go into PosSession's static
                                // fields, where they outlive this connector.
                                ReadPosInfoResult result = Controler.ReadPosInfo2();

                                PosSession.serialNumber = result.sn;
                                PosSession.posVersion = result.posVer;

                                Utils.logD("returnResult is getting called");
                                Utils.logD("returnResult method called");

                                // unregister the receiver.
                                if (receiver != null) {
                                    // Unregistering and nulling the field here leaves nothing for
                                    // the shared cleanup below to do on the success path.
                                    PosConnector.this.context.unregisterReceiver(receiver);
                                    receiver = null;
                                }
                                Utils.logD("flag = " + mode);
                                // The mode checks are separate ifs on one value, so exactly one
                                // step runs. For example, a connector built with mode 4 calls
                                // activity.f and nothing else.
                                if (mode == 1) {
                                    if (activity != null) activity.j();
                                }
                                if (mode == 2) {
                                    if (activity != null) activity.g();
                                }

                                if (mode == 3) {
                                    if (activity != null) {
                                        boolean connected = Controler.posConnected();

                                        // Mode 3 checks the link again. If it is still up, the
                                        // activity's kek is loaded into the terminal and the
                                        // outcome is sent through the activity's
                                        // KekVerificationTask.
                                        if (connected) {
                                            String kek = activity.kek;
                                            Utils.logD("LoadKek method called");
                                            int checkType = 0;
                                            // The three byte arrays come from the same kek string
                                            // with argument pairs (0,16), (16,16) and (32,6). They
                                            // are passed to LoadKek in that order with the DOUBLE
                                            // key type.
                                            byte[] loadWorkKey1_byte = Misc.asc2hex(kek, 0, 16, checkType);
                                            byte[] loadWorkKey2_byte = Misc.asc2hex(kek, 16, 16, checkType);
                                            byte[] loadWorkKey3_byte = Misc.asc2hex(kek, 32, 6, checkType);

                                            LoadKekResult lkr = Controler.LoadKek(CommEnum.KEKTYPE.DOUBLE, loadWorkKey1_byte, loadWorkKey2_byte, loadWorkKey3_byte);

                                            KekVerificationRequestModel model = new KekVerificationRequestModel();
                                            model.setKekHistoryId(PosSession.kekData.getKekHistoryId());
                                            model.setUserId(PosSession.kekData.getUserId());
                                            // The status is "success" or "fail" according to
                                            // loadResult. It is sent with the ids held in
                                            // PosSession.kekData, so kekData must be set before
                                            // mode 3 reaches this point.
                                            model.setStatus(lkr.loadResult ? "success" : "fail");

                                            activity.new KekVerificationTask().execute(model);
                                        } else {
                                            // When the link is down, a new mode 3 connector starts
                                            // another scan with the activity's context, a toast is
                                            // shown and the activity is finished.
                                            Utils.logD("ConnectPos called in decrypandloadkek");
                                            new PosConnector(activity.context, 3);
                                            Utils.showToast(activity.context, "Device not connected");
                                            activity.finish();
                                        }
                                    }

                                }
                                if (mode == 4) {
                                    if (activity != null) activity.f();
                                }
                                if (mode == 5) {
                                    if (activity != null) activity.h();
                                }
                                if (mode == 6) {
                                    if (activity != null) {
                                        activity.new f().execute();
                                    }
                                }
                                if (mode == 7) {
                                    if (activity != null) activity.l();
                                }
                                if (mode == 8) {
                                    if (activity != null) activity.c();
                                }
                                if (mode == 9) {
                                    if (activity != null) activity.b();
                                }
                                if (mode == 11) {
                                    if (activity != null) activity.e();
                                }
                                if (mode == 12) {
                                    if (activity != null) activity.k();
                                }
                                if (mode == 13) {
                                    if (activity != null) activity.a();
                                }
                                if (mode == 15) {
                                    if (activity != null) activity.d();
                                }
                            }
                            // Clears the receiver once a terminal has been tried, including when
                            // it did not connect.
                            if (receiver != null) {
                                context.unregisterReceiver(receiver);
                                receiver = null;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception during handling, including from the connect or a mode step, is
                // only logged. If it is thrown before the cleanup runs, the receiver stays
                // registered.
                Utils.logE(String.valueOf(e));
            }
        }
    }
}
