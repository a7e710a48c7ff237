/*
 * Reports the mobile network code under the MNC key, taken from the TelephonyManager's network
 * operator string. When that string is too short, it falls back to the mnc of the resource
 * configuration.
 */
package device.signals;

import android.content.Context;
import android.telephony.TelephonyManager;

import device.info.DeviceInfoKey;
import lombok.SneakyThrows;

public class MobileNetworkCodeCollector extends BaseCollector {
    public final Context context;
    public final TelephonyManager telephonyManager;

    public MobileNetworkCodeCollector(Context context, TelephonyManager telephonyManager) {
        super(DeviceInfoKey.MNC);
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    @Override
    @SneakyThrows
    public String gather() {
        // A missing TelephonyManager or an absent SIM throws SignalException before the operator
        // is read.
        if (this.telephonyManager == null) {
            throw new SignalException("mTelephonyManager == null");
        } else if (this.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            throw new SignalException("Sim card is not inserted");
        } else {
            String networkOperator = this.telephonyManager.getNetworkOperator();
            // Checked before parsing, because parsing would turn the trailing 00 into 0.
            if (networkOperator.equals("00000")) {
                return "00";
            }
            try {
                // The digits after the first three are parsed as an int, so 310260 gives 260 and
                // 31001 gives 1. Strings of three characters or fewer use the configuration value
                // instead.
                return !networkOperator.isEmpty() && networkOperator.length() > 3 ? String.valueOf(Integer.parseInt(networkOperator.substring(3))) : String.valueOf(this.context.getResources().getConfiguration().mnc);
            } catch (Exception e) {
                throw new SignalException(e.getMessage());
            }
        }
    }
}
